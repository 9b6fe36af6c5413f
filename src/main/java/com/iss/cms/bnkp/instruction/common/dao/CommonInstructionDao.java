package com.iss.cms.bnkp.instruction.common.dao;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.PrivateParameter;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.cms.bnkp.conf.modifiableconfig.dao.entity.ModifiableConfig;
import com.iss.cms.bnkp.conf.paymentinterface.dao.entity.PaymentInterface;
import com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 公共指令Dao接口
 */
public interface CommonInstructionDao {


    /**
     * 公共指令同步完成更新方法
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    int updateInstructionAfterSync(CommonInstruction commonInstruction);

    /**
     * 公共指令同步完成更新方法
     *
     * @param commonInstructionList 参数：公共指令实体类
     * @return 影响行数
     */
    int updateInstructionListAfterSync(List<CommonInstruction> commonInstructionList);

    /**
     * 公共指令已经发送到银行更新方法
     *
     * @param commonInstructionList 参数：公共指令实体类
     * @return 影响行数
     */
    int updateInstructionListAfterSend(List<CommonInstruction> commonInstructionList);

    /**
     * 修改指令（待放款和其它子类指令）论同步完成更新方法
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    int updateCreditInstructionAfterSync(CommonInstruction commonInstruction);

    /**
     * 公共指令已经发送到银行更新方法
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    int updateTransactionStatus(CommonInstruction commonInstruction);

    /**
     * 银行已经发送回执信息时,流程状态无条件更新方法
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    int updateTransactionStatusForAutoSendToBank(CommonInstruction commonInstruction);

    /**
     * 银行已经发送回执信息时,修改指令和我(待放款信息)流程状态无条件更新方法
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    int updateCreditTransactionStatusForAutoSendToBank(CommonInstruction commonInstruction);

    /**
     * [公共指令锁定待发送状态指令方法]
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    int lockInstructionSendFlag(CommonInstruction commonInstruction);

    /**
     * [修改指令（待放款和其它子类指令）锁定待发送状态指令方法]
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    int lockCreditInstructionSendFlag(CommonInstruction commonInstruction);

    /**
     * [公共指令发送后DB 更新标志]
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    int updateInstructionForFlagSend(CommonInstruction commonInstruction);

    /**
     * [公共指令发送后DB 更新标志]
     *
     * @param commonInstructionList 参数：公共指令实体类
     * @return 影响行数
     */
    int updateInstructionListForFlagSend(List<CommonInstruction> commonInstructionList);

    /**
     * [修改指令发送后DB 更新标志]
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    int updateCreditInstructionForFlagSend(CommonInstruction commonInstruction);

    /**
     * [单一公共指令解析自动发送]
     *
     * @param commonInstruction 参数：公共指令实体类
     * @param pageInfo          分页对象
     * @return CommonInstruction指令列表 业务结果:包含总记录数和结果集
     */
    PageResult<CommonInstruction> querySingleInstructionForSend(CommonInstruction commonInstruction, PageInfo pageInfo);

    /**
     * [私有参数表]
     *
     * @param privateParameter 参数：私有参数表实体类
     * @return PrivateParameter 业务结果:实体类
     */
    PrivateParameter queryPrivateParameter(PrivateParameter privateParameter);

    /**
     * [查询返回码对象]
     *
     * @param connectReturnCode 参数:连接返回码实体类
     * @return List<ConnectReturnCode> 业务结果:多条实体类信息
     */
    List<ConnectReturnCode> queryConnectReturnCodeForSend(ConnectReturnCode connectReturnCode);

    /**
     * [查询可修改配置对象]
     *
     * @param modifiableConfig 参数:可修改配置实体类
     * @return List<ModifiableConfig> 业务结果:多条实体类信息
     */
    List<ModifiableConfig> queryModifiableConfig(ModifiableConfig modifiableConfig);

    /**
     * [路由配置表]
     *
     * @param routeConfig 参数:路由配置实体类
     * @return List<RouteConfig> 业务结果:多条实体类信息
     */
    List<RouteConfig> queryRouteConfig(RouteConfig routeConfig);

    /**
     * [支付方式接口实体类]
     *
     * @param commonInstruction 参数:公共指令实体类
     * @return List<PaymentInterface> 业务结果:多条实体类信息
     */
    List<PaymentInterface> queryPaymentInterface(CommonInstruction commonInstruction);

    /**
     * [按照优先级排序匹配支付方式接口实体类]
     *
     * @param commonInstruction 参数:公共指令实体类
     * @return List<PaymentInterface> 业务结果:多条实体类信息
     */
    List<PaymentInterface> queryPaymentInterfaceByPriority(CommonInstruction commonInstruction);

    /**
     * [修改指令common配置自动发送改变isAllowed状态]
     *
     * @param instruction 公共指令实体类
     * @return 影响行数
     */
    Integer updateInstructionIsAllowed(Instruction instruction);

    /**
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    int updateTransactionStatusForRedis(CommonInstruction commonInstruction);

    /**
     * [子指令实体类对象]
     *
     * @param commonInstruction 参数:公共指令实体类
     * @return 影响行数
     */
    int updateCreditTransactionStatusForRedis(CommonInstruction commonInstruction);

    /**
     * [修改指令common配置自动发送改变log字段并释放资源]
     *
     * @param commonInstruction 公共指令实体类
     * @return 影响行数
     */
    int updateInstructionSyncException(CommonInstruction commonInstruction);

    /**
     * [修改指令check配置自动确认]
     *
     * @param instructionList 公共指令实体类
     * @return 影响行数
     */
    int updateInstructionListAfterCheckSuccess(List<Instruction> instructionList);

}
