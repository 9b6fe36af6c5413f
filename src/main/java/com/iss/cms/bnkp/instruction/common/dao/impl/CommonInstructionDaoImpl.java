/*
 * Maps each CommonInstructionDao operation to a MyBatis statement whose id is NAMESPACE plus a
 * statement name, executing it through the injected SqlSessionTemplate. Single-record updates and
 * queries pass their argument object straight through and return the affected-row count or the
 * selected rows. The four list updates instead look up the batch DAO bean registered as
 * "bnkp-CommonBatchDataDao", add fixed status and flag values to an extra parameter map, and let
 * it run the statement in chunks of 200. Paged selection wraps the caller's PageInfo in
 * PageRowBounds and returns the total with the page.
 */
package com.iss.cms.bnkp.instruction.common.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.PrivateParameter;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.cms.bnkp.conf.modifiableconfig.dao.entity.ModifiableConfig;
import com.iss.cms.bnkp.conf.paymentinterface.dao.entity.PaymentInterface;
import com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig;
import com.iss.cms.bnkp.instruction.common.dao.CommonBatchDataDao;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("commonInstructionDao")
public class CommonInstructionDaoImpl implements CommonInstructionDao {

    /**
     * 命名空间
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction.";
    /**
     * Used for every single-record statement; the list methods go through the batch DAO, which
     * holds its own template.
     */
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;


    /**
     * 公共指令同步完成更新方法
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateInstructionAfterSync(CommonInstruction commonInstruction) {
        // Returns MyBatis's affected-row count; 0 means no row matched the statement's conditions
        // for this instruction.
        return sqlSessionTemplate.update(NAMESPACE + "updateInstructionAfterSync", commonInstruction);
    }

    /**
     * 公共指令列表发送进入清算更新状态方法
     *
     * @param commonInstructionList 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateInstructionListAfterSend(List<CommonInstruction> commonInstructionList) {
        // The batch DAO is fetched from the Spring context by bean name on each call, so it must
        // be registered under exactly this name, as the @Repository value of
        // CommonBatchDataDaoImpl is; the raw type drops the generic element check.
        CommonBatchDataDao commonBatchDataDao = (CommonBatchDataDao) SpringUtil.getBean("bnkp-CommonBatchDataDao");
        Map extendCondition = new HashMap<>();
        // These arrays reach the statement as map entries beside the chunk under "list", so every
        // chunk is updated against the same fixed transaction-status and check-status values
        // regardless of fields set on the list elements.
        extendCondition.put("queryTransactionStatus", new Integer[]{2, 6});
        extendCondition.put("queryCheckStatus", new Integer[]{1, 4});
        // An empty list returns 0 without a statement call; for longer lists the result is the sum
        // over chunks, e.g. 450 instructions give three calls, and the Integer result is unboxed
        // to int.
        return commonBatchDataDao.batchDataUpdate(NAMESPACE + "updateInstructionListAfterSend", commonInstructionList, extendCondition);
    }

    /**
     * 公共指令类表同步完成更新方法
     *
     * @param commonInstructionList 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateInstructionListAfterSync(List<CommonInstruction> commonInstructionList) {
        // Same bean lookup and the same two fixed filter arrays as updateInstructionListAfterSend;
        // only the statement id differs.
        CommonBatchDataDao commonBatchDataDao = (CommonBatchDataDao) SpringUtil.getBean("bnkp-CommonBatchDataDao");
        Map extendCondition = new HashMap<>();
        extendCondition.put("queryTransactionStatus", new Integer[]{2, 6});
        extendCondition.put("queryCheckStatus", new Integer[]{1, 4});
        return commonBatchDataDao.batchDataUpdate(NAMESPACE + "updateInstructionListAfterSync", commonInstructionList, extendCondition);
    }

    /**
     * 修改指令（待放款和其它子类指令）论同步完成更新方法
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateCreditInstructionAfterSync(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.update(NAMESPACE + "updateCreditInstructionAfterSync", commonInstruction);
    }

    /**
     * 公共指令已经发送到银行更新方法
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateTransactionStatus(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.update(NAMESPACE + "updateTransactionStatus", commonInstruction);
    }

    /**
     * 银行已经发送回执信息时,流程状态无条件更新方法
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateTransactionStatusForAutoSendToBank(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.update(NAMESPACE + "updateTransactionStatusForAutoSendToBank", commonInstruction);
    }

    /**
     * 银行已经发送回执信息时,修改指令和我(待放款信息)流程状态无条件更新方法
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateCreditTransactionStatusForAutoSendToBank(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.update(NAMESPACE + "updateCreditTransactionStatusForAutoSendToBank", commonInstruction);
    }

    /**
     * [公共指令锁定待发送状态指令方法]
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int lockInstructionSendFlag(CommonInstruction commonInstruction) {
        // Returns the number of rows changed; a result of 0 means the lock statement matched no
        // row.
        return sqlSessionTemplate.update(NAMESPACE + "lockInstructionSendFlag", commonInstruction);
    }

    /**
     * [修改指令（待放款和其它子类指令）锁定待发送状态指令方法]
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int lockCreditInstructionSendFlag(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.update(NAMESPACE + "lockCreditInstructionSendFlag", commonInstruction);
    }

    /**
     * [公共指令发送后DB 更新标志]
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateInstructionForFlagSend(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.update(NAMESPACE + "updateInstructionForFlagSend", commonInstruction);
    }

    /**
     * [公共指令发送后DB 更新标志]
     *
     * @param commonInstructionList 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateInstructionListForFlagSend(List<CommonInstruction> commonInstructionList) {
        CommonBatchDataDao commonBatchDataDao = (CommonBatchDataDao) SpringUtil.getBean("bnkp-CommonBatchDataDao");
        Map extendCondition = new HashMap<>();
        // Unlike the other list updates, this one supplies isAllowed and dbSendFlag as single
        // Integer values and a status array under transactionStatusCondition, the same names as
        // CommonInstruction fields, supplied once for the whole batch while per-row data stays on
        // the elements under list.
        extendCondition.put("isAllowed", 1);
        extendCondition.put("dbSendFlag", 1);
        extendCondition.put("transactionStatusCondition", new Integer[]{1, 5});

        return commonBatchDataDao.batchDataUpdate(NAMESPACE + "updateInstructionListForFlagSend", commonInstructionList, extendCondition);
    }

    /**
     * [修改指令发送后DB 更新标志]
     *
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateCreditInstructionForFlagSend(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.update(NAMESPACE + "updateCreditInstructionForFlagSend", commonInstruction);
    }

    /**
     * [单一公共指令解析自动发送]
     *
     * @param commonInstruction 公共指令实体类
     * @param pageInfo          分页对象
     * @return CommonInstruction指令列表 业务结果:包含总记录数和结果集
     */
    @Override
    public PageResult<CommonInstruction> querySingleInstructionForSend(CommonInstruction commonInstruction, PageInfo pageInfo) {
        // PageRowBounds turns the page request into row bounds for the select; the total is read
        // from the same bounds object once selectList has run and is returned with this page's
        // rows.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<CommonInstruction> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "querySingleInstructionForSend", commonInstruction, pageRowBounds);
        return new PageResult<>(pageRowBounds.getTotal(), directDiscountList);
    }


    /**
     * [私有参数表]
     *
     * @param privateParameter 参数：私有参数表实体类
     * @return PrivateParameter 业务结果:实体类
     */
    @Override
    public PrivateParameter queryPrivateParameter(PrivateParameter privateParameter) {
        // MyBatis selectOne returns null when no row matches and throws when more than one row
        // matches, so the statement's criteria must identify at most one private parameter.
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryPrivateParameter", privateParameter);
    }

    /**
     * [查询返回码对象]
     *
     * @param connectReturnCode 参数:连接返回码实体类
     * @return List<ConnectReturnCode> 业务结果:多条实体类信息
     */
    @Override
    public List<ConnectReturnCode> queryConnectReturnCodeForSend(ConnectReturnCode connectReturnCode) {
        // Returns the selectList result as is; MyBatis gives an empty list, not null, when nothing
        // matches.
        List<ConnectReturnCode> connectReturnCodeList = sqlSessionTemplate.selectList(NAMESPACE + "queryConnectReturnCodeForSend", connectReturnCode);

        return connectReturnCodeList;
    }

    /**
     * [查询可修改配置对象]
     *
     * @param modifiableConfig 参数:可修改配置实体类
     * @return List<ModifiableConfig> 业务结果:多条实体类信息
     */
    @Override
    public List<ModifiableConfig> queryModifiableConfig(ModifiableConfig modifiableConfig) {
        return sqlSessionTemplate.selectList(NAMESPACE + "queryModifiableConfig", modifiableConfig);
    }

    /**
     * [路由配置表]
     *
     * @param routeConfig 参数:路由配置实体类
     * @return List<RouteConfig> 业务结果:多条实体类信息
     */
    @Override
    public List<RouteConfig> queryRouteConfig(RouteConfig routeConfig) {
        return sqlSessionTemplate.selectList(NAMESPACE + "queryRouteConfig", routeConfig);
    }

    /**
     * [支付方式接口实体类]
     *
     * @param commonInstruction 参数:公共指令实体类
     * @return List<PaymentInterface> 业务结果:多条实体类信息
     */
    @Override
    public List<PaymentInterface> queryPaymentInterface(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.selectList(NAMESPACE + "queryPaymentInterface", commonInstruction);
    }

    /**
     * [按照优先级排序匹配支付方式接口实体类]
     *
     * @param commonInstruction 参数:公共指令实体类
     * @return List<PaymentInterface> 业务结果:多条实体类信息
     */
    @Override
    public List<PaymentInterface> queryPaymentInterfaceByPriority(CommonInstruction commonInstruction) {
        // Differs from queryPaymentInterface only in statement id; any priority order comes from
        // that statement.
        return sqlSessionTemplate.selectList(NAMESPACE + "queryPaymentInterfaceByPriority", commonInstruction);
    }

    /**
     * [修改指令common配置自动发送改变isAllowed状态]
     *
     * @param instruction 公共指令实体类
     * @return 影响行数
     */
    @Override
    public Integer updateInstructionIsAllowed(Instruction instruction) {
        // Declared with the base Instruction type, so callers can pass a plain Instruction; the
        // update count is returned boxed as Integer.
        return sqlSessionTemplate.update(NAMESPACE + "updateInstructionIsAllowed", instruction);
    }

    /**
     * @param commonInstruction 参数：公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateTransactionStatusForRedis(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.update(NAMESPACE + "updateTransactionStatusForRedis", commonInstruction);
    }

    /**
     * [子指令实体类对象]
     *
     * @param commonInstruction 参数:公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateCreditTransactionStatusForRedis(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.update(NAMESPACE + "updateCreditTransactionStatusForRedis", commonInstruction);
    }

    /**
     * [修改指令common配置自动发送改变log字段并释放资源]
     *
     * @param commonInstruction 公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateInstructionSyncException(CommonInstruction commonInstruction) {
        return sqlSessionTemplate.update(NAMESPACE + "updateInstructionSyncException", commonInstruction);
    }

    /**
     * [修改指令check配置自动确认]
     *
     * @param instructionList 公共指令实体类
     * @return 影响行数
     */
    @Override
    public int updateInstructionListAfterCheckSuccess(List<Instruction> instructionList) {
        // Batches a list of base Instruction objects through the same chunked update as the other
        // list methods.
        CommonBatchDataDao commonBatchDataDao = (CommonBatchDataDao) SpringUtil.getBean("bnkp-CommonBatchDataDao");
        Map extendCondition = new HashMap<>();
        extendCondition.put("queryTransactionStatus", new Integer[]{2, 6});
        // queryCheckStatus is a single Integer here, whereas the other list updates pass an array
        // under this name, so the statement receives a scalar for this key.
        extendCondition.put("queryCheckStatus", 2);
        return commonBatchDataDao.batchDataUpdate(NAMESPACE + "updateInstructionListAfterCheckSuccess", instructionList, extendCondition);
    }
}
