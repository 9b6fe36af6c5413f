/*
 * Revokes bank payment instructions and credit instructions, and lists the returned instructions
 * that are still eligible for revocation. The two query methods read up to 2000 rows in status 5
 * and keep only those that CommonInstructionUtils.getSendFlag accepts against the return codes for
 * core operate action 3. The single-revoke methods load the stored record and set status 7, the
 * reason, the fault type and the auditing user. They then call a guarded update that passes the
 * allowed old statuses and the data version, and throw a concurrency error when no row is changed.
 * Only after a successful update does the payment path sync status, write the operation log and
 * adjust reminders; the credit path only writes the log. The batch path updates the whole list in
 * one DAO call, then syncs and batch-inserts logs.
 */
package com.iss.cms.bnkp.instruction.revoke.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.cms.bnkp.instruction.batch.dao.BatchInstructionDao;
import com.iss.cms.bnkp.instruction.batch.dao.entity.BatchInstruction;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.instruction.revoke.bo.RevokeInstructionBO;
import com.iss.cms.bnkp.instruction.revoke.dao.RevokeInstructionDao;
import com.iss.cms.bnkp.instruction.revoke.dao.entity.RevokeInstruction;
import com.iss.cms.bnkp.instruction.revoke.service.RevokeInstructionService;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "revokeInstructionService". Apart from the injected DAOs and
 * services it holds no per-call state, so each method works only from its arguments, the login
 * context and the database.
 */
@Service("revokeInstructionService")
public class RevokeInstructionServiceImpl implements RevokeInstructionService {

    private final Logger LOGGER = LoggerFactory.getLogger(RevokeInstructionServiceImpl.class);

    @Autowired
    private RevokeInstructionDao revokeInstructionDao;
    @Autowired
    private InstructionDao instructionDao;
    @Autowired
    private CreditInstructionDao creditInstructionDao;
    @Autowired
    private CommonInstructionService commonInstructionService;
    @Autowired
    private BatchInstructionDao batchInstructionDao;
    @Autowired
    private CommonDictionaryService commonDictionaryService;

    /**
     * Loads one page of at most 2000 instructions in status 5 and loads the send return codes
     * once. It copies each row to a CommonInstruction for getSendFlag and returns a
     * RevokeInstructionBO for each row accepted. An empty or null page gives an empty list, never
     * null. For example, if the page has 3 rows and getSendFlag accepts 2, the result holds 2 BOs.
     */
    public List<RevokeInstructionBO> queryRevokeInstruction() {
        List<RevokeInstructionBO> listRevokeInstructionBO = new ArrayList<>();
        try {
            RevokeInstruction revokeInstruction = new RevokeInstruction();
            // Status 5 is the one the comments in updateTransactionStatus call returned, so only
            // returned instructions are candidates here.
            revokeInstruction.setQueryTransactionStatus(5);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setStart(0);
            // Rows beyond the first 2000 are not examined by this call at all, so a larger backlog
            // needs repeated revocations before the remainder appears.
            pageInfo.setLimit(2000);
            // Only the rows are used, so the total-count query is skipped.
            pageInfo.setPageQueryNoCountFlag(true);
            PageResult<Instruction> pageResult = revokeInstructionDao.queryRevokeInstructionByPage(revokeInstruction,
                    pageInfo);
            List<Instruction> listInstruction = pageResult.getRows();
            if (listInstruction != null && listInstruction.size() > 0) {
                ConnectReturnCode queryConnectReturnCode = new ConnectReturnCode();
                //核心操作码为3:指令送起发指令
                queryConnectReturnCode.setSystemOperateAction(3);
                // Fetched once before the loop, so every instruction is checked against the same
                // code list instead of issuing one query per row.
                List<ConnectReturnCode> connectReturnCodeList = revokeInstructionDao.queryConnectReturnCodeForSend(queryConnectReturnCode);
                for (Instruction instruction : listInstruction) {
                    CommonInstruction commonInstruction = BeanObjectCopyUtils.copyObject(
                            new CommonInstruction(),
                            instruction);
                    if (CommonInstructionUtils.getSendFlag(commonInstruction, connectReturnCodeList)) {
                        RevokeInstructionBO revokeInstructionBO = BeanObjectCopyUtils.copyObject(
                                new RevokeInstructionBO(), instruction);
                        listRevokeInstructionBO.add(revokeInstructionBO);
                    }
                }
            }
            return listRevokeInstructionBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("获取可以撤销的指令失败", ex);
            // A service exception is rethrown unchanged so its specific code reaches the caller.
            // Any other exception is logged and wrapped below into the generic error code.
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取可以撤销的指令失败", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }


    /**
     * Revokes one payment instruction: load by id, mark status 7, run the guarded update, then
     * sync, log and handle reminders. The OperationLogs annotation tags the call with this
     * business class and the revoke operate key. The method returns the update count, which is at
     * least 1 whenever it returns normally, because a lower count throws.
     */
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.revoke.service.impl.RevokeInstructionServiceImpl",
            operate = "bnkp.common.operate.revoke")
    public Integer doRevokeInstruction(RevokeInstructionBO revokeInstructionBO) {
        LOGGER.debug("单笔指令撤消开始");
        int count = 0;
        try {
            // When no user is bound to the current context, the system operation user's code and
            // name are used for the audit fields instead.
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (null == loginUserInfo) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            //查询指令
            Instruction instruction = instructionDao.queryInstructionById(revokeInstructionBO.getId());
            // The stored status is kept before it is overwritten. The reminder branches for page
            // types "2" and "1" act only when the instruction was in status 5 before this
            // revocation.
            Integer transactionStatus = instruction.getTransactionStatus();
            // 7 is the status the failure message below calls revoked.
            instruction.setTransactionStatus(7);
            instruction.setCancelReason(revokeInstructionBO.getCancelReason());
            instruction.setUpdateByCode(loginUserInfo.getUserCode());
            instruction.setUpdateByName(loginUserInfo.getUserName());
            instruction.setUpdateTime(DateFormat.getCurNow());
            instruction.setBusinessErrorType(revokeInstructionBO.getBusinessErrorType());

            //更新指令
            count = updateTransactionStatus(instruction);
            // Zero rows changed means the record no longer matched the expected old status or data
            // version. The method throws the revoke-concurrency error here, so no sync, log or
            // reminder step runs.
            if (count < 1) {
                LOGGER.info("指令id=" + instruction.getId() + "修改指令状态为'撤销' 失败,可能该笔指令已被其他人占用");
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REVOKECONCURRENT_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REVOKECONCURRENT_ERROR.getName());
            }

            //将撤销原因存入银行提示字段
            instruction.setBankRemind(instruction.getCancelReason());
            //调用通用指令接口同步指令状态
            List<CommonInstructionBO> commList = new ArrayList<>();
            // This copy picks up bankRemind, which was set only in memory after the update. The
            // sync call and the log therefore carry the cancel reason in that field, while
            // updateTransactionStatus never writes it.
            CommonInstructionBO commBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
            commList.add(commBO);
            commonInstructionService.syncUpdateInstructionStatus(commList);

            //根据指令操作记录表
            CommonInstructionUtils.recordInstructionLog(instruction, 5);

            //销毁提醒数据
            CommonInstructionBO bo = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);

            // Reminder handling depends on the page type. A null, empty or unrecognised value
            // skips reminders entirely, after the update, sync and log have already happened.
            LOGGER.info("撤销页面类型：" + revokeInstructionBO.getFuncCodeType());
            if (!StringUtil.isEmpty(revokeInstructionBO.getFuncCodeType())) {
                // Type "3" destroys reminder "bnkp-00004" whatever the prior status was.
                if (revokeInstructionBO.getFuncCodeType().equals("3")) {
                    commonInstructionService.destroyRemindData(bo, "bnkp-00004");
                } else if (revokeInstructionBO.getFuncCodeType().equals("2") && transactionStatus == 5) {//批量指令退回
                    BatchInstruction queryParameter = new BatchInstruction();
                    queryParameter.setMainOrderNo(instruction.getMainOrderNo());
                    // For type "2", every instruction sharing this main order number is read,
                    // including the one just revoked. Each is then re-read by id, so the status
                    // check uses the record as loaded by queryInstructionById.
                    List<Instruction> childInstruction = batchInstructionDao.queryBatchInstructionByMainOrderNo(queryParameter);
                    List<CommonInstructionBO> failList = new ArrayList<>();
                    for (Instruction child : childInstruction) {
                        Instruction instr = instructionDao.queryInstructionById(child.getId());
                        CommonInstructionBO childBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instr);
                        // Children still in status 5 are counted. The revoked one now holds status
                        // 7, so it never counts.
                        if (childBO.getTransactionStatus() == 5) {
                            failList.add(childBO);
                        }
                    }
                    // For example, in a batch of 4 where two others are still returned, failList
                    // holds 2, and a reminder built from the first of them is raised with
                    // failRemindCount 2. With none left, the batch reminder "bnkp-00009" is
                    // destroyed instead.
                    if (failList.size() > 0) {
                        // A fresh copy is used, so setting the fail count does not change the
                        // element held in failList.
                        CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), failList.get(0));
                        commonInstructionBO.setFailRemindCount(failList.size());
                        commonInstructionService.bankInstructionBizRemind(commonInstructionBO);
                    } else {
                        CommonInstructionBO commonInstructionBO = new CommonInstructionBO();
                        commonInstructionBO.setMainOrderNo(instruction.getMainOrderNo());
                        // Only the main order number and payment type 2 are set on this BO before
                        // "bnkp-00009" is destroyed.
                        commonInstructionBO.setPaymentType(2);
                        commonInstructionService.destroyRemindData(commonInstructionBO, "bnkp-00009");
                    }
                } else if (revokeInstructionBO.getFuncCodeType().equals("1") && transactionStatus == 5) {
                    // Type "1" with prior status 5 destroys reminder "bnkp-00008" using the
                    // revoked instruction's data.
                    commonInstructionService.destroyRemindData(bo, "bnkp-00008");
                }
            }

        } catch (ISSServiceException ex) {
            LOGGER.error("指令撤消 异常" + JSON.toJSONString(revokeInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令撤消 异常" + JSON.toJSONString(revokeInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        LOGGER.debug("指令撤消结束");
        // Reached only after the update succeeded and every later step completed without throwing.
        return count;
    }


    /**
     * 更新指令
     *
     * @param instruction instruction
     * @return 数量
     */
    public Integer updateTransactionStatus(Instruction instruction) {
        // Builds the parameter map for the guarded status update. Only the keys put here reach the
        // DAO. updateTime is read fresh from DateFormat.getCurNow() rather than taken from the
        // instruction, so it can differ slightly from the value the caller set in memory.
        int count = 0;
        try {
            HashMap<String, Object> bankInstructionQueryMap1 = new HashMap<>();
            bankInstructionQueryMap1.put("transactionStatus", instruction.getTransactionStatus());
            bankInstructionQueryMap1.put("cancelReason", instruction.getCancelReason());
            bankInstructionQueryMap1.put("updateTime", DateFormat.getCurNow());
            bankInstructionQueryMap1.put("updateByCode", instruction.getUpdateByCode());
            bankInstructionQueryMap1.put("updateByName", instruction.getUpdateByName());
            bankInstructionQueryMap1.put("id", instruction.getId());
            // Statuses 1 (pending send) and 5 (returned) are passed as the states the record may
            // be in before revoking.
            List<Integer> oldTransactionStatus = new ArrayList<Integer>();
            oldTransactionStatus.add(1); //待发送
            oldTransactionStatus.add(5);//退回
            bankInstructionQueryMap1.put("oldTransactionStatus", oldTransactionStatus);
            // Passed as the optimistic-lock value read when the record was loaded. Callers treat a
            // zero count as the record having been taken by another user.
            bankInstructionQueryMap1.put("dataVersion", instruction.getDataVersion()); //乐观锁
            bankInstructionQueryMap1.put("businessErrorType", instruction.getBusinessErrorType()); //故障分类
            // Returns the affected-row count reported by the DAO unchanged.
            count = revokeInstructionDao.updateTransactionStatus(bankInstructionQueryMap1);
        } catch (ISSServiceException ex) {
            LOGGER.error("更新指令 异常" + JSON.toJSONString(instruction), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("更新指令 异常" + JSON.toJSONString(instruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return count;
    }

    /**
     * Same selection as queryRevokeInstruction, but it reads credit instructions through
     * queryRevokeCreditInstructionByPage and copies CreditInstruction rows. The page info here
     * does not set the no-count flag.
     */
    public List<RevokeInstructionBO> queryRevokeCreditInstruction() {
        List<RevokeInstructionBO> listRevokeInstructionBO = new ArrayList<>();
        try {
            RevokeInstruction revokeInstruction = new RevokeInstruction();
            revokeInstruction.setQueryTransactionStatus(5);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setStart(0);
            pageInfo.setLimit(2000);
            PageResult<CreditInstruction> pageResult = revokeInstructionDao.queryRevokeCreditInstructionByPage(revokeInstruction,
                    pageInfo);
            List<CreditInstruction> listCreditInstruction = pageResult.getRows();
            if (listCreditInstruction != null && listCreditInstruction.size() > 0) {
                ConnectReturnCode queryConnectReturnCode = new ConnectReturnCode();
                //核心操作码为3:指令送起发指令
                queryConnectReturnCode.setSystemOperateAction(3);
                // Uses the same action-3 return codes as the payment query, loaded once for the
                // whole loop.
                List<ConnectReturnCode> connectReturnCodeList = revokeInstructionDao.queryConnectReturnCodeForSend(queryConnectReturnCode);
                for (CreditInstruction creditInstruction : listCreditInstruction) {
                    CommonInstruction commonInstruction = BeanObjectCopyUtils.copyObject(
                            new CommonInstruction(),
                            creditInstruction);
                    if (CommonInstructionUtils.getSendFlag(commonInstruction, connectReturnCodeList)) {
                        RevokeInstructionBO revokeInstructionBO = BeanObjectCopyUtils.copyObject(
                                new RevokeInstructionBO(), creditInstruction);
                        listRevokeInstructionBO.add(revokeInstructionBO);
                    }
                }
            }
            return listRevokeInstructionBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("获取可以撤销的指令失败", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取可以撤销的指令失败", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * Revokes one credit instruction with the same load, mark-as-7 and guarded-update steps as
     * doRevokeInstruction. After the update it only writes the credit operation log: no status
     * sync and no reminder handling. The prior status is not kept, because nothing later depends
     * on it.
     */
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.revoke.service.impl.RevokeInstructionServiceImpl",
            operate = "bnkp.common.operate.revoke")
    public Integer doRevokeCreditInstruction(RevokeInstructionBO revokeInstructionBO) {
        LOGGER.debug("信贷指令撤消开始");
        int count = 0;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (null == loginUserInfo) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            //查询指令
            CreditInstruction creditInstruction = creditInstructionDao.queryCreditInstructionById(revokeInstructionBO.getId());
            creditInstruction.setTransactionStatus(7);
            creditInstruction.setCancelReason(revokeInstructionBO.getCancelReason());
            creditInstruction.setUpdateByCode(loginUserInfo.getUserCode());
            creditInstruction.setUpdateByName(loginUserInfo.getUserName());
            creditInstruction.setUpdateTime(DateFormat.getCurNow());
            creditInstruction.setBusinessErrorType(revokeInstructionBO.getBusinessErrorType());

            //更新指令
            count = updateCreditTransactionStatus(creditInstruction);
            // A zero count throws the same concurrency error as the payment path, so the credit
            // log below is not written.
            if (count < 1) {
                LOGGER.info("指令id=" + creditInstruction.getId() + "修改信贷指令状态为'撤销' 失败,可能该笔指令已被其他人占用");
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REVOKECONCURRENT_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REVOKECONCURRENT_ERROR.getName());
            }

            //将撤销原因存入银行提示字段
            creditInstruction.setBankRemind(creditInstruction.getCancelReason());

            //根据指令操作记录表
            CommonInstructionUtils.recordCreditInstructionLog(creditInstruction, 5);
        } catch (ISSServiceException ex) {
            LOGGER.error("信贷指令撤消 异常" + JSON.toJSONString(revokeInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("信贷指令撤消 异常" + JSON.toJSONString(revokeInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        LOGGER.debug("信贷指令撤消结束");
        // At least 1 whenever the method returns normally.
        return count;
    }


    /**
     * 更新指令
     *
     * @param creditInstruction creditInstruction
     * @return 数量
     */
    public Integer updateCreditTransactionStatus(CreditInstruction creditInstruction) {
        // Puts the same keys and old-status list as updateTransactionStatus into the map, but
        // sends it to the DAO's credit update.
        int count = 0;
        try {
            HashMap<String, Object> bankInstructionQueryMap1 = new HashMap<>();
            bankInstructionQueryMap1.put("transactionStatus", creditInstruction.getTransactionStatus());
            bankInstructionQueryMap1.put("cancelReason", creditInstruction.getCancelReason());
            bankInstructionQueryMap1.put("updateTime", DateFormat.getCurNow());
            bankInstructionQueryMap1.put("updateByCode", creditInstruction.getUpdateByCode());
            bankInstructionQueryMap1.put("updateByName", creditInstruction.getUpdateByName());
            bankInstructionQueryMap1.put("id", creditInstruction.getId());
            List<Integer> oldTransactionStatus = new ArrayList<Integer>();
            oldTransactionStatus.add(1); //待发送
            // As in the payment update, statuses 1 and 5 are the only prior states passed.
            oldTransactionStatus.add(5);//退回
            bankInstructionQueryMap1.put("oldTransactionStatus", oldTransactionStatus);
            bankInstructionQueryMap1.put("dataVersion", creditInstruction.getDataVersion()); //乐观锁
            bankInstructionQueryMap1.put("businessErrorType", creditInstruction.getBusinessErrorType()); //故障分类
            // The caller compares this count against 1 to detect a concurrent change.
            count = revokeInstructionDao.updateCreditTransactionStatus(bankInstructionQueryMap1);
        } catch (ISSServiceException ex) {
            LOGGER.error("更新指令 异常" + JSON.toJSONString(creditInstruction), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("更新指令 异常" + JSON.toJSONString(creditInstruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return count;
    }

    /**
     * Revokes a list of instructions without loading them first. Each BO is copied into a
     * RevokeInstruction, with status 7, the reason, the fault type and the audit fields
     * overwritten, and a log entry is built per item. All items are updated in one DAO call,
     * synced, and their logs inserted in one batch. The method returns whatever count the DAO
     * reports; unlike the single revoke, a zero count does not throw.
     */
    @Override
    public Integer doBatchRevokeInstruction(List<RevokeInstructionBO> revokeInstructionBOList) {
        LOGGER.debug("批量指令撤消开始");
        int count = 0;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (null == loginUserInfo) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            List<RevokeInstruction> revokeInstructionList = new ArrayList<>();
            List<InstructionLog> instructionLogUpdateList = new ArrayList<>();
            for (RevokeInstructionBO revokeInstructionBO : revokeInstructionBOList) {
                // Copies the BO's matching properties first, so the explicit setters below
                // override any values the copy brought in.
                RevokeInstruction revokeInstruction = BeanObjectCopyUtils.copyObject(new RevokeInstruction(),
                        revokeInstructionBO);
                revokeInstruction.setTransactionStatus(7);
                revokeInstruction.setCancelReason(revokeInstructionBO.getCancelReason());
                revokeInstruction.setBusinessErrorType(revokeInstructionBO.getBusinessErrorType());
                revokeInstruction.setUpdateByCode(loginUserInfo.getUserCode());
                revokeInstruction.setUpdateByName(loginUserInfo.getUserName());
                // getCurNow() is called once per item, so items in one batch can carry slightly
                // different timestamps.
                revokeInstruction.setUpdateTime(DateFormat.getCurNow());
                revokeInstructionList.add(revokeInstruction);

                // The log is built from an Instruction copy because convertToInstructionLog takes
                // that type. bankRemind is set only on this copy, so the entries in
                // revokeInstructionList do not carry it.
                Instruction instruction = BeanObjectCopyUtils.copyObject(new Instruction(), revokeInstruction);
                instruction.setBankRemind(instruction.getCancelReason());
                instructionLogUpdateList.add(CommonInstructionUtils.convertToInstructionLog(instruction, 5));
            }

            //批量更新指令
            count = revokeInstructionDao.updateInstructionListAfterRevoke(revokeInstructionList);

            //同步更新指令状态
            List<CommonInstructionBO> commList = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, revokeInstructionList);
            // The sync BOs are copied from revokeInstructionList, so they hold status 7 and the
            // cancel reason but no bankRemind.
            commonInstructionService.syncUpdateInstructionStatus(commList);

            //写日志表
            LOGGER.info("撤销指令操作日志 instructionLogUpdateList：" + JSON.toJSONString(instructionLogUpdateList));
            // Logs are inserted last, after the update and sync have both completed without
            // throwing.
            CommonInstructionUtils.batchInsertInstructionLog(instructionLogUpdateList);
        } catch (ISSServiceException ex) {
            LOGGER.error("批量指令撤消 异常" + JSON.toJSONString(revokeInstructionBOList), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("批量指令撤消 异常" + JSON.toJSONString(revokeInstructionBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        LOGGER.debug("批量指令撤消结束");
        return count;
    }

}
