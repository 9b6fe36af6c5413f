package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.ReceiveRemindBO;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.interfaces.service.bo.QueryModuleRegisterApiBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SerialNoUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Marks instructions as sent to the bank, with optimistic locking, and pushes remind notices about
 * instructions.
 */
@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {

    private final Logger LOGGER = LoggerFactory.getLogger(CommonInstructionServiceImpl.class);

    @Autowired
    private CommonInstructionDao commonInstructionDao;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private CreditInstructionDao creditInstructionDao;

    @Autowired
    private CommonApiClientService commonApiClientService;

    @OperationLogs(business = "com.iss.cms.bnkp.instruction.batch.service.impl.BatchInstructionServiceImpl", operate = "bnkp.common.operate.send")
    public Integer updateTransactionStatusForAutoSendToBank(List<CommonInstructionBO> commonInstructionBOList, String msg) {
        int sumCount = 0;
        try {
            // When no user is bound to the current context, the update fields are filled with the
            // system operator's code and name.
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            for (CommonInstructionBO commonInstructionBO : commonInstructionBOList) {
                // 查询数据库指令信息
                Instruction instruction = instructionDao.queryInstructionById(commonInstructionBO.getId());
                // If no instruction exists for the id, the null result fails here and surfaces as
                // the generic error.
                CommonInstruction commonInstruction = new CommonInstruction();
                commonInstruction.setId(instruction.getId());
                // The data version read here is the optimistic-lock token. If the row changes
                // before the update, no row matches, count is 0 and the error below stops the
                // whole batch.
                commonInstruction.setDataVersion(instruction.getDataVersion());
                commonInstruction.setBankRemind(msg);
                // 发送给银行标志设为已发送
                commonInstruction.setSendFlag(1);
                commonInstruction.setTransactionStatus(5);
                commonInstruction.setUpdateByCode(loginUserInfo.getUserCode());
                commonInstruction.setUpdateByName(loginUserInfo.getUserName());
                commonInstruction.setUpdateTime(DateFormat.getCurNow());
                // The update matches only rows whose current status is 2. A row already at 5, or
                // at any other status, gives a count of 0.
                commonInstruction.setQueryTransactionStatus(new Integer[]{2});
                int count = commonInstructionDao.updateTransactionStatusForAutoSendToBank(commonInstruction);
                //乐观锁未更新到记录
                if (count < 1) {
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getCode(),
                            BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getName());
                }
                // The copy is built from the fields just written, not from the stored row, and is
                // synced as a one-item list for each instruction.
                List<CommonInstructionBO> commList = new ArrayList<>();
                CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), commonInstruction);
                commList.add(commBO);
                // 更新指令状态
                syncUpdateInstructionStatus(commList);
                // The ICIP code is set only after the copy above, so the instruction log gets it
                // but the record passed to syncUpdateInstructionStatus does not.
                commonInstruction.setIcipCode(instruction.getTransactionNoSegOne());
                //记录指令日志
                CommonInstructionUtils.recordInstructionLog(commonInstruction, 3);
                // Each successful update adds at least 1, because a count below 1 has already
                // thrown.
                sumCount += count;
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("异步发送指令，修改指令状态失败" + JSON.toJSONString(commonInstructionBOList), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("异步发送指令，修改指令状态失败" + JSON.toJSONString(commonInstructionBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return sumCount;
    }

    @OperationLogs(business = "com.iss.cms.bnkp.instruction.common.service.impl.updateCreditTransactionStatusForAutoSendToBank",
            operate = "bnkp.common.operate.send")
    public void updateCreditTransactionStatusForAutoSendToBank(CommonInstructionBO commonInstructionBO, String msg) {
        int sumCount = 0;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            // 查询数据库指令信息
            CreditInstruction creditInstruction = creditInstructionDao.queryCreditInstructionById(commonInstructionBO.getId());
            CommonInstruction commonInstruction = new CommonInstruction();
            commonInstruction.setId(creditInstruction.getId());
            // The credit row's data version guards the update in the same way, so a concurrent
            // change makes the count 0 and throws.
            commonInstruction.setDataVersion(creditInstruction.getDataVersion());
            commonInstruction.setBankRemind(msg);
            // 发送给银行标志设为已发送
            commonInstruction.setSendFlag(1);
            commonInstruction.setTransactionStatus(5);
            commonInstruction.setUpdateByCode(loginUserInfo.getUserCode());
            commonInstruction.setUpdateByName(loginUserInfo.getUserName());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setQueryTransactionStatus(new Integer[]{2});
            int count = commonInstructionDao.updateCreditTransactionStatusForAutoSendToBank(commonInstruction);
            //乐观锁未更新到记录
            if (count < 1) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getName());
            }
            commonInstruction.setIcipCode(creditInstruction.getTransactionNoSegOne());
            //记录指令日志
            CommonInstructionUtils.recordInstructionLog(commonInstruction, 3);
            return;
        } catch (ISSServiceException ex) {
            LOGGER.error("异步发送信贷指令，修改指令状态失败" + JSON.toJSONString(commonInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("异步发送信贷指令，修改指令状态失败" + JSON.toJSONString(commonInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public void receiveRemindData(CommonInstructionBO commonInstructionBO, String remindConfigCode) {
        try {
            ReceiveRemindBO receiveRemindBO = new ReceiveRemindBO();
            // Payment type 2 uses the main order number as the business number, and any other type
            // uses the serial number. Several branches below replace it with a fresh serial
            // number. A null payment type throws and ends as the generic error.
            if (commonInstructionBO.getPaymentType().intValue() == 2) {
                // 主订单号
                receiveRemindBO.setBusinessNo(commonInstructionBO.getMainOrderNo());
            } else {
                receiveRemindBO.setBusinessNo(commonInstructionBO.getSerialNo());
            }
            // Only the paying organisation receives the remind.
            List<String> orgList = new ArrayList<>();
            orgList.add(commonInstructionBO.getPayOrgId());
            receiveRemindBO.setOrgIdList(orgList);
            receiveRemindBO.setModuleCode("13");
            // A code that matches none of the branches still pushes a remind, but with no
            // description, config code, URL or function code set. A null code throws here and is
            // reported as the generic error.
            if (remindConfigCode.equals("bnkp-00001")) {
                receiveRemindBO.setBusinessDesc("指令疑似被篡改");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
            } else if (remindConfigCode.equals("bnkp-00002")) {
                receiveRemindBO.setBusinessDesc("指令发送超过限定次数");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
            } else if (remindConfigCode.equals("bnkp-00003")) {
                receiveRemindBO.setBusinessDesc("指令防重异常");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
            } else if (remindConfigCode.equals("bnkp-00004")) {
                receiveRemindBO.setBusinessDesc("可疑指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/query/suspicious/into-suspicious-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                // If no module is registered for "13", the remind URL stays an empty string. If
                // several are registered, only the first one's base URL is used, with the list
                // path appended to it.
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13050003");
            } else if (remindConfigCode.equals("bnkp-00005")) {
                receiveRemindBO.setBusinessDesc("异常待复核指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                // 业务号
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                String url = "/query/abnormalReview/into-abnormal-instruction-review-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13050002");
            } else if (remindConfigCode.equals("bnkp-00006")) {
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                receiveRemindBO.setBusinessDesc("已发送长时间未处理指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
            } else if (remindConfigCode.equals("bnkp-00026")) {
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                receiveRemindBO.setBusinessDesc("已发送长时间未处理信贷指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
            } else if (remindConfigCode.equals("bnkp-00007")) {
                // 业务号
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                receiveRemindBO.setBusinessDesc("未知指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/query/abnormal/into-abnormal-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13050001");
            } else if (remindConfigCode.equals("bnkp-00027")) {
                // 业务号
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                receiveRemindBO.setBusinessDesc("未知信贷指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/query/credit/into-abnormal-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13060002");
            } else if (remindConfigCode.equals("bnkp-00009")) {
                // 销毁提醒数据
                destroyRemindData(commonInstructionBO, remindConfigCode);
                // The old remind data is destroyed before this remind is built and pushed. If that
                // call throws, no new remind is sent. The same order holds for bnkp-00008 and
                // bnkp-00010.
                receiveRemindBO.setBusinessDesc("批量对私支付失败指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/bnkp/instruction/batch/into-batch-instruction-list";
                receiveRemindBO.setFuncCode("13020002");
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
            } else if (remindConfigCode.equals("bnkp-00008")) {
                // 销毁提醒数据
                destroyRemindData(commonInstructionBO, remindConfigCode);
                receiveRemindBO.setBusinessDesc("支付失败指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                receiveRemindBO.setFuncCode("13020001");
                String url = "/bnkp/instruction/single/into-single-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
            } else if (remindConfigCode.equals("bnkp-00028")) {
                receiveRemindBO.setBusinessNo(SerialNoUtil.getSerialNO());
                receiveRemindBO.setBusinessDesc("支付失败信贷指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                receiveRemindBO.setFuncCode("13060001");
                String url = "/bnkp/instruction/credit/into-single-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
            } else if (remindConfigCode.equals("bnkp-00010")) {
                // 销毁提醒数据
                destroyRemindData(commonInstructionBO, remindConfigCode);
                receiveRemindBO.setBusinessDesc("批量对私未知指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/query/abnormal/into-abnormal-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                // This code reuses the list path and function code of bnkp-00007.
                receiveRemindBO.setFuncCode("13050001");
            } else if (remindConfigCode.equals("bnkp-00024")){
                receiveRemindBO.setBusinessDesc("可疑信贷指令");
                receiveRemindBO.setRemindConfigCode(remindConfigCode);
                String url = "/instruction/credit/into-single-instruction-list";
                QueryModuleRegisterApiBO queryModuleRegisterApiBO = new QueryModuleRegisterApiBO();
                queryModuleRegisterApiBO.setModuleCode("13");
                List<QueryModuleRegisterApiBO> list = commonApiClientService.queryModuleRegister(queryModuleRegisterApiBO);
                String remindUrl = "";
                if (list != null && list.size() > 0) {
                    remindUrl = list.get(0).getModuleUrl() + url;
                }
                receiveRemindBO.setRemindUrl(remindUrl);
                receiveRemindBO.setFuncCode("13060001");
            }
            // 将指令的全部字段放入提醒数据
            Map<String, Object> map = new HashMap<>();
            Class<?> clazz = commonInstructionBO.getClass();
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                String fieldName = field.getName();
                Object value = field.get(commonInstructionBO);
                map.put(fieldName, value);
            }
            receiveRemindBO.setData(map);
            commonApiClientService.receiveRemindData(receiveRemindBO);
        } catch (ISSServiceException ex) {
            LOGGER.error("推送至提醒平台异常" + JSON.toJSONString(commonInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("推送至提醒平台异常" + JSON.toJSONString(commonInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

}
