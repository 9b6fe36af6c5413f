package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.constant.BnkpCommonValue;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.bo.CreditCommonInstructionBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.lock.DistributedLock;
import com.iss.cms.core.lock.DistributedLockFactory;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.credit.entity.virement.CreditTransactionInfo;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.itreasury.bs.VirementResultInfo;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Sends one credit instruction to ICIP while holding a distributed lock keyed by order number, so
 * only one caller at a time handles an order.
 */
@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {

    private final Logger LOGGER = LoggerFactory.getLogger(CommonInstructionServiceImpl.class);

    @Autowired
    private CommonInstructionDao commonInstructionDao;


    /**
     * 异步发送信贷指令，直接发送到ICIP
     */
    @Override
    public void sendCreditInstructionToICIP(final CreditCommonInstructionBO commonInstructionBO) {
        // lockFlag is set only when the lock is acquired, so the finally block releases only a
        // lock this call holds.
        DistributedLock distributedLock = null;
        boolean lockFlag = false;
        try {
            // With no login context, the system operation user is recorded as the updater.
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            BankServiceUtils bankService = null;
            CreditInstruction creditInstruction = (CreditInstruction) BeanObjectCopyUtils.copyObject(new
                    CreditInstruction(), commonInstructionBO);
            CreditTransactionInfo creditTransactionInfo = null;
            VirementResultInfo singleVirementResultInfo = null;
            distributedLock = DistributedLockFactory.getDistributedLock();
            // If the lock is not acquired, nothing is sent and no error is raised.
            lockFlag = distributedLock.getLock(BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_LOCK_KEY + creditInstruction.getOrderNo());
            if (lockFlag) {
                try {
                    //发送前校验
                    bankService = BankServiceUtils.getInstance(creditInstruction.getFsCode());
                    if (bankService == null) {
                        String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode());
                        // An unknown fsCode updates the transaction status with the error text and
                        // ends the call. The lock is still released in finally.
                        updateCreditTransactionStatusForAutoSendToBank(commonInstructionBO, messageBankService);
                        return;
                    }
                    creditInstruction.setTransactionNoSegOne(commonInstructionBO.getOrderNo());
                    String messageBeforeValid = validCreditInstructionBeforeSend(creditInstruction);
                    // A non-empty validation message ends the call quietly, with no log here.
                    if (!StringUtils.isEmpty(messageBeforeValid)) {
                        return;
                    }
                    creditInstruction.setUpdateByCode(loginUserInfo.getUserCode());
                    creditInstruction.setUpdateByName(loginUserInfo.getUserName());
                    creditInstruction.setUpdateTime(DateFormat.getCurNow());
                    creditTransactionInfo = convertToCreditInstruction(creditInstruction);

                    // Zero updated rows means another thread already changed this instruction's
                    // state, so it must not be sent twice.
                    int count = lockCreditInstructionSendFlag(creditInstruction);
                    if (count < 1) {
                        LOGGER.info("[" + creditInstruction.getId() + "]信贷指令发送前修改指令状态失败,可能该笔指令已被线程使用:" + JSON.toJSONString(creditInstruction));
                        return;
                    }
                    boolean flag = preventCreditRepetition(creditInstruction);
                    if (!flag) {
                        return;
                    }
                    LOGGER.info("[" + creditInstruction.getId() + "]信贷指令发送前修改指令发送标识为已发送");
                    //关键日志--指令前置校验通过
                    CommonInstructionUtils.recordCreditInstructionLog(creditInstruction, 3);
                    //指令前置校验通过
                    creditInstruction.setDataVersion(creditInstruction.getDataVersion() + 1);
                    creditInstruction.setSendFlag(3);
                } catch (Exception ex) {
                    LOGGER.error("[" + commonInstructionBO.getOrderNo() + "]信贷指令发送前校验时发生未知异常:" + JSON.toJSONString(commonInstructionBO), ex);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
                }
                // A separate try block keeps failures after the bank call apart from pre-send
                // failures. Once the request has been posted, the error is logged as needing
                // manual handling.
                try {
                    //调用ICIP信贷指令
                    singleVirementResultInfo = bankService.postCreditBankInstruction(creditTransactionInfo);
                    //记录银行响应
                    CommonInstructionUtils.recordBankResponse(creditInstruction, singleVirementResultInfo);
                    creditInstruction.setTransactionTime(DateFormat.formatDate(singleVirementResultInfo.getTransactionTime(), 8));
                    CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(), creditInstruction);
                    commonInstruction.setQueryTransactionStatus(new Integer[]{2, 6});
                    commonInstructionDao.updateCreditInstructionAfterSync(commonInstruction);
                    // icipCode is set after the database update, so only the log and the reminder
                    // below receive it.
                    creditInstruction.setIcipCode(creditInstruction.getTransactionNoSegOne());
                    CommonInstructionUtils.recordCreditInstructionLog(creditInstruction, 4);
                    bankCreditInstructionBizRemind(creditInstruction);
                } catch (Exception e) {
                    LOGGER.error("信贷指令发送后发生未知异常，需要人工接入处理:" + JSON.toJSONString(commonInstructionBO), e);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
                }

            } else {
                LOGGER.info("[" + commonInstructionBO + "]获取分布式锁失败:" + JSON.toJSONString(commonInstructionBO));
            }

        } catch (Exception ex) {
            LOGGER.error("[" + commonInstructionBO + "]异步信贷指令发送异常:" + JSON.toJSONString(commonInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);

        } finally {
            if (lockFlag) {
                try {
                    // An exception thrown here replaces any exception already propagating from the
                    // try block.
                    distributedLock.releaseLock();
                } catch (Exception ex) {
                    LOGGER.error("[" + commonInstructionBO + "]释放分布式锁异常:" + JSON.toJSONString(commonInstructionBO), ex);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
                }
            }
        }
    }

}
