/*
 * Handles two actions on a suspicious instruction found by serial number: revoking it (status 7
 * with a cancel reason) and relieving its suspicion (clearing the conflict code). Both methods run
 * the same steps in order. They resolve the operator, falling back to the system operation user
 * when nobody is logged in, and switch the dynamic router to the request's tenant. They then load
 * the instruction and return 1 without writing if the action has already taken effect. Otherwise
 * they pass id, data version and the allowed statuses 1 and 5 to a DAO update, where a count below
 * 1 becomes a concurrency error and a success writes an instruction log entry (type 5 for revoke,
 * 4 for relieve).
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.dao.SuspiciousInstructionDao;
import com.iss.cms.bnkp.api.dao.entity.SuspiciousInstruction;
import com.iss.cms.bnkp.api.service.SuspiciousInstructionService;
import com.iss.cms.bnkp.api.service.bo.SuspiciousInstructionBO;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.DynamicRouterUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.data.DateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @className SuspiciousInstructionServiceImpl
 */
@Service("suspiciousInstructionService")
public class SuspiciousInstructionServiceImpl implements SuspiciousInstructionService {

    private final Logger LOGGER = LoggerFactory.getLogger(SuspiciousInstructionServiceImpl.class);
    /**
     * Loads instructions by serial number and runs the revoke and relieve updates.
     */
    @Autowired
    private SuspiciousInstructionDao suspiciousInstructionDao;

    /**
     * @description 指令撤消
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.api.service.impl.SuspiciousInstructionServiceImpl", operate = "bnkp.common.operate.confirmSuspicious")
    public Integer doRevokeInstruction(SuspiciousInstructionBO suspiciousInstructionBO) {
        // Returns 1 without writing when the instruction already has status 7; otherwise returns
        // the update count, which is at least 1 because a lower count throws.
        LOGGER.debug("指令撤消开始");
        int count = 0;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();

            // Without a login context the update and the log entry are attributed to the system
            // operation user's code and name.
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }

            // The tenant switch must come before the lookup so that the read, the update and the
            // log all work on the request's tenant.
            DynamicRouterUtil.changeDynamicRouterInfoByTenantId(suspiciousInstructionBO.getTenantId());

            // The id and data version read here are the ones the update is conditioned on.
            Instruction instruction = suspiciousInstructionDao.queryInstructionBySerialNo(suspiciousInstructionBO.getSerialNo());
            // A repeated revoke of an already revoked instruction returns 1 with no update and no
            // log entry.
            if (instruction.getTransactionStatus().intValue() == 7) {
                return 1;
            }

            SuspiciousInstruction suspiciousInstruction = new SuspiciousInstruction();
            // Sets status 7 with the fixed reason "用户确认为可疑指令" and back status 1.
            suspiciousInstruction.setTransactionStatus(7);
            suspiciousInstruction.setCancelReason("用户确认为可疑指令");
            suspiciousInstruction.setBackStatus(1);
            suspiciousInstruction.setUpdateByCode(loginUserInfo.getUserCode());
            suspiciousInstruction.setUpdateByName(loginUserInfo.getUserName());
            suspiciousInstruction.setUpdateTime(DateFormat.getCurNow());
            suspiciousInstruction.setId(instruction.getId());
            // The id, the version read above and the allowed statuses 1 and 5 go to the DAO update
            // as its conditions; a count below 1 is treated as the instruction having been taken
            // by someone else since the read.
            suspiciousInstruction.setDataVersion(instruction.getDataVersion());
            Integer[] statusArr = new Integer[2];
            statusArr[0] = 1;
            statusArr[1] = 5;
            suspiciousInstruction.setTransactionStatusCondition(statusArr);
            count = suspiciousInstructionDao.updateTransactionStatus(suspiciousInstruction);
            // A count below 1 throws the revoke-concurrency error, and the first catch passes it
            // through unchanged, so callers see that specific code.
            if (count < 1) {
                LOGGER.info("指令id=" + instruction.getId() + "修改指令状态为'撤销' 失败,可能该笔指令已被其他人占用");
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_INSTRUCTION_REVOKECONCURRENT_ERROR.getCode(),
                        BnkpInterfaceCodeEnums.BNKP_INTERFACE_INSTRUCTION_REVOKECONCURRENT_ERROR.getName());
            } else {
                // These values are set on the loaded object handed to the log, so the entry
                // carries the cancel reason, the operator and the current time.
                instruction.setBankRemind(suspiciousInstruction.getCancelReason());
                instruction.setUpdateByCode(loginUserInfo.getUserCode());
                instruction.setUpdateByName(loginUserInfo.getUserName());
                instruction.setUpdateTime(DateFormat.getCurNow());
                // Log type 5 marks a revoke; the relieve path uses 4.
                CommonInstructionUtils.recordInstructionLog(instruction, 5);
            }
        } catch(ISSServiceException ex) {
            LOGGER.error("指令撤消 异常" + JSON.toJSONString(suspiciousInstructionBO), ex);
            throw ex;
        } catch(Exception ex) {
            LOGGER.error("指令撤消 异常" + JSON.toJSONString(suspiciousInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(),
                                                    ex);
        }
        // Reached only after a successful update; both the early return and the thrown errors skip
        // it.
        LOGGER.debug("指令撤消结束");
        return count;
    }

    /**
     * @description 指令解除可疑
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.api.service.impl.SuspiciousInstructionServiceImpl", operate = "bnkp.common.operate.relieveSuspicious")
    public Integer doRelieveSuspiciousInstruction(SuspiciousInstructionBO suspiciousInstructionBO) {
        // Returns 1 without writing when the instruction has no conflict code; otherwise returns
        // the update count, which is at least 1 because a lower count throws.
        LOGGER.debug("指令解除可疑开始");
        int count = 0;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();

            // Same fallback as revoke: without a login context the system operation user is
            // recorded as the updater.
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }

            // Switched before the lookup for the same reason as in revoke.
            DynamicRouterUtil.changeDynamicRouterInfoByTenantId(suspiciousInstructionBO.getTenantId());

            Instruction instruction = suspiciousInstructionDao.queryInstructionBySerialNo(suspiciousInstructionBO.getSerialNo());
            // Only null and "" count as already relieved; a whitespace-only code still goes
            // through the update.
            if (instruction.getConflictCode() == null || "".equals(instruction.getConflictCode())) {
                return 1;
            }

            SuspiciousInstruction suspiciousInstruction = new SuspiciousInstruction();
            // Only the conflict code and the audit fields are set, with no transaction status or
            // cancel reason, so the instruction's status is left as it is.
            suspiciousInstruction.setConflictCode(null);
            suspiciousInstruction.setUpdateByCode(loginUserInfo.getUserCode());
            suspiciousInstruction.setUpdateByName(loginUserInfo.getUserName());
            suspiciousInstruction.setUpdateTime(DateFormat.getCurNow());
            suspiciousInstruction.setId(instruction.getId());
            suspiciousInstruction.setDataVersion(instruction.getDataVersion());
            Integer[] statusArr = new Integer[2];
            statusArr[0] = 1;
            statusArr[1] = 5;
            // Uses the same status condition, statuses 1 and 5, as revoke.
            suspiciousInstruction.setTransactionStatusCondition(statusArr);
            count = suspiciousInstructionDao.doRelieveSuspiciousInstruction(suspiciousInstruction);
            // A count below 1 throws the relieve-concurrency error, which is distinct from the
            // revoke one.
            if (count < 1) {
                LOGGER.info("指令id=" + instruction.getId() + "解除可疑失败,可能该笔指令已被其他人占用");
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_INSTRUCTION_RELIEVESUSPICIOUSCONCURRENT_ERROR.getCode(),
                        BnkpInterfaceCodeEnums.BNKP_INTERFACE_INSTRUCTION_RELIEVESUSPICIOUSCONCURRENT_ERROR.getName());
            } else {
                instruction.setBankRemind(suspiciousInstruction.getCancelReason());
                instruction.setUpdateByCode(loginUserInfo.getUserCode());
                instruction.setUpdateByName(loginUserInfo.getUserName());
                instruction.setUpdateTime(DateFormat.getCurNow());
                // Log type 4 marks a relieve.
                CommonInstructionUtils.recordInstructionLog(instruction, 4);
            }
        } catch(ISSServiceException ex) {
            // Service exceptions are logged with the request JSON and rethrown unchanged.
            LOGGER.error("指令解除可疑 异常" + JSON.toJSONString(suspiciousInstructionBO), ex);
            throw ex;
        } catch(Exception ex) {
            // Other failures are wrapped with the generic error codes and keep the original
            // exception as cause.
            LOGGER.error("指令解除可疑 异常" + JSON.toJSONString(suspiciousInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(),
                                                    ex);
        }
        // Reached only after a successful update.
        LOGGER.debug("指令解除可疑结束");
        return count;
    }

}
