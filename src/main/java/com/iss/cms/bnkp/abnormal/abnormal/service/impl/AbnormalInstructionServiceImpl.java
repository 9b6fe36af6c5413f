/*
 * Handles bank payment instructions that were sent (send flag 3) and wait in transaction status 2
 * or 6, which the code's own comments call sent and unknown, for ordinary and credit instructions
 * alike. Paged and single reads apply the user's data authority and sensitivity flags. The
 * synchronize methods ask the bank proxy chosen by fsCode for each result, write it back through a
 * status-guarded update, then log it and send reminders. Manual pay-success and pay-failed calls
 * move rows to status 4 or 5 through updateTransactionStatusUpdate or its credit twin. Batch
 * methods gather per-id messages into the returned string; other failures are logged and rethrown
 * as ISSServiceException.
 */
package com.iss.cms.bnkp.abnormal.abnormal.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.abnormal.abnormal.bo.AbnormalCreditInstructionBO;
import com.iss.cms.bnkp.abnormal.abnormal.bo.AbnormalInstructionBO;
import com.iss.cms.bnkp.abnormal.abnormal.dao.AbnormalInstructionDao;
import com.iss.cms.bnkp.abnormal.abnormal.dao.entity.AbnormalCreditInstruction;
import com.iss.cms.bnkp.abnormal.abnormal.dao.entity.AbnormalInstruction;
import com.iss.cms.bnkp.abnormal.abnormal.service.AbnormalInstructionService;
import com.iss.cms.bnkp.common.constant.BnkpConstant;
import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.LoanContractBO;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.parameter.service.ParameterSetService;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.instruction.single.bo.SingleCreditInstructionBO;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.cms.bnkp.instruction.single.service.SingleInstructionService;
import com.iss.cms.bnkp.log.bo.InstructionLogBO;
import com.iss.cms.bnkp.log.service.InstructionLogService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.swiftdirect.SwiftVirementResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * AbnormalInstructionServiceImpl
 * 异常指令信息的业务逻辑层实现类
 */
@Service("abnormalInstructionService")
public class AbnormalInstructionServiceImpl implements AbnormalInstructionService {
    private final Logger LOGGER = LoggerFactory.getLogger(AbnormalInstructionServiceImpl.class);

    /**
     * Runs the abnormal-instruction queries and the conditional status updates; its returned row
     * counts decide whether a per-id message is added to the batch result.
     */
    @Autowired
    private AbnormalInstructionDao abnormalInstructionDao;
    /**
     * Loads ordinary instructions by id for details, synchronizing and the manual pay calls, and
     * by serial number for the single instruction written back after a converted batch succeeds;
     * the by-id read applies no status filter.
     */
    @Autowired
    private InstructionDao instructionDao;
    /**
     * Credit-instruction counterpart of instructionDao, used by the credit detail, synchronize and
     * manual pay methods.
     */
    @Autowired
    private CreditInstructionDao creditInstructionDao;
    /**
     * Supplies the per-user data authority map whose lists become the organisation, bank account,
     * currency and business type filters of the paged queries.
     */
    @Autowired
    private CommonApiClientService commonApiClientService;
    /**
     * Used once: after a converted batch row reaches status 4, it updates the single instruction
     * the batch row came from.
     */
    @Autowired
    private SingleInstructionService singleInstructionService;
    /**
     * Pushes status changes after an ordinary sync, sends reminders by message code, and supplies
     * the reminder settings read after each successful sync.
     */
    @Autowired
    private CommonInstructionService commonInstructionService;
    @Autowired
    private ParameterSetService parameterSetService;
    /**
     * Finds the log entry whose creation time serves as the send time for the elapsed-time
     * reminder of instructions still in status 2.
     */
    @Autowired
    private InstructionLogService instructionLogService;


    /**
     * Lists abnormal instructions within the current user's data scope: send flag 3, check status
     * 1 or 4, and a transaction status chosen by the send-instruction switch.
     */
    @Override
    public PageResult<AbnormalInstructionBO> queryAbnormalInstructionByPage(AbnormalInstructionBO abnormalInstructionBO, PageInfo pageInfo) {
        PageResult<AbnormalInstructionBO> pageNewResult = null;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            AbnormalInstruction abnormalInstruction = BeanObjectCopyUtils.copyObject(new AbnormalInstruction(), abnormalInstructionBO);
            // A blank start or end stays as it was; a filled one is widened to a full day, so
            // start D becomes "D 00:00:00" and end D becomes "D 23:59:59", which puts rows sent at
            // any time on the end day inside the range.
            if (StringUtils.isNotBlank(abnormalInstruction.getSendTimeStart())) {
                abnormalInstruction.setSendTimeStart(abnormalInstruction.getSendTimeStart() + " 00:00:00");
            }

            if (StringUtils.isNotBlank(abnormalInstruction.getSendTimeEnd())) {
                abnormalInstruction.setSendTimeEnd(abnormalInstruction.getSendTimeEnd() + " 23:59:59");
            }

            // The authority lookup uses the logged-in user's id, so this paged query needs a user
            // bound to the current context.
            QueryDataAuthBO queryDataAuthBO = commonApiClientService.queryDataAuth(loginUserInfo.getUserId());

            // Keys "1", "2", "5" and "4" feed the organisation, bank account, currency and
            // business type scopes in that order; a key missing from the map sets that scope to
            // null.
            abnormalInstruction.setOrgstructDataAuth((List<String>)queryDataAuthBO.getDataAuthMap().get("1"));
            abnormalInstruction.setBankAccountDataAuth((List<String>)queryDataAuthBO.getDataAuthMap().get("2"));
            abnormalInstruction.setCurrencyDataAuth((List<String>)queryDataAuthBO.getDataAuthMap().get("5"));
            abnormalInstruction.setBusinessTypeIdDataAuth((List<String>)queryDataAuthBO.getDataAuthMap().get("4"));

            // isQuerySendInstruction picks the status filter: 2 asks for status 6 alone, 1 asks
            // for the set {2,6} and drops any single status copied from the request, and null or
            // any other value also asks for {2,6} but keeps a single status if the request carried
            // one.
            if(abnormalInstructionBO.getIsQuerySendInstruction() != null && abnormalInstructionBO.getIsQuerySendInstruction() == 2){
                abnormalInstruction.setTransactionStatus(new Integer(6));
            }else if(abnormalInstructionBO.getIsQuerySendInstruction() != null && abnormalInstructionBO.getIsQuerySendInstruction() == 1){
                abnormalInstruction.setQueryTransactionStatus(new Integer [] {2,6});
                abnormalInstruction.setTransactionStatus(null);
            }else{
                abnormalInstruction.setQueryTransactionStatus(new Integer [] {2,6});
            }
            // These are set after the request was copied, so they replace any check status set or
            // send flag the caller supplied.
            abnormalInstruction.setQueryCheckStatus(new Integer [] {1,4});
            abnormalInstruction.setSendFlag(3);
            PageResult<AbnormalInstruction> pageResult = abnormalInstructionDao.queryAbnormalInstructionByPage(abnormalInstruction, pageInfo);
            List<AbnormalInstruction> listAbnormalInstruction = pageResult.getRows();
            List<AbnormalInstructionBO> listAbnormalInstructionBO = new ArrayList<>();
            // setSensitiveFlag works on CommonInstructionBO lists, so the page rows are copied
            // into that type, flagged, and copied back; an empty or null page skips this and
            // returns an empty row list.
            if(listAbnormalInstruction != null && listAbnormalInstruction.size() > 0){
                listAbnormalInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(AbnormalInstructionBO.class,listAbnormalInstruction);
                List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class,listAbnormalInstructionBO);
                CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
                listAbnormalInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(AbnormalInstructionBO.class,listCommonInstructionBO);
            }
            // The total comes from the DAO's page, not from the converted list, so paging counts
            // stay as the database reported them.
            pageNewResult = new PageResult<>(pageResult.getTotal(), listAbnormalInstructionBO);
        } catch (ISSServiceException ex) {
            // A service exception keeps its own code and message; anything else is wrapped with
            // the generic error code. Both are logged with the request as JSON, and every public
            // method here handles failures the same way.
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(abnormalInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(abnormalInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return pageNewResult;
    }

    /**
     * Reads one instruction by id with no status or send-flag filter, adds the payment type name
     * from BnkpConstant, then runs the list-based sensitivity and modifiable-config helpers on a
     * one-element list.
     */
    @Override
    public AbnormalInstructionBO queryAbnormalInstructionById(String id) {
        AbnormalInstructionBO newAbnormalInstructionBO = null;
        try {
            Instruction newInstruction = instructionDao.queryInstructionById(id);
            newAbnormalInstructionBO = BeanObjectCopyUtils.copyObject(new AbnormalInstructionBO(), newInstruction);
            newAbnormalInstructionBO.setPaymentTypeStr(BnkpConstant.BnkpPaymentType.getName(newAbnormalInstructionBO.getPaymentType()));
            List<AbnormalInstructionBO> listAbnormalInstructionBO = new ArrayList<>();
            listAbnormalInstructionBO.add(newAbnormalInstructionBO);
            List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class,listAbnormalInstructionBO);
            CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
            CommonInstructionUtils.setModifiableConfig(listCommonInstructionBO);
            // The result is rebuilt from the helper output, so the flags those helpers set on the
            // CommonInstructionBO copy are what the caller receives.
            newAbnormalInstructionBO = BeanObjectCopyUtils.copyObject(new AbnormalInstructionBO(), listCommonInstructionBO.get(0));
        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询指令表 异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询指令表 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return newAbnormalInstructionBO;
    }

    /**
     * Synchronizes each id in array order and returns the concatenated messages for ids that could
     * not be synced. An empty result does not mean every id was updated: rows whose status is not
     * 2 or 6 or whose send flag is not 3, and bank replies that leave status -1, are skipped with
     * no message. The per-id try starts after the instruction is loaded, so a failure in that load
     * leaves through the outer handler and ends the whole call. Reminder failures are only logged
     * and never undo an update.
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.abnormal.abnormal.service.impl.AbnormalInstructionServiceImpl", operate = "bnkp.common.operate.synchronize")
    public String synchronizeInstruction(String[] idArr) {
        String err = "";
        try {
            // With no user bound to the current context, the system operation user's code and name
            // stand in, so the update stamps always have values.
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            // Result cache shared by all ids of this call. Only send interface 3 fills it, from
            // array replies, so a later id whose key equals a cached entry's key reuses that
            // result without another bank call.
            List<VirementResultInfo> virementResultInfoList = new ArrayList<>();
            for ( int i =0 ; i< idArr.length ; i++ ) {
                Instruction instruction = null;
                String id = idArr[i].toString();
                instruction = instructionDao.queryInstructionById(id);
                try {
                    if (instruction == null) {
                        err += id + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())+"\\n\\r";
                        LOGGER.info("根据指令id=" + id + "，查询不到指令记录");
                        continue;
                    } else if (instruction.getRedisStatus() == 2) { // 检验redis状态是否重复
                        err += id + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REDIS_ERROR.getCode())+"\\n\\r";
                        LOGGER.info("异常指令id=" + id + "，redis检验重复");
                        continue;
                    }

                    /* 交易状态为已发送或未知 且 发送标识为3 时可以进行同步 */
                    if ((instruction.getTransactionStatus() == 2 || instruction.getTransactionStatus() == 6) && instruction.getSendFlag() == 3) {
                        // The bank proxy is chosen by the instruction's fsCode; with none
                        // available the row is reported by its order number and skipped.
                        BankServiceUtils bankService = BankServiceUtils.getInstance(instruction.getFsCode());
                        if (null == bankService) {
                            err += instruction.getOrderNo() + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode())+"\\n\\r";
                            LOGGER.info("根据指令id=" + id + "，无法获取银企接口代理");
                            continue;
                        }
                        // The key always carries directBank as bank code; the four transaction
                        // number segments are copied only when segment one is non-empty, and an
                        // empty one sends the row to the missing-identifier message in the else
                        // branch.
                        TransactionKeyOfBank pk = new TransactionKeyOfBank();
                        pk.setBankCode(instruction.getDirectBank());
                        if (instruction.getTransactionNoSegOne() != null && instruction.getTransactionNoSegOne().length() > 0) {
                            pk.setTransactionNoSegOne(instruction.getTransactionNoSegOne());
                            pk.setTransactionNoSegTwo(instruction.getTransactionNoSegTwo());
                            pk.setTransactionNoSegThree(instruction.getTransactionNoSegThree());
                            pk.setTransactionNoSegFour(instruction.getTransactionNoSegFour());
                            VirementResultInfo virementResult = null;
                            // The send interface picks the bank query: 1, 4, 5, 10 and 11 use
                            // queryVirementResult, 2 and 9 queryReimburseResult with different
                            // extra segments, 3 the cached array query, 6 the exchange query, 7
                            // and 8 the loan-and-pay query, 12 the agent query and 14 the SWIFT
                            // query. With any other value no branch runs and virementResult stays
                            // null.
                            if (instruction.getSendInterface() == 1
                                    || instruction.getSendInterface() == 4 || instruction.getSendInterface() == 5) {
                                virementResult = bankService.queryVirementResult(pk);
                            } else if (instruction.getSendInterface() == 2) {
                                // Segment five marks the reimburse kind: paymentType 2 together
                                // with either of the two bank codes compared here after trimming
                                // selects "GatherSettlement"; every other combination, including
                                // paymentType 2 at another bank, selects "SingleReimburse".
                                if((instruction.getDirectBank().trim().equals("B0004H111000001") || instruction.getDirectBank().trim().equals("CCB")) && instruction.getPaymentType() == 2){
                                    pk.setTransactionNoSegFive("GatherSettlement");
                                }else{
                                    pk.setTransactionNoSegFive("SingleReimburse");
                                }
                                virementResult = bankService.queryReimburseResult(pk);
                            } else if (instruction.getSendInterface() == 3) {
                                //指令所属到账户结算方式(数据字典:1单笔独立结算，2归集结算),注意:前提要转为数据字典中的类型
                                if(instruction.getToAcctSettleMode()==2){
                                    pk.setTransactionNoSegFive("GatherSettlement");
                                }else{
                                    pk.setTransactionNoSegFive("OrderbySettlement");
                                }
                                //是否命中缓存标识
                                boolean cacheDataHit =  false;
                                // Linear scan; the first cached result whose key equals pk is used
                                // and ends the scan.
                                for (VirementResultInfo cacheVirementResultInfo:virementResultInfoList){
                                    if(pk.equals(cacheVirementResultInfo.getTransactionKeyOfBank())){
                                        LOGGER.info("命中缓存，减少银行接口调用次数"+JSON.toJSONString(cacheVirementResultInfo.getTransactionKeyOfBank()));
                                        virementResult = cacheVirementResultInfo;
                                        cacheDataHit = true;
                                        break;
                                    }
                                }
                                if(!cacheDataHit){
                                    // On a miss one bank call returns an array of results. The
                                    // whole array is added while the cache holds at most 20000
                                    // entries before adding, so it can end above that limit: at
                                    // 19990 entries a 500-entry reply brings it to 20490, and
                                    // after that nothing more is cached in this call.
                                    VirementResultInfo [] virementResultInfoArray = bankService.queryReimburseArrayResult(pk);
                                    if(virementResultInfoArray != null){
                                        // 缓存银企返回结果，供同批后续指令复用
                                        if(virementResultInfoList.size() <= 20000){
                                            virementResultInfoList.addAll(Arrays.asList(virementResultInfoArray));
                                            LOGGER.info("银企返回virementResultInfoArray做数据缓存笔数"+ virementResultInfoList.size());
                                        }
                                        // The current row's own result is looked up in the fresh
                                        // array by key; a null array or no matching key leaves
                                        // virementResult null.
                                        for (VirementResultInfo virementResultInfoTemp:virementResultInfoArray){
                                            if(pk.equals(virementResultInfoTemp.getTransactionKeyOfBank())){
                                                LOGGER.info("对比查询结果，找出本次待更新指令对应的银企接口返回对象"+JSON.toJSONString(virementResultInfoTemp.getTransactionKeyOfBank()));
                                                virementResult = virementResultInfoTemp;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (instruction.getSendInterface() == 9) {
                                // Salary queries add "Salary" as segment five and the payer
                                // account name as segment six.
                                pk.setTransactionNoSegFive("Salary");
                                pk.setTransactionNoSegSix(instruction.getPayAccountName());
                                virementResult = bankService.queryReimburseResult(pk);
                            }else if (instruction.getSendInterface() == 6)
                            {
                                virementResult = bankService.queryExchangeVirementResult(pk);
                            }else if(instruction.getSendInterface() == 14){
                                SwiftVirementResult swiftVirementResult = bankService.querySwiftVirementResult(pk);
                                // The SWIFT reply is copied property by property into a
                                // VirementResultInfo so the remaining steps handle one result
                                // type.
                                virementResult = BeanObjectCopyUtils.copyObject(new VirementResultInfo(), swiftVirementResult);
                            } else if(instruction.getSendInterface() == 7 || instruction.getSendInterface() == 8) {
                                virementResult = bankService.queryLoanAndPayVirementResult(pk);
                            }else if(instruction.getSendInterface() == 10 || instruction.getSendInterface() == 11){
                                virementResult = bankService.queryVirementResult(pk);
                            }else if(instruction.getSendInterface() == 12){//代理支付
                                virementResult = bankService.queryAgentVirementResult(pk);
                            }
                            // The stored status is kept before recordBankResponse fills the
                            // instruction from the bank reply; the reminder checks compare the
                            // two, so unknown and failure reminders go out only when the status
                            // changes into 6 or 5.
                            Integer dbTransactionStatus = instruction.getTransactionStatus();
                            LOGGER.info("-----当前指令的状态：---" + dbTransactionStatus);
                            CommonInstructionUtils.recordBankResponse(instruction,virementResult);
                            // The bank's transaction time is formatted with DateFormat code 8, the
                            // same code used to parse the current time in the sent-status reminder
                            // check.
                            instruction.setTransactionTime(DateFormat.formatDate(virementResult.getTransactionTime(), 8));
                            LOGGER.info("-----recordBankResponse之后的银行处理时间---" + instruction.getTransactionTime());
                            /* 根据TransactionStatus字段来做不同处理 */
                            if (instruction.getTransactionStatus() != null && instruction.getTransactionStatus().longValue() == -1L) {
                                LOGGER.error("指令[id=" + instruction.getId() + "],更新回来的状态是无效状态");
                                continue;
                            }
                            // The update copy carries the bank-derived fields plus the updater and
                            // time, together with the same status set {2,6} and check set {1,4}
                            // used by the list query.
                            AbnormalInstruction abnormalInstruction = BeanObjectCopyUtils.copyObject(new AbnormalInstruction(), instruction);
                            abnormalInstruction.setUpdateByCode(loginUserInfo.getUserCode());
                            abnormalInstruction.setUpdateByName(loginUserInfo.getUserName());
                            abnormalInstruction.setUpdateTime(DateFormat.getCurNow());
                            abnormalInstruction.setQueryTransactionStatus(new Integer [] {2,6});
                            abnormalInstruction.setQueryCheckStatus(new Integer [] {1,4});
                            int count = abnormalInstructionDao.updateInstructionAfterSync(abnormalInstruction);
                            // A zero-row update adds this order's message to err and moves on to
                            // the remaining ids.
                            if (count < 1) {
                                err += abnormalInstruction.getOrderNo() + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getCode())+"\\n\\r";
                                continue;
                            }
                            // After a matched update the new status is passed on to
                            // syncUpdateInstructionStatus as a one-element list.
                            List<CommonInstructionBO> commList = new ArrayList<>();
                            CommonInstructionBO commBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), abnormalInstruction);
                            commList.add(commBO);
                            commonInstructionService.syncUpdateInstructionStatus(commList);
                            // icipCode is set after the update has run, so it reaches only the
                            // instruction log written next, not the updated row.
                            abnormalInstruction.setIcipCode(virementResult.getQueryPackageNo());

                            // Operation type 4 is the same value the per-id error path logs with.
                            CommonInstructionUtils.recordInstructionLog(abnormalInstruction, 4);

                            // The original single instruction is found by the part of this row's
                            // serial number before the last "-3": for "S100-31", lastIndexOf gives
                            // 4 and the single serial is "S100". Only its id is passed on to
                            // doSendUpdateSingleInstruction.
                            if(instruction.getSendInterface()==10 && abnormalInstruction.getTransactionStatus()==4){
                                //当单笔指令转批量成功,回写单笔指令状态为已确认支付成功
                                Instruction singleInstruction = instructionDao.queryInstructionBySerial(instruction.getSerialNo().substring(0,instruction.getSerialNo().lastIndexOf("-3")));
                                SingleInstructionBO singleInstructionBO = new SingleInstructionBO();
                                singleInstructionBO.setId(singleInstruction.getId());
                                singleInstructionService.doSendUpdateSingleInstruction(singleInstructionBO);
                            }
                            // Reminders run in their own try: a failure is logged with the
                            // instruction, adds nothing to err and leaves the update in place.
                            try {
                                LOGGER.info("银行返回的指令状态："+instruction.getTransactionStatus());
                                // 已发送状态推送，查询超过一段时间推送一次
                                if(instruction.getTransactionStatus()==2){
                                    Integer duration = commonInstructionService.isRemindForSend();
                                    if(duration !=null){
                                        InstructionLogBO logBO = new InstructionLogBO();
                                        logBO.setInstrId(instruction.getId());
                                        logBO.setTransactionStatus(instruction.getTransactionStatus());
                                        logBO.setOperateType(3);
                                        // The log entry is the one for this id with status 2 and
                                        // operation type 3; its creation time is read as text, and
                                        // a null time sends no reminder.
                                        InstructionLogBO logResult = instructionLogService.queryInstructionLogList(logBO);
                                        String sendTime = logResult.getCreateTime();
                                        if(sendTime!=null){
                                            // timeAdd adds the duration, passed as text, to the
                                            // send time; the current time is parsed back from
                                            // getCurNow so both sides are Dates compared in
                                            // milliseconds.
                                            Date expireTime = DateUtils.timeAdd(sendTime, duration.toString());
                                            Date cur = DateFormat.parseDate(DateFormat.getCurNow(), 8);
                                            if(expireTime.getTime()<cur.getTime()){
                                                CommonInstructionBO bo = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                                                LOGGER.info("同步状态已发送的指令提醒："+ JSON.toJSONString(bo));
                                                commonInstructionService.receiveRemindData(bo,"bnkp-00006");
                                            }
                                        }
                                    }
                                }
                                // 状态为未知初次查询推送
                                if(instruction.getTransactionStatus()==6 && dbTransactionStatus!=6){
                                    Boolean isUnknownFlag = commonInstructionService.isRemindForUnknownAndFail();
                                    if(isUnknownFlag){
                                        CommonInstructionBO bo = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                                        LOGGER.info("同步状态未知的指令提醒："+ JSON.toJSONString(bo));
                                        commonInstructionService.receiveRemindData(bo,"bnkp-00007");
                                    }
                                }
                                // 状态为支付失败初次查询推送
                                if(instruction.getTransactionStatus()==5 && dbTransactionStatus!=5){
                                    Boolean isFailFlag = commonInstructionService.isRemindForUnknownAndFail();
                                    if(isFailFlag){
                                        CommonInstructionBO bo = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                                        LOGGER.info("同步状态支付失败的指令提醒："+ JSON.toJSONString(bo));
                                        // 付款类型为2的支付失败不推送
                                        if(instruction.getPaymentType().intValue() != 2){
                                            commonInstructionService.receiveRemindData(bo,"bnkp-00008");
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                LOGGER.info("同步状态，推送指令异常:" + JSON.toJSONString(instruction));
                            }
                        } else {
                            // Messages from the bank lookup on are keyed by order number, while
                            // the not-found and redis-duplicate messages earlier are keyed by id.
                            err += instruction.getOrderNo() + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZEDEFECT_ERROR.getCode())+"\\n\\r";
                            LOGGER.info("根据指令id=" + id + "，指令银行端标识缺失,无法更新状态,请通过银行核实交易处理情况");
                            continue;
                        }
                    }
                } catch (Exception e) {
                    if( instruction != null ){
                        err += instruction.getOrderNo() + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZE_ERROR.getCode())+"\\n\\r";
                        LOGGER.error("指令id=" + instruction.getId()+"同步出现异常:" + e.getMessage());
                        instruction.setRespStatusDescOfBank("同步出现异常");
                        instruction.setUpdateTime(DateFormat.getCurNow());
                        AbnormalInstruction abnormalInstruction = BeanObjectCopyUtils.copyObject(new AbnormalInstruction(), instruction);
                        Integer num = abnormalInstructionDao.updateInstructionSyncAbnormal(abnormalInstruction);
                        if(num > 0){
                            List<CommonInstructionBO> commList = new ArrayList<>();
                            CommonInstructionBO commBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), abnormalInstruction);
                            commList.add(commBO);
                            commonInstructionService.syncUpdateInstructionStatus(commList);
                        }
                        CommonInstructionUtils.recordInstructionLog(instruction, 4);
                    }
                }
            }

        } catch (ISSServiceException ex) {
            LOGGER.error("指令同步异常" + JSON.toJSONString(idArr), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令同步异常" + JSON.toJSONString(idArr), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return err;
    }

    /**
     * Credit counterpart of synchronizeInstruction with a narrower path: every row uses
     * queryCreditVirementResult with no send-interface dispatch and no bank code in the key, no
     * status push or single write-back follows an update, and the error path writes only a log
     * entry without updating the row. Loading runs inside the per-id try, so if it throws,
     * creditInstruction is still null and that id adds nothing to err.
     */
    @OperationLogs(business = "com.iss.cms.bnkp.abnormal.abnormal.service.impl.AbnormalInstructionServiceImpl", operate = "bnkp.common.operate.synchronize")
    @Override
    public String synchronizeCreditInstruction(String[] idArr) {
        String err = "";
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            List<VirementResultInfo> virementResultInfoList = new ArrayList<>();
            for ( int i =0 ; i< idArr.length ; i++ ) {
                CreditInstruction creditInstruction = null;
                try {
                    String id = idArr[i].toString();
                    creditInstruction = creditInstructionDao.queryCreditInstructionById(id);
                    if (creditInstruction == null) {
                        err += id + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())+"\\n\\r";
                        LOGGER.info("根据指令id=" + id + "，查询不到指令记录");
                        continue;
                    } else if (creditInstruction.getRedisStatus() == 2) { // 检验redis状态是否重复
                        err += id + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REDIS_ERROR.getCode())+"\\n\\r";
                        LOGGER.info("异常指令id=" + id + "，redis检验重复");
                        continue;
                    }

                    // Same eligibility as the ordinary path: status 2 or 6 and send flag 3, with
                    // other rows skipped without a message.
                    if ((creditInstruction.getTransactionStatus() == 2 || creditInstruction.getTransactionStatus() == 6) && creditInstruction.getSendFlag() == 3) {
                        BankServiceUtils bankService = BankServiceUtils.getInstance(creditInstruction.getFsCode());
                        if (null == bankService) {
                            err += creditInstruction.getOrderNo() + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode())+"\\n\\r";
                            LOGGER.info("根据指令id=" + id + "，无法获取银企接口代理");
                            continue;
                        }
                        TransactionKeyOfBank pk = new TransactionKeyOfBank();
                        if (creditInstruction.getTransactionNoSegOne() != null && creditInstruction.getTransactionNoSegOne().length() > 0) {
                            pk.setTransactionNoSegOne(creditInstruction.getTransactionNoSegOne());
                            pk.setTransactionNoSegTwo(creditInstruction.getTransactionNoSegTwo());
                            pk.setTransactionNoSegThree(creditInstruction.getTransactionNoSegThree());
                            pk.setTransactionNoSegFour(creditInstruction.getTransactionNoSegFour());
                            // One bank query per row, keyed only by the four transaction number
                            // segments.
                            VirementResultInfo virementResult = bankService.queryCreditVirementResult(pk);
                            Integer dbTransactionStatus = creditInstruction.getTransactionStatus();
                            LOGGER.info("-----当前指令的状态：---" + dbTransactionStatus);
                            CommonInstructionUtils.recordBankResponse(creditInstruction,virementResult);
                            creditInstruction.setTransactionTime(DateFormat.formatDate(virementResult.getTransactionTime(), 8));
                            LOGGER.info("-----recordBankResponse之后的银行处理时间---" + creditInstruction.getTransactionTime());
                            /* 根据TransactionStatus字段来做不同处理 */
                            if (creditInstruction.getTransactionStatus() != null && creditInstruction.getTransactionStatus().longValue() == -1L) {
                                LOGGER.error("指令[id=" + creditInstruction.getId() + "],更新回来的状态是无效状态");
                                continue;
                            }
                            AbnormalInstruction abnormalInstruction = BeanObjectCopyUtils.copyObject(new AbnormalInstruction(), creditInstruction);
                            abnormalInstruction.setUpdateByCode(loginUserInfo.getUserCode());
                            abnormalInstruction.setUpdateByName(loginUserInfo.getUserName());
                            abnormalInstruction.setUpdateTime(DateFormat.getCurNow());
                            abnormalInstruction.setQueryTransactionStatus(new Integer [] {2,6});
                            abnormalInstruction.setQueryCheckStatus(new Integer [] {1,4});
                            // A zero-row update adds the update-failure message and skips logging
                            // and reminders for this row.
                            int count = abnormalInstructionDao.updateCreditInstructionAfterSync(abnormalInstruction);
                            if (count < 1) {
                                err += abnormalInstruction.getOrderNo() + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_ERROR.getCode())+"\\n\\r";
                                continue;
                            }
                            // Unlike the ordinary path, icipCode goes onto the credit instruction
                            // itself, which is the object logged next.
                            creditInstruction.setIcipCode(virementResult.getQueryPackageNo());

                            CommonInstructionUtils.recordCreditInstructionLog(creditInstruction, 4);
                            try {
                                LOGGER.info("银行返回的指令状态："+creditInstruction.getTransactionStatus());
                                // 已发送状态推送，查询超过一段时间推送一次
                                if(creditInstruction.getTransactionStatus()==2){
                                    Integer duration = commonInstructionService.isRemindForSend();
                                    if(duration !=null){
                                        InstructionLogBO logBO = new InstructionLogBO();
                                        logBO.setInstrId(creditInstruction.getId());
                                        logBO.setTransactionStatus(creditInstruction.getTransactionStatus());
                                        logBO.setOperateType(3);
                                        InstructionLogBO logResult = instructionLogService.queryInstructionLogList(logBO);
                                        String sendTime = logResult.getCreateTime();
                                        if(sendTime!=null){
                                            Date expireTime = DateUtils.timeAdd(sendTime, duration.toString());
                                            Date cur = DateFormat.parseDate(DateFormat.getCurNow(), 8);
                                            if(expireTime.getTime()<cur.getTime()){
                                                CommonInstructionBO bo = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), creditInstruction);
                                                LOGGER.info("同步状态已发送的信贷指令提醒："+ JSON.toJSONString(bo));
                                                commonInstructionService.receiveRemindData(bo,"bnkp-00026");
                                            }
                                        }
                                    }
                                }
                                // 状态为未知初次查询推送
                                if(creditInstruction.getTransactionStatus()==6 && dbTransactionStatus!=6){
                                    Boolean isUnknownFlag = commonInstructionService.isRemindForUnknownAndFail();
                                    if(isUnknownFlag){
                                        CommonInstructionBO bo = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), creditInstruction);
                                        LOGGER.info("同步状态未知的信贷指令提醒："+ JSON.toJSONString(bo));
                                        commonInstructionService.receiveRemindData(bo,"bnkp-00027");
                                    }
                                }
                                // 状态为支付失败初次查询推送
                                if(creditInstruction.getTransactionStatus()==5 && dbTransactionStatus!=5){
                                    // No payment type is excluded here, unlike the ordinary
                                    // failure reminder.
                                    Boolean isFailFlag = commonInstructionService.isRemindForUnknownAndFail();
                                    if(isFailFlag){
                                        CommonInstructionBO bo = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), creditInstruction);
                                        LOGGER.info("同步状态支付失败的信贷指令提醒："+ JSON.toJSONString(bo));
                                        commonInstructionService.receiveRemindData(bo,"bnkp-00028");
                                    }
                                }
                            } catch (Exception ex) {
                                LOGGER.info("同步状态，推送信贷指令异常:" + JSON.toJSONString(creditInstruction));
                            }
                        } else {
                            err += creditInstruction.getOrderNo() + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZEDEFECT_ERROR.getCode())+"\\n\\r";
                            LOGGER.info("根据指令id=" + id + "，指令银行端标识缺失,无法更新状态,请通过银行核实交易处理情况");
                            continue;
                        }
                    }
                } catch (Exception e) {
                    // Only the message, a log line and a log entry with the failure description
                    // are produced; the credit row itself is not updated here.
                    if( creditInstruction != null ){
                        err += creditInstruction.getOrderNo() + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZE_ERROR.getCode())+"\\n\\r";
                        LOGGER.error("指令id=" + creditInstruction.getId()+"同步信贷指令出现异常:" + e.getMessage());
                        creditInstruction.setRespStatusDescOfBank("同步信贷指令出现异常");
                        creditInstruction.setUpdateTime(DateFormat.getCurNow());
                        CommonInstructionUtils.recordCreditInstructionLog(creditInstruction, 4);
                    }
                }
            }

        } catch (ISSServiceException ex) {
            LOGGER.error("信贷指令同步异常" + JSON.toJSONString(idArr), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("信贷指令同步异常" + JSON.toJSONString(idArr), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return err;    }

    /**
     * Manually confirms each id as paid: the loaded row gets new status 4, check status 2, the
     * current user and paySuccessTime as transaction time, and is written by
     * updateTransactionStatusUpdate. Each id is handled on its own and the call returns the
     * collected order-number messages.
     */
    @OperationLogs(business = "com.iss.cms.bnkp.abnormal.abnormal.service.impl.AbnormalInstructionServiceImpl", operate = "bnkp.common.operate.paySuccess")
    @Override
    public String doPaySuccess(String[] idArr, String paySuccessTime) {
        String err = "";
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
                for ( int i =0 ; i< idArr.length ; i++ ) {
                    Instruction instruction = null;
                    try {
                        // An id that loads as null throws at the first setter with instruction
                        // still null, so the catch adds no message for it.
                        instruction = instructionDao.queryInstructionById(idArr[i].toString());
                        instruction.setTransactionStatusUpdate(4);
                        instruction.setCheckStatus(2);
                        instruction.setUpdateByCode(loginUserInfo.getUserCode());
                        instruction.setUpdateByName(loginUserInfo.getUserName());
                        instruction.setUpdateTime(DateFormat.getCurNow());
                        // paySuccessTime is stored as given, with no format check here.
                        instruction.setTransactionTime(paySuccessTime);
                        // A row that no longer matches, for example one whose status has left 2
                        // and 6 or whose data version has changed, adds an err entry and is skipped.
                        if (this.updateTransactionStatusUpdate(instruction) < 1) {
                            err += instruction.getOrderNo() + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_PAYSUCCESS_ERROR.getCode())+"\\n\\r";
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if( instruction != null ){
                            err += instruction.getOrderNo() + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_PAYSUCCESS_ERROR.getCode())+"\\n\\r";
                            LOGGER.error("指令id=" + instruction.getId()+"支付成功出现异常:" + e.getMessage());
                        }
                    }
                    // This runs unless the update matched no row, including when instruction is
                    // null. Errors here are only logged.
                    try {
                        LOGGER.info("支付成功后，推送待复核指令:" + JSON.toJSONString(instruction));
                        // The reminder carries the instruction as changed above, including its new
                        // status value and check status 2.
                        CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                        commonInstructionService.receiveRemindData(commonInstructionBO, "bnkp-00005");
                    } catch (Exception ex) {
                        LOGGER.info("支付成功后，推送待复核指令异常:" + JSON.toJSONString(instruction));
                    }
            }

        } catch (ISSServiceException ex) {
            LOGGER.error("支付成功异常" + JSON.toJSONString(idArr), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("支付成功异常" + JSON.toJSONString(idArr), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return err;
    }

    /** 标识支付失败，可以批量，改变状态至5 支付失败 */
    @OperationLogs(business = "com.iss.cms.bnkp.abnormal.abnormal.service.impl.AbnormalInstructionServiceImpl", operate = "bnkp.common.operate.payFailed")
    @Override
    public String doPayFailed(String[] idArr) {
        String err = "";
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            for ( int i =0 ; i< idArr.length ; i++ ) {
                Instruction instruction = null;
                try {
                    instruction = instructionDao.queryInstructionById(idArr[i].toString());
                    // Unlike the success path, no transaction time is set, so the map built by
                    // updateTransactionStatusUpdate carries the time the row was loaded with.
                    instruction.setTransactionStatusUpdate(5);
                    instruction.setCheckStatus(2);
                    instruction.setUpdateByCode(loginUserInfo.getUserCode());
                    instruction.setUpdateByName(loginUserInfo.getUserName());
                    instruction.setUpdateTime(DateFormat.getCurNow());
                    // Same guard as pay success: a zero count from the status-and-version
                    // condition adds the pay-failed message and skips the reminder.
                    if (this.updateTransactionStatusUpdate(instruction) < 1) {
                        err += instruction.getOrderNo() + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_PAYFAILED_ERROR.getCode())+"\\n\\r";
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if( instruction != null ){
                        err += instruction.getOrderNo() + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_PAYFAILED_ERROR.getCode())+"\\n\\r";
                        LOGGER.error("指令id=" + instruction.getId()+"支付失败出现异常:" + e.getMessage());
                    }
                }
                // Runs for every id except one skipped after a zero-count update, and sends the
                // same reminder code bnkp-00005 as pay success.
                try {
                    LOGGER.info("支付失败后，推送待复核指令:" + JSON.toJSONString(instruction));
                    CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                    commonInstructionService.receiveRemindData(commonInstructionBO, "bnkp-00005");
                } catch (Exception ex) {
                    LOGGER.info("支付失败后，推送待复核指令异常:" + JSON.toJSONString(instruction));
                }
            }

        } catch (ISSServiceException ex) {
            LOGGER.error("支付失败异常" + JSON.toJSONString(idArr), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("支付失败异常" + JSON.toJSONString(idArr), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return err;
    }

    /**
     * Writes a manual status change through a key-value map rather than the entity and returns the
     * matched row count, which callers treat as failure when below 1. The new status goes under
     * transactionStatusUpdate while oldTransactionStatus lists 2 and 6, so the old and new values
     * travel under separate keys.
     */
    @Override
    public Integer updateTransactionStatusUpdate(Instruction instruction) {
        int count = 0;
        try {
            HashMap<String, Object> bankInstructionQueryMap1 = new HashMap<>();
            bankInstructionQueryMap1.put("transactionTime",instruction.getTransactionTime());
            bankInstructionQueryMap1.put("transactionStatusUpdate", instruction.getTransactionStatusUpdate());
            bankInstructionQueryMap1.put("checkStatus", instruction.getCheckStatus());
            // updateTime is taken afresh here; the updateTime the caller set on the instruction is
            // not put in the map.
            bankInstructionQueryMap1.put("updateTime",DateFormat.getCurNow());
            bankInstructionQueryMap1.put("updateByCode",instruction.getUpdateByCode());
            bankInstructionQueryMap1.put("updateByName",instruction.getUpdateByName());
            bankInstructionQueryMap1.put("id", instruction.getId());
            List<Integer> oldTransactionStatus = new ArrayList<>();
            oldTransactionStatus.add(2);
            oldTransactionStatus.add(6);
            bankInstructionQueryMap1.put("oldTransactionStatus", oldTransactionStatus);
            // 乐观锁版本
            bankInstructionQueryMap1.put("dataVersion", instruction.getDataVersion());

            // Only a row whose redis status is 2 gets the extra redisStatus 1 and
            // redisStatusUpdate 2 entries; a null or other redis status leaves both keys out of
            // the map.
            if(instruction.getRedisStatus() != null && instruction.getRedisStatus() == 2 ){
                bankInstructionQueryMap1.put("redisStatus", 1);
                bankInstructionQueryMap1.put("redisStatusUpdate", 2);
            }
            // The DAO's row count is returned as is; the data version in the map is the one read
            // when the caller loaded the row.
            count = abnormalInstructionDao.updateTransactionStatusUpdate(bankInstructionQueryMap1);
        } catch (ISSServiceException ex) {
            LOGGER.error("更新信贷指令 异常" + JSON.toJSONString(instruction), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("更新信贷指令 异常" + JSON.toJSONString(instruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return count;
    }

    /**
     * Candidate list for automatic sync: status 2 or 6, send flag 3, check status 1 or 4 and redis
     * status 1, set after copying so they override the request. Only the first 2000 rows are read,
     * with the no-count flag on, and no user data authority is applied; an empty result gives an
     * empty list.
     */
    @Override
    public List<AbnormalInstructionBO> queryAbnormalInstructionForSynchronize(AbnormalInstructionBO abnormalInstructionBO) {
        List<AbnormalInstructionBO> listAbnormalInstructionBO = new ArrayList<>();
        try {
            AbnormalInstruction abnormalInstruction = BeanObjectCopyUtils.copyObject(new AbnormalInstruction(), abnormalInstructionBO);
            abnormalInstruction.setQueryTransactionStatus(new Integer [] {2,6});
            abnormalInstruction.setSendFlag(3);
            abnormalInstruction.setQueryCheckStatus(new Integer [] {1,4});
            abnormalInstruction.setRedisStatus(1);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setStart(0);
            pageInfo.setLimit(2000);
            pageInfo.setPageQueryNoCountFlag(true);
            PageResult<Instruction> pageResult = abnormalInstructionDao.queryAbnormalInstructionForSynchronize(abnormalInstruction, pageInfo);
            List<Instruction> listInstruction = pageResult.getRows();
            if (listInstruction != null && listInstruction.size() > 0) {
                listAbnormalInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(AbnormalInstructionBO.class, listInstruction);
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("获取以发送可以自动同步的指令失败" + JSON.toJSONString(abnormalInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取以发送可以自动同步的指令失败" + JSON.toJSONString(abnormalInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return listAbnormalInstructionBO;
    }

    /**
     * Same filters as queryAbnormalInstructionForSynchronize, but the caller's page is used and
     * only each row's batch number is returned, in row order.
     */
    @Override
    public List<String> queryInstructionNoForSynchronize(AbnormalInstructionBO abnormalInstructionBO, PageInfo pageInfo) {
        List<String> batchNOList = new ArrayList<>();
        try {
            AbnormalInstruction abnormalInstruction = BeanObjectCopyUtils.copyObject(new AbnormalInstruction(), abnormalInstructionBO);
            abnormalInstruction.setQueryTransactionStatus(new Integer [] {2,6});
            abnormalInstruction.setSendFlag(3);
            abnormalInstruction.setQueryCheckStatus(new Integer [] {1,4});
            abnormalInstruction.setRedisStatus(1);

            PageResult<Instruction> pageResult = abnormalInstructionDao.queryInstructionBatchNoForSynchronize(abnormalInstruction, pageInfo);

            List<Instruction> listInstruction = pageResult.getRows();
            if (listInstruction != null && listInstruction.size() > 0) {
                for(Instruction instruction :  listInstruction){
                    batchNOList.add(instruction.getBatchNo());
                }
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("获取以发送可以自动同步的指令失败" + JSON.toJSONString(abnormalInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取以发送可以自动同步的指令失败" + JSON.toJSONString(abnormalInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return batchNOList;
    }

    /**
     * 查询可以自动同步的已发送的信贷指令
     */
    @Override
    public List<AbnormalInstructionBO> queryAbnormalCreditInstructionForSynchronize(AbnormalInstructionBO abnormalInstructionBO) {
        List<AbnormalInstructionBO> listAbnormalInstructionBO = new ArrayList<>();
        try {
            AbnormalInstruction abnormalInstruction = BeanObjectCopyUtils.copyObject(new AbnormalInstruction(), abnormalInstructionBO);
            abnormalInstruction.setQueryTransactionStatus(new Integer [] {2,6});
            abnormalInstruction.setSendFlag(3);
            abnormalInstruction.setQueryCheckStatus(new Integer [] {1,4});
            abnormalInstruction.setRedisStatus(1);
            // Same first 2000 rows as the ordinary candidate query, except the no-count flag is
            // left unset on this page.
            PageInfo pageInfo = new PageInfo();
            pageInfo.setStart(0);
            pageInfo.setLimit(2000);
            PageResult<CreditInstruction> pageResult = abnormalInstructionDao.queryAbnormalCreditInstructionForSynchronize(abnormalInstruction, pageInfo);
            List<CreditInstruction> listCreditInstruction = pageResult.getRows();
            if (listCreditInstruction != null && listCreditInstruction.size() > 0) {
                listAbnormalInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(AbnormalInstructionBO.class, listCreditInstruction);
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("获取以发送可以自动同步的信贷指令失败" + JSON.toJSONString(abnormalInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取以发送可以自动同步的信贷指令失败" + JSON.toJSONString(abnormalInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return listAbnormalInstructionBO;
    }

    /**
     * Paged credit list built like queryAbnormalInstructionByPage, with one addition: an orgKey in
     * the request narrows the organisation scope to that single key.
     */
    @Override
    public PageResult<AbnormalCreditInstructionBO> queryAbnormalCreditInstructionByPage(AbnormalCreditInstructionBO abnormalInstructionBO, PageInfo pageInfo) {
        PageResult<AbnormalCreditInstructionBO> pageNewResult = null;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            AbnormalCreditInstruction abnormalInstruction = BeanObjectCopyUtils.copyObject(new AbnormalCreditInstruction(), abnormalInstructionBO);
            if (StringUtils.isNotBlank(abnormalInstruction.getSendTimeStart())) {
                abnormalInstruction.setSendTimeStart(abnormalInstruction.getSendTimeStart() + " 00:00:00");
            }

            if (StringUtils.isNotBlank(abnormalInstruction.getSendTimeEnd())) {
                abnormalInstruction.setSendTimeEnd(abnormalInstruction.getSendTimeEnd() + " 23:59:59");
            }

            QueryDataAuthBO queryDataAuthBO = commonApiClientService.queryDataAuth(loginUserInfo.getUserId());


            List<String> orgstructDataAuthOfUser = (List<String>)queryDataAuthBO.getDataAuthMap().get("1");
            // An orgKey must be in the user's organisation list when that list exists: with orgs
            // [A, B], orgKey B gives scope [B] and orgKey C throws. A null list accepts any
            // orgKey. The thrown exception is an ISSServiceException, so the handler logs and
            // rethrows it unchanged.
            if(StringUtils.isNotBlank(abnormalInstructionBO.getOrgKey())){
                if(orgstructDataAuthOfUser != null && !orgstructDataAuthOfUser.contains(abnormalInstructionBO.getOrgKey())){
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), new IllegalArgumentException("orgKey"));
                }
                List<String> orgstructDataAuth = new ArrayList<String>();
                orgstructDataAuth.add(abnormalInstructionBO.getOrgKey());
                abnormalInstruction.setOrgstructDataAuth(orgstructDataAuth);
            }else{
                abnormalInstruction.setOrgstructDataAuth(orgstructDataAuthOfUser);
            }

            abnormalInstruction.setBankAccountDataAuth((List<String>)queryDataAuthBO.getDataAuthMap().get("2"));
            abnormalInstruction.setCurrencyDataAuth((List<String>)queryDataAuthBO.getDataAuthMap().get("5"));
            abnormalInstruction.setBusinessTypeIdDataAuth((List<String>)queryDataAuthBO.getDataAuthMap().get("4"));

            // Same status switch as the ordinary paged query: 2 gives status 6 alone, 1 or
            // anything else gives the set {2,6}.
            if(abnormalInstructionBO.getIsQuerySendInstruction() != null && abnormalInstructionBO.getIsQuerySendInstruction() == 2){
                abnormalInstruction.setTransactionStatus(new Integer(6));
            }else if(abnormalInstructionBO.getIsQuerySendInstruction() != null && abnormalInstructionBO.getIsQuerySendInstruction() == 1){
                abnormalInstruction.setQueryTransactionStatus(new Integer [] {2,6});
                abnormalInstruction.setTransactionStatus(null);
            }else{
                abnormalInstruction.setQueryTransactionStatus(new Integer [] {2,6});
            }
            abnormalInstruction.setQueryCheckStatus(new Integer [] {1,4});
            abnormalInstruction.setSendFlag(3);
            PageResult<AbnormalCreditInstruction> pageResult = abnormalInstructionDao.queryAbnormalCreditInstructionByPage(abnormalInstruction, pageInfo);
            List<AbnormalCreditInstruction> listAbnormalInstruction = pageResult.getRows();
            List<AbnormalCreditInstructionBO> listAbnormalInstructionBO = new ArrayList<>();
            if(listAbnormalInstruction != null && listAbnormalInstruction.size() > 0){
                // Flags follow the same copy, flag and copy-back steps as the ordinary page, using
                // the credit helper on SingleCreditInstructionBO copies.
                listAbnormalInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(AbnormalCreditInstructionBO.class,listAbnormalInstruction);
                List<SingleCreditInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(SingleCreditInstructionBO.class,listAbnormalInstructionBO);
                CommonInstructionUtils.setCreditSensitiveFlag(listCommonInstructionBO);
                listAbnormalInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(AbnormalCreditInstructionBO.class,listCommonInstructionBO);
            }
            pageNewResult = new PageResult<>(pageResult.getTotal(), listAbnormalInstructionBO);
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询信贷异常指令表 异常" + JSON.toJSONString(abnormalInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询信贷异常指令表 异常" + JSON.toJSONString(abnormalInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return pageNewResult;
    }

    /**
     * Credit detail by id with no status filter: the row is flagged by the credit sensitivity and
     * modifiable-config helpers on a one-element list, given its payment type name, and given a
     * loan contract list built from two comma-separated fields.
     */
    @Override
    public AbnormalCreditInstructionBO queryAbnormalCreditInstructionById(String id) {
        AbnormalCreditInstructionBO newAbnormalInstructionBO = null;
        try {
            CreditInstruction newInstruction = creditInstructionDao.queryCreditInstructionById(id);
            SingleCreditInstructionBO singleCreditInstructionBO = BeanObjectCopyUtils.copyObject(new SingleCreditInstructionBO(), newInstruction);
            List<SingleCreditInstructionBO> listSingleInstructionBO = new ArrayList<>();
            listSingleInstructionBO.add(singleCreditInstructionBO);
            CommonInstructionUtils.setCreditSensitiveFlag(listSingleInstructionBO);
            CommonInstructionUtils.setCreditModifiableConfig(listSingleInstructionBO);
            newAbnormalInstructionBO = BeanObjectCopyUtils.copyObject(new AbnormalCreditInstructionBO(),listSingleInstructionBO.get(0));
            // The name comes from the payment type of the copy made before the helpers ran.
            newAbnormalInstructionBO.setPaymentTypeStr(BnkpConstant.BnkpPaymentType.getName(singleCreditInstructionBO.getPaymentType()));
            List<LoanContractBO> loanList = new ArrayList<LoanContractBO>();
            String loanNo_s = newInstruction.getLoanNoticeNo();
            String loanAmount_s = newInstruction.getLoanNoticeAmount();
            String [] loanNo = null;
            String [] loanAmount = null;
            // split keeps empty middle entries but drops trailing empty ones, so "L1,,L3" gives
            // three numbers and "L1,L2," gives two.
            if(StringUtils.isNotEmpty(loanNo_s)){
                loanNo = loanNo_s.split(",");
            }
            if(StringUtils.isNotEmpty(loanAmount_s)){
                loanAmount = loanAmount_s.split(",");
            }
            // Numbers and amounts are paired by position with the instruction's currency: "L1,L2"
            // and "100,200" give contracts (L1, 100) and (L2, 200). A blank field on either side
            // gives an empty list; extra amounts are ignored, and fewer amounts than numbers ends
            // in an index error that the handler wraps.
            if(loanNo != null && loanAmount != null){
                for (int i=0; i< loanNo.length; i++) {
                    LoanContractBO obj = new LoanContractBO(loanNo[i],loanAmount[i],newInstruction.getCurrencyType(),newInstruction.getCurrencyName());
                    loanList.add(obj);
                }
            }
            newAbnormalInstructionBO.setLoanContractList(loanList);
        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询信贷指令表 异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询信贷指令表 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return newAbnormalInstructionBO;
    }

    /**
     * Credit counterpart of doPaySuccess: same status 4, check status 2 and transaction time,
     * written by updateCreditTransactionStatusUpdate, with reminder bnkp-00025 after every id not
     * skipped by a zero count.
     */
    @Override
    public String doPaySuccessCreditInstruction(String[] idArr, String paySuccessTime) {
        String err = "";
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            for ( int i =0 ; i< idArr.length ; i++ ) {
                CreditInstruction instruction = null;
                try {
                    // A null load throws at the first setter with instruction still null, so no
                    // message is added, and the reminder step still runs with that null
                    // instruction.
                    instruction = creditInstructionDao.queryCreditInstructionById(idArr[i].toString());
                    instruction.setTransactionStatusUpdate(4);
                    instruction.setCheckStatus(2);
                    instruction.setUpdateByCode(loginUserInfo.getUserCode());
                    instruction.setUpdateByName(loginUserInfo.getUserName());
                    instruction.setUpdateTime(DateFormat.getCurNow());
                    instruction.setTransactionTime(paySuccessTime);
                    if (this.updateCreditTransactionStatusUpdate(instruction) < 1) {
                        err += instruction.getOrderNo() + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_PAYSUCCESS_ERROR.getCode())+"\\n\\r";
                        continue;
                    }
                } catch (Exception e) {
                    if( instruction != null ){
                        err += instruction.getOrderNo() + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_PAYSUCCESS_ERROR.getCode())+"\\n\\r";
                        LOGGER.error("指令id=" + instruction.getId()+"信贷指令支付成功出现异常:", e);
                    }
                }
                try {
                    LOGGER.info("信贷指令支付成功后，推送待复核指令:" + JSON.toJSONString(instruction));
                    CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                    commonInstructionService.receiveRemindData(commonInstructionBO, "bnkp-00025");
                } catch (Exception ex) {
                    LOGGER.info("信贷指令支付成功后，推送待复核指令异常:" + JSON.toJSONString(instruction));
                }
            }

        } catch (ISSServiceException ex) {
            LOGGER.error("信贷指令支付成功异常" + JSON.toJSONString(idArr), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("信贷指令支付成功异常" + JSON.toJSONString(idArr), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return err;
    }

    /**
     * Credit counterpart of doPayFailed: status 5 and check status 2 with the loaded transaction
     * time, and the same reminder code bnkp-00025 as credit pay success.
     */
    @Override
    public String doPayFailedCreditInstruction(String[] idArr) {

        String err = "";
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            for ( int i =0 ; i< idArr.length ; i++ ) {
                CreditInstruction instruction = null;
                try {
                    instruction = creditInstructionDao.queryCreditInstructionById(idArr[i].toString());
                    instruction.setTransactionStatusUpdate(5);
                    instruction.setCheckStatus(2);
                    instruction.setUpdateByCode(loginUserInfo.getUserCode());
                    instruction.setUpdateByName(loginUserInfo.getUserName());
                    instruction.setUpdateTime(DateFormat.getCurNow());
                    if (this.updateCreditTransactionStatusUpdate(instruction) < 1) {
                        err += instruction.getOrderNo() + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_PAYFAILED_ERROR.getCode())+"\\n\\r";
                        continue;
                    }
                } catch (Exception e) {
                    if( instruction != null ){
                        err += instruction.getOrderNo() + ":" +TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_PAYFAILED_ERROR.getCode())+"\\n\\r";
                        LOGGER.error("指令id=" + instruction.getId()+"信贷指令支付失败出现异常:", e);
                    }
                }
                try {
                    LOGGER.info("信贷指令支付失败后，推送待复核指令:" + JSON.toJSONString(instruction));
                    CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                    commonInstructionService.receiveRemindData(commonInstructionBO, "bnkp-00025");
                } catch (Exception ex) {
                    LOGGER.info("信贷指令支付失败后，推送待复核指令异常:" + JSON.toJSONString(instruction));
                }
            }

        } catch (ISSServiceException ex) {
            LOGGER.error("信贷指令支付失败异常" + JSON.toJSONString(idArr), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("信贷指令支付失败异常" + JSON.toJSONString(idArr), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return err;
    }

    /**
     * Same map and guard as updateTransactionStatusUpdate, applied to the credit DAO; the redis
     * entries are added only for redis status 2, and callers read the returned count by the same
     * below-1 failure rule.
     */
    @Override
    public Integer updateCreditTransactionStatusUpdate(CreditInstruction instruction) {

        int count = 0;
        try {
            HashMap<String, Object> bankInstructionQueryMap1 = new HashMap<>();
            bankInstructionQueryMap1.put("transactionTime",instruction.getTransactionTime());
            bankInstructionQueryMap1.put("transactionStatusUpdate", instruction.getTransactionStatusUpdate());
            bankInstructionQueryMap1.put("checkStatus", instruction.getCheckStatus());
            bankInstructionQueryMap1.put("updateTime",DateFormat.getCurNow());
            bankInstructionQueryMap1.put("updateByCode",instruction.getUpdateByCode());
            bankInstructionQueryMap1.put("updateByName",instruction.getUpdateByName());
            bankInstructionQueryMap1.put("id", instruction.getId());
            List<Integer> oldTransactionStatus = new ArrayList<>();
            oldTransactionStatus.add(2);
            oldTransactionStatus.add(6);
            bankInstructionQueryMap1.put("oldTransactionStatus", oldTransactionStatus);
            // 乐观锁版本
            bankInstructionQueryMap1.put("dataVersion", instruction.getDataVersion());

            if(instruction.getRedisStatus() != null && instruction.getRedisStatus() == 2 ){
                bankInstructionQueryMap1.put("redisStatus", 1);
                bankInstructionQueryMap1.put("redisStatusUpdate", 2);
            }
            count = abnormalInstructionDao.updateCreditTransactionStatusUpdate(bankInstructionQueryMap1);
        } catch (ISSServiceException ex) {
            LOGGER.error("更新信贷指令 异常" + JSON.toJSONString(instruction), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("更新信贷指令 异常" + JSON.toJSONString(instruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return count;

    }


}
