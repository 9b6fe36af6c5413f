package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.constant.BnkpCommonValue;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.extend.custom.service.CustomBnkpService;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.log.bo.InstructionLogBO;
import com.iss.cms.bnkp.log.service.InstructionLogService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.lock.DistributedLock;
import com.iss.cms.core.lock.DistributedLockFactory;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.itreasury.bs.ForeignExchangeTransactionInfo;
import com.iss.itreasury.bs.ReimburseTransactionInfo;
import com.iss.itreasury.bs.TransactionInfo;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.constant.VirementBatchType;
import com.iss.itreasury.bs.swiftdirect.SwiftTransactionInfo;
import com.iss.itreasury.bs.swiftdirect.SwiftVirementResult;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {
    private final Logger LOGGER = LoggerFactory.getLogger(CommonInstructionServiceImpl.class);

    @Autowired
    private CommonInstructionDao commonInstructionDao;

    @Autowired
    private InstructionLogService instructionLogService;

    @Autowired
    private CustomBnkpService customBnkpService;

    @Override
    public void sendInstructionToICIP(List<CommonInstructionBO> commonInstructionBOList) {
        DistributedLock distributedLock = null;
        boolean lockFlag = false;
        try {


            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }


            BankServiceUtils bankService = null;

            List<Instruction> instructionList = BeanObjectCopyUtils.copyListObjToListObj(Instruction.class, commonInstructionBOList);
            int total = instructionList.size();

            List<ReimburseTransactionInfo> reimburseTransactionInfoList = new ArrayList<>();
            ReimburseTransactionInfo[] reimburse = new ReimburseTransactionInfo[total];

            List<TransactionInfo> transactionInfoList = new ArrayList<>();
            TransactionInfo[] transInfo = new TransactionInfo[total];

            List<ForeignExchangeTransactionInfo> foreignExchangeTransactionInfoList = new ArrayList<>();
            ForeignExchangeTransactionInfo[] foreignExchange = new ForeignExchangeTransactionInfo[total];

            List<SwiftTransactionInfo> swiftTransactionInfoList = new ArrayList<>();
            SwiftTransactionInfo[] swiftTransactionInfo = new SwiftTransactionInfo[total];

            List<TransactionInfo> transactionInfoLoanAndPayList = new ArrayList<>();//放款还款

            VirementResultInfo[] batchVirementResultInfo = null; // 批量支付返回结果集
            Object o = null; // 单笔支付返回结果值

            int busType = 0;
            List<Instruction> bankInstrInfoList = new ArrayList<>();

            distributedLock = DistributedLockFactory.getDistributedLock();
            //申请单笔和网银的时候，以订单号作为锁key，批量是以主订单号作为锁key
            if (instructionList.get(0).getPaymentType() == 2) {
                lockFlag = distributedLock.getLock(BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_LOCK_KEY + instructionList.get(0).getMainOrderNo() + instructionList.get(0).getBatchNo());
                //看一下是批量定向还是批量内部是否重新获取BUSTYPE
                if ((instructionList.get(0).getDirectBank().equals("B0001H111000001") || instructionList.get(0).getDirectBank().trim().equals("ICBC"))
                        && instructionList.get(0).getPaymentType() == 2 && instructionList.get(0).getToAcctSettleMode() == 2) {
                    // busType stays 0 unless the list is a type-2 payment through one of these two
                    // direct banks with settle mode 2. Only then is it looked up from the pay
                    // account and main order number.
                    busType = getBatchInstructionBusType(instructionList.get(0).getPayAccountNo(), instructionList.get(0).getMainOrderNo());
                }
            } else {
                lockFlag = distributedLock.getLock(BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_LOCK_KEY + instructionList.get(0).getOrderNo() + instructionList.get(0).getBatchNo());
            }
            // When another node holds the lock, the call only logs and returns. Nothing is sent or
            // marked failed.
            if (!lockFlag) {
                LOGGER.info("[" + commonInstructionBOList + "]获取分布式锁失败:" + JSON.toJSONString(commonInstructionBOList));
                return;
            }


            try {

                // One bank service, chosen by the first instruction's fsCode, sends every
                // instruction in the list.
                bankService = BankServiceUtils.getInstance(instructionList.get(0).getFsCode());
                if (bankService == null) {
                    //修改本批交易失败
                    String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode());
                    // Without a bank service, every instruction in the list is marked failed with
                    // the fsCode error text before returning.
                    updateTransactionStatusForAutoSendToBank(commonInstructionBOList, messageBankService);
                    return;
                }

                for (int i = 0; i < total; i++) {

                    //没有网银的集团内批量转账单笔支付第一段传订单号
                    if (instructionList.get(i).getPaymentType() == 2) {
                        instructionList.get(i).setTransactionNoSegOne(instructionList.get(i).getMainOrderNo());
                    } else {
                        instructionList.get(i).setTransactionNoSegOne(instructionList.get(i).getOrderNo());
                    }
                    //发送前校验
                    String messageBeforeValid = validInstructionBeforeSend(instructionList.get(i));
                    // A validation message ends the whole call before any bank request.
                    // Instructions earlier in the loop keep whatever state they were already
                    // given.
                    if (!StringUtils.isEmpty(messageBeforeValid)) {
                        return;
                    }
                    instructionList.get(i).setUpdateByCode(loginUserInfo.getUserCode());
                    instructionList.get(i).setUpdateByName(loginUserInfo.getUserName());
                    instructionList.get(i).setUpdateTime(DateFormat.getCurNow());

                    // transInfo is built for every instruction, because the reimburse, foreign
                    // exchange, loan and repayment forms are all derived from it.
                    transInfo[i] = convertToBSInstruction(instructionList.get(i), busType);

                    // 定制化字段赋值
                    customBnkpService.fillCustomTransactionInfo(instructionList.get(i).getId(), transInfo[i]);


                    // Interfaces 2, 3 and 9 also get a reimburse form. The send branch below reads
                    // these from reimburseTransactionInfoList.
                    if (instructionList.get(i).getSendInterface() == 2 || instructionList.get(i).getSendInterface() == 3 || instructionList.get(i).getSendInterface() == 9) {
                        reimburse[i] = new ReimburseTransactionInfo(transInfo[i]);
                        // 这两个1、2是一样的，此处先同步一下
                        if (reimburse[i].getAbstract()!=null) {
                            reimburse[i].setAbstract(reimburse[i].getAbstract());
                        }
                        reimburse[i].setBUSCOD(instructionList.get(i).getBuscod());
                        reimburse[i].setBUSMOD(instructionList.get(i).getBusmod());
                        reimburse[i].setMODALS(instructionList.get(i).getModals());
                        reimburse[i].setC_TRSTYP(instructionList.get(i).getCtrstyp());
                        //这里是两个值businessCode businessCodeName对应getModals()
                        reimburse[i].setBusinessCode(instructionList.get(i).getModals());
                        reimburse[i].setBusinessCodeName(instructionList.get(i).getModals());
                    }
                    //批量代发单笔工薪必须置吧salary字段值为1
                    if (instructionList.get(i).getSendInterface() == 9) {
                        // Interface 9 is always in the 2/3/9 set above, so reimburse[i] is set by
                        // this point.
                        reimburse[i].setSalary(true);
                    }
                    //外汇结售汇
                    if (instructionList.get(i).getSendInterface() == 6 || instructionList.get(i).getSendInterface() == 10) {
                        foreignExchange[i] = convertToForeignExchange(instructionList.get(i), transInfo[i]);
                    }

                    if (instructionList.get(i).getSendInterface() == 14) {
                        // SWIFT single sends replace the order-based first segment with a
                        // generated ID and fix segment three at "1".
                        instructionList.get(i).setTransactionNoSegOne(IDGenerateUtil.getID("SEQ_INSTRUCT_BASIC"));
                        instructionList.get(i).setTransactionNoSegThree("1");
                        swiftTransactionInfo[i] = convertToSwiftTransactionInfo(instructionList.get(i));
                    }
                    //放款
                    if (instructionList.get(i).getSendInterface() == 7) {
                        // For loans (7) the receive account fills the pay account fields;
                        // repayments (8) keep the pay account.
                        transInfo[i].setBizType("01");
                        transInfo[i].setPayAccountNo(instructionList.get(i).getReceiveAccountNo());
                        transInfo[i].setPayAccountName(instructionList.get(i).getReceiveAccountName());
                    }
                    //还款
                    if (instructionList.get(i).getSendInterface() == 8) {
                        transInfo[i].setBizType("02");
                        transInfo[i].setPayAccountNo(instructionList.get(i).getPayAccountNo());
                        transInfo[i].setPayAccountName(instructionList.get(i).getPayAccountName());
                    }

                    //调用前更改状态预防多线发送
                    int count = lockInstructionSendFlag(instructionList.get(i));
                    if (count < 1) {
                        LOGGER.info("[" + commonInstructionBOList.get(i).getId() + "]发送前修改指令状态失败,可能该笔指令已被线程使用:" + JSON.toJSONString(commonInstructionBOList));
                        return;
                    }

                    List<CommonInstructionBO> commList = new ArrayList<>();
                    CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instructionList.get(i));
                    commList.add(commBO);
                    syncUpdateInstructionStatus(commList);

                    // Only instructions that pass this check are sent. bankInstrInfoList and the
                    // per-interface lists are appended in the same step, so their positions line
                    // up. That alignment matters when results are read by index below.
                    boolean flag = this.preventRepetition(instructionList.get(i));
                    if (flag) {
                        LOGGER.info("[" + commonInstructionBOList.get(i).getId() + "]发送前修改指令发送标识为已发送");
                        //交易流水
                        CommonInstructionUtils.recordInstructionLog(instructionList.get(i), 3);
                        // The in-memory copy gets the version increment and send flag 3, so later
                        // copies built from it carry those values.
                        instructionList.get(i).setDataVersion(instructionList.get(i).getDataVersion() + 1);
                        instructionList.get(i).setSendFlag(3);
                        bankInstrInfoList.add(instructionList.get(i));

                        if (instructionList.get(i).getSendInterface() == 2 || instructionList.get(i).getSendInterface() == 3 || instructionList.get(i).getSendInterface() == 9) {
                            reimburseTransactionInfoList.add(reimburse[i]);
                        }
                        if (instructionList.get(i).getSendInterface() == 1 || instructionList.get(i).getSendInterface() == 4 || instructionList.get(i).getSendInterface() == 5 || instructionList.get(i).getSendInterface() == 11 || instructionList.get(i).getSendInterface() == 12) {
                            transactionInfoList.add(transInfo[i]);
                        }
                        if (instructionList.get(i).getSendInterface() == 6 || instructionList.get(i).getSendInterface() == 10) {
                            foreignExchangeTransactionInfoList.add(foreignExchange[i]);
                        }
                        if (instructionList.get(i).getSendInterface() == 14 || instructionList.get(i).getSendInterface() == 15) {
                            swiftTransactionInfoList.add(swiftTransactionInfo[i]);
                        }
                        if (instructionList.get(i).getSendInterface() == 7 || instructionList.get(i).getSendInterface() == 8) {
                            transactionInfoLoanAndPayList.add(transInfo[i]);
                        }
                    }
                }
            } catch (Exception ex) {
                LOGGER.error("[" + commonInstructionBOList.get(0).getBatchNo() + "]指令发送前校验时发生未知异常:" + JSON.toJSONString(commonInstructionBOList), ex);
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
            }

            try {
                if (bankInstrInfoList != null && bankInstrInfoList.size() > 0) {
                    // The first instruction's sendInterface picks one bank call for the whole
                    // list. Single-send interfaces send only element 0 of their list.
                    Instruction instruction = instructionList.get(0);
                    if (instruction.getSendInterface() == 2) { // 单笔
                        ReimburseTransactionInfo reimburseTransactionInfo = reimburseTransactionInfoList.get(0);
                        // Interface 2 goes through the same reimburse call as batches, marked as a
                        // single transfer and carrying the signature data.
                        reimburseTransactionInfo.setVirementBatchType(VirementBatchType.SINGLE_VIREMENT); //设置单笔类型
                        reimburseTransactionInfo.setSignatureInformation(instruction.getSignatureInfo());
                        reimburseTransactionInfo.setBizDocketNo(instruction.getSignatureBizNo());
                        o = bankService.postReimburseInstruction(reimburseTransactionInfo);
                    } else if (instruction.getSendInterface() == 3 || instruction.getSendInterface() == 9) { // 批量
                        batchVirementResultInfo = bankService.postReimburseInstruction(reimburseTransactionInfoList.toArray(new ReimburseTransactionInfo[0]));
                    } else if (instruction.getSendInterface() == 1) {  // 转账
                        TransactionInfo transactionInfo = transactionInfoList.get(0);
                        transactionInfo.setSignatureInformation(instruction.getSignatureInfo());
                        transactionInfo.setBizDocketNo(instruction.getSignatureBizNo());
                        o = bankService.postBankInstruction(transactionInfo);
                    } else if (instruction.getSendInterface() == 4) { // 归集转款
                        TransactionInfo transactionInfo = transactionInfoList.get(0);
                        o = bankService.gatherVirement(transactionInfo);
                    } else if (instruction.getSendInterface() == 5) { // 向客户转款
                        TransactionInfo transactionInfo = transactionInfoList.get(0);
                        o = bankService.toclientVirement(transactionInfo);
                    } else if (instruction.getSendInterface() == 6) {//外汇结售汇
                        ForeignExchangeTransactionInfo foreignExchangeTransactionInfo = foreignExchangeTransactionInfoList.get(0);
                        // The file is uploaded before the exchange request is posted.
                        uploadFile(foreignExchangeTransactionInfo, instruction);
                        o = bankService.exchangeVirement(foreignExchangeTransactionInfo);
                    } else if (instruction.getSendInterface() == 14) {
                        SwiftTransactionInfo info = swiftTransactionInfoList.get(0);
                        // The SWIFT result is copied property by property into a
                        // VirementResultInfo, so single and batch results can be read the same
                        // way.
                        o = (VirementResultInfo) BeanObjectCopyUtils.copyObject(new VirementResultInfo(), bankService.swiftVirement(info));
                    } else if (instruction.getSendInterface() == 7 || instruction.getSendInterface() == 8) {//放款 还款
                        TransactionInfo transactionInfo = transactionInfoLoanAndPayList.get(0);
                        o = bankService.postLoanAndPayInstruction(transactionInfo);
                    } else if (instruction.getSendInterface() == 10) {//外汇买卖
                        ForeignExchangeTransactionInfo foreignExchangeTransactionInfo = foreignExchangeTransactionInfoList.get(0);
                        o = bankService.exchangeSettlement(foreignExchangeTransactionInfo);
                    } else if (instruction.getSendInterface() == 11) {//上收下拨
                        TransactionInfo transactionInfo = transactionInfoList.get(0);
                        o = bankService.postBankInstruction(transactionInfo);
                    } else if (instruction.getSendInterface() == 12) {
                        TransactionInfo transactionInfo = transactionInfoList.get(0);
                        o = bankService.postAgentPayInstruction(transactionInfo);
                    }else if(instruction.getSendInterface() == 15){
                        SwiftTransactionInfo[] swiftTransactionInfos = swiftTransactionInfoList.toArray(new SwiftTransactionInfo[0]);
                        // Each SWIFT batch result is converted the same way, keeping the bank's
                        // order.
                        SwiftVirementResult[] swiftVirementResults = bankService.swiftVirement(swiftTransactionInfos);
                        batchVirementResultInfo = new VirementResultInfo[swiftVirementResults.length];
                        for (int i = 0;i<swiftVirementResults.length;i++) {
                            batchVirementResultInfo[i] = (VirementResultInfo) BeanObjectCopyUtils.copyObject(new VirementResultInfo(), swiftVirementResults[i]);
                        }
                    }

                    //把单笔的VirementResultInfo变成读取处理
                    if(o != null){
                        // A single result is wrapped as a one-element array, so the loop below
                        // reads every interface by index.
                        batchVirementResultInfo = new VirementResultInfo[1];
                        batchVirementResultInfo[0] = (VirementResultInfo)o;
                    }

                    // Result i is paired with the i-th sent instruction by position. If the bank
                    // returns fewer results than were sent, the index error is wrapped and
                    // rethrown, and the remaining instructions are not updated.
                    for (int i = 0; i < bankInstrInfoList.size(); i++) {
                        Instruction infoInstrInfo = bankInstrInfoList.get(i);
                        try {
                            CommonInstructionUtils.recordBankResponse(infoInstrInfo, batchVirementResultInfo[i]);

                            // The bank's transaction time is reformatted with pattern 8 before
                            // storing.
                            infoInstrInfo.setTransactionTime(DateFormat.formatDate(batchVirementResultInfo[i].getTransactionTime(), 8));

                            //更新结果
                            CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(), infoInstrInfo);

                            // Statuses 2 and 6 go to the update as its status filter. Status is
                            // synced only when at least one row changed.
                            commonInstruction.setQueryTransactionStatus(new Integer[]{2, 6});
                            int num = commonInstructionDao.updateInstructionAfterSync(commonInstruction);

                            if (num > 0) {
                                //更新完成后同步指令状态
                                List<CommonInstructionBO> commList = new ArrayList<>();
                                CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), commonInstruction);
                                commList.add(commBO);
                                syncUpdateInstructionStatus(commList);
                            }

                            // The ICIP code logged for the response is the first transaction
                            // number segment set before sending.
                            infoInstrInfo.setIcipCode(infoInstrInfo.getTransactionNoSegOne());
                            CommonInstructionUtils.recordInstructionLog(infoInstrInfo, 4);
                            //推送指令
                            try {
                                // The sent and unknown reminders read the first instruction of the
                                // list, while the failure reminder below reads the updated row's
                                // status.
                                if (instruction.getTransactionStatus() == 2) {
                                    // A null duration turns off the overdue-send reminder.
                                    Integer duration = isRemindForSend();
                                    if (duration != null) {
                                        //默认从log表中获取时间
                                        InstructionLogBO logBO = new InstructionLogBO();
                                        logBO.setInstrId(instruction.getId());
                                        logBO.setTransactionStatus(instruction.getTransactionStatus());
                                        logBO.setOperateType(3);
                                        // The send time is the creation time of the log entry with
                                        // operate type 3, which is written just before sending.
                                        InstructionLogBO logResult = instructionLogService.queryInstructionLogList(logBO);
                                        String sendTime = logResult.getCreateTime();
                                        if (sendTime != null) {
                                            Date exexpire = DateUtils.timeAdd(sendTime, duration.toString());
                                            Date cur = DateFormat.parseDate(DateFormat.getCurNow(), 8);
                                            // A reminder is raised only once send time plus the
                                            // configured duration is earlier than now.
                                            if (exexpire.getTime() < cur.getTime()) {
                                                CommonInstructionBO bo = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                                                LOGGER.info("同步状态已发送的指令提醒：" + JSON.toJSONString(bo));
                                                receiveRemindData(bo, "bnkp-00006");
                                            }
                                        }
                                    }
                                }
                                if (instruction.getTransactionStatus() == 6) {
                                    Boolean isUnknownFlag = isRemindForUnknownAndFail();
                                    if (isUnknownFlag) {
                                        CommonInstructionBO bo = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                                        LOGGER.info("异步发送指令未知的指令提醒：" + JSON.toJSONString(bo));
                                        receiveRemindData(bo, "bnkp-00007");
                                    }
                                }
                                if (commonInstruction.getTransactionStatus() == 5) {
                                    Boolean isFailFlag = isRemindForUnknownAndFail();
                                    if (isFailFlag) {
                                        CommonInstructionBO bo = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                                        LOGGER.info("异步发送指令支付失败的指令提醒：" + JSON.toJSONString(bo));
                                        // Failure reminders are not raised for batch payments
                                        // (type 2).
                                        if (instruction.getPaymentType() != 2) {
                                            receiveRemindData(bo, "bnkp-00008");
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                LOGGER.info("异步发送指令，推送指令异常:" + JSON.toJSONString(instruction));
                            }
                        } catch (Exception e) {
                            LOGGER.error("[" + infoInstrInfo.getId() + "]指令发送后发生未知异常，需要人工接入处理:" + JSON.toJSONString(commonInstructionBOList), e);
                            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
                        }
                    }
                }
            } catch (Exception e) {
                LOGGER.error("指令发送后发生未知异常，需要人工接入处理:" + JSON.toJSONString(commonInstructionBOList), e);
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
            }
        } catch (Exception ex) {
            LOGGER.error("[" + commonInstructionBOList + "]异步指令发送异常:" + JSON.toJSONString(commonInstructionBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        } finally {
            // The lock is released only when it was acquired, so the early returns before locking
            // skip the release.
            if (lockFlag) {
                try {
                    distributedLock.releaseLock();
                } catch (Exception ex) {
                    LOGGER.error("[" + commonInstructionBOList + "]释放分布式锁异常:" + JSON.toJSONString(commonInstructionBOList), ex);
                    // This throw happens inside finally. If a wrapped exception is already in
                    // flight, this one replaces it.
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
                }
            }
        }
    }
}
