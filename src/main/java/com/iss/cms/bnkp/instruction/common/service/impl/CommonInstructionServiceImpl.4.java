package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.constant.BnkpCommonValue;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.extend.custom.service.CustomBnkpService;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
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
import com.iss.itreasury.bs.ReimburseTransactionInfo;
import com.iss.itreasury.bs.TransactionInfo;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.swiftdirect.SwiftTransactionInfo;
import com.iss.itreasury.bs.swiftdirect.SwiftVirementResult;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Sends batch payroll and bulk-payment instructions to the bank service, one batch per call, under
 * a distributed lock keyed by the batch.
 */
@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {

    private final Logger LOGGER = LoggerFactory.getLogger(CommonInstructionServiceImpl.class);
    @Autowired
    private CommonInstructionDao commonInstructionDao;
    @Autowired
    private CustomBnkpService customBnkpService;

    /**
     * 批量指令转换为bankService对应的bean发送到银行
     *
     * @param commonInstructionBOList
     */
    @Override
    public void sendBatchInstructionToICIP(List<CommonInstructionBO> commonInstructionBOList) {

        // A null or empty list is a no-op; the check also guards the get(0) below.
        if (commonInstructionBOList == null || commonInstructionBOList.size() == 0) {
            return;
        }
        
        DistributedLock distributedLock = null;
        boolean lockFlag = false;
        try {
            //获取当前用户信息
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            //为空则取默认值
            if (loginUserInfo == null) {
                // Without a login context, the system operation user is recorded as the updater.
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            BankServiceUtils bankService = null;
            List<ReimburseTransactionInfo> reimburseTransactionInfoList = new ArrayList<>();
            List<SwiftTransactionInfo> swiftTransactionInfoList = new ArrayList<>();
            int busType = 0;
            //发送到银行的指令Bean
            List<Instruction> bankInstrInfoList = new ArrayList<>();

            List<InstructionLog> instructionLogSendList = new ArrayList<>();
            List<InstructionLog> instructionLogUpdateList = new ArrayList<>();
            List<Instruction> dbReadyHandleInstructionList = BeanObjectCopyUtils.copyListObjToListObj(Instruction.class,
                    commonInstructionBOList);
            // The first instruction alone decides the payment type, bank, lock key, busType and
            // bank service for the whole batch, so all items are expected to share them.
            Instruction firstInstruction = dbReadyHandleInstructionList.get(0);

            // The lock object is obtained before any early return; the finally block releases it
            // only when lockFlag was set.
            distributedLock = DistributedLockFactory.getDistributedLock();
            // 仅处理批量代发和工资代发指令
            if (firstInstruction.getPaymentType() != 2 && firstInstruction.getPaymentType() != 46) {
                LOGGER.info("\u63a5\u53e3\u8c03\u7528\u9519\u8bef,\u9664\u6279\u91cf\u4ee3\u53d1,\u5de5\u8d44\u4ee3\u53d1\u5916\uff0c\u5176\u4ed6\u6307\u4ee4\u4e0d\u7528\u6b64\u65b9\u6cd5\u53d1\u9001" + JSON.toJSONString(commonInstructionBOList));
                return;
            }
            /**添加分布式锁*/
            lockFlag = distributedLock.getLock(BnkpCommonValue.InstructionKey.SEND_INSTRUCTION_LOCK_KEY + firstInstruction.getMainOrderNo() + firstInstruction.getBatchNo());
            //工行批量转账，获取业务类型
            if ((firstInstruction.getDirectBank().equals("B0001H111000001")
                    || firstInstruction.getDirectBank().trim().equals("ICBC"))
                    && firstInstruction.getToAcctSettleMode() == 2) {
                busType = getBatchInstructionBusType(firstInstruction.getPayAccountNo(), firstInstruction.getMainOrderNo());
            }

            if (lockFlag) {
                try {
                    //通过银行代码，获取对应的银行服务类
                    bankService = BankServiceUtils.getInstance(firstInstruction.getFsCode());


                    if (bankService == null) {
                        String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode());
                        //修改交易状态为交易失败
                        updateTransactionStatusForAutoSendToBank(commonInstructionBOList, messageBankService);
                        return;
                    }
                    LOGGER.info("dbReadyHandleInstructionList =" + dbReadyHandleInstructionList.size());
                    //message 用来存放错误信息
                    String messageBeforeValid;
                    TransactionInfo transInfo = null;
                    ReimburseTransactionInfo reimburse = null;
                    boolean flag = false;
                    //同一批次swift指令共用的流水号
                    String transactionNoSegOne = IDGenerateUtil.getID("SEQ_INSTRUCT_BASIC");
                    //调用bank接口，设置指令发送标识为已发送
                    for (int i = 0; i < dbReadyHandleInstructionList.size(); i++) {
                        //添加转账分组一字段
                        dbReadyHandleInstructionList.get(i).setTransactionNoSegOne(dbReadyHandleInstructionList.get(i).getMainOrderNo());

                        // 发送前校验指令数据
                        messageBeforeValid = validInstructionBeforeSend(dbReadyHandleInstructionList.get(i));

                        //如果为空，则说明没有错误信息，可以准备往接口发送
                        if (StringUtils.isEmpty(messageBeforeValid)) {
                            //转换为BS接收的类型,设置当前指令更新为当前系统用户登录用户
                            dbReadyHandleInstructionList.get(i).setUpdateByCode(loginUserInfo.getUserCode());
                            dbReadyHandleInstructionList.get(i).setUpdateByName(loginUserInfo.getUserName());
                            dbReadyHandleInstructionList.get(i).setUpdateTime(DateFormat.getCurNow());
                            // Cleared so a model from the previous item cannot be reused.
                            transInfo = null;
                            reimburse = null;
                            transInfo = convertToBSInstruction(dbReadyHandleInstructionList.get(i), busType);

                            //浦发批量代发设置付款企业编码
                            if ((dbReadyHandleInstructionList.get(i).getDirectBank().equals("B0015H131000001")
                                    || dbReadyHandleInstructionList.get(i).getDirectBank().trim().equals("SPDB"))
                                    && dbReadyHandleInstructionList.get(i).getPaymentType() == 2
                                    && (dbReadyHandleInstructionList.get(i).getSendInterface() == 3 || dbReadyHandleInstructionList.get(i).getSendInterface() == 9)) {

                                transInfo.setPayCorpCode(dbReadyHandleInstructionList.get(i).getModals());
                            }

                            // 进行自定义生成发送到bankService的模型适配
                            customBnkpService.fillCustomTransactionInfo(dbReadyHandleInstructionList.get(i).getId(), transInfo);

                            //按发送接口类型组装发送模型
                            if (dbReadyHandleInstructionList.get(i).getSendInterface() == 3
                                    || dbReadyHandleInstructionList.get(i).getSendInterface() == 9) {
                                reimburse = new ReimburseTransactionInfo(transInfo);
                                reimburse.setBUSCOD(dbReadyHandleInstructionList.get(i).getBuscod());
                                reimburse.setBUSMOD(dbReadyHandleInstructionList.get(i).getBusmod());
                                reimburse.setMODALS(dbReadyHandleInstructionList.get(i).getModals());
                                //代发代收类型
                                reimburse.setC_TRSTYP(dbReadyHandleInstructionList.get(i).getCtrstyp());
                                reimburse.setBusinessCode(dbReadyHandleInstructionList.get(i).getModals());
                                reimburse.setBusinessCodeName(dbReadyHandleInstructionList.get(i).getModals());
                                if (dbReadyHandleInstructionList.get(i).getSendInterface() == 9) {
                                    reimburse.setSalary(true);
                                }
                            } else if (dbReadyHandleInstructionList.get(i).getSendInterface() == 15) {
                                //通过swift发送指令
                                dbReadyHandleInstructionList.get(i).setTransactionNoSegOne(transactionNoSegOne);
                                dbReadyHandleInstructionList.get(i).setTransactionNoSegThree(String.valueOf(i + 1));
                            } else {
                                LOGGER.info("\u63a5\u53e3\u8c03\u7528\u9519\u8bef,\u9664\u6279\u91cf\u4ee3\u53d1,\u5de5\u8d44\u4ee3\u53d1\u5916\uff0c\u5176\u4ed6\u6307\u4ee4\u4e0d\u7528\u6b64\u65b9\u6cd5\u53d1\u9001" + JSON.toJSONString(commonInstructionBOList));
                                return;
                            }

                            // A count below 1 means the send flag was not taken, e.g. by another
                            // thread. That item is skipped and the loop goes on.
                            int count = lockInstructionSendFlag(dbReadyHandleInstructionList.get(i));
                            if (count < 1) {
                                LOGGER.info("[" + commonInstructionBOList.get(i).getId() + "]\u53d1\u9001\u524d\u4fee\u6539\u6307\u4ee4\u72b6\u6001\u5931\u8d25,\u53ef\u80fd\u8be5\u7b14\u6307\u4ee4\u5df2\u88ab\u7ebf\u7a0b\u4f7f\u7528:" + JSON.toJSONString(commonInstructionBOList));

                            } else {
                                List<CommonInstructionBO> commList = new ArrayList<>();
                                CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), dbReadyHandleInstructionList.get(i));
                                commList.add(commBO);
                                syncUpdateInstructionStatus(commList);
                                // 重复资金安全防控
                                flag = preventRepetition(dbReadyHandleInstructionList.get(i));
                                if (flag) {
                                    LOGGER.info("[" + commonInstructionBOList.get(i).getId() + "]\u53d1\u9001\u524d\u4fee\u6539\u6307\u4ee4\u53d1\u9001\u6807\u8bc6\u4e3a\u5df2\u53d1\u9001");
                                    instructionLogSendList.add(CommonInstructionUtils.convertToInstructionLog(dbReadyHandleInstructionList.get(i), 3));
                                    //修改指令发送状态
                                    dbReadyHandleInstructionList.get(i).setDataVersion(dbReadyHandleInstructionList.get(i).getDataVersion() + 1);
                                    dbReadyHandleInstructionList.get(i).setSendFlag(3);
                                    // bankInstrInfoList and the reimburse or swift list grow
                                    // together in the same order. The bank's result at index i is
                                    // matched back to bankInstrInfoList index i.
                                    bankInstrInfoList.add(dbReadyHandleInstructionList.get(i));

                                    if (dbReadyHandleInstructionList.get(i).getSendInterface() == 2 || dbReadyHandleInstructionList.get(i).getSendInterface() == 3 || dbReadyHandleInstructionList.get(i).getSendInterface() == 9) {
                                        reimburseTransactionInfoList.add(reimburse);
                                    } else if (dbReadyHandleInstructionList.get(i).getSendInterface() == 15) {
                                        SwiftTransactionInfo swiftTransactionInfo = convertToSwiftTransactionInfo(dbReadyHandleInstructionList.get(i));
                                        swiftTransactionInfoList.add(swiftTransactionInfo);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Failures before any bank call are logged with the batch number and rethrown
                    // wrapped.
                    LOGGER.error("["+commonInstructionBOList.get(0).getBatchNo() + "]\u6307\u4ee4\u53d1\u9001\u524d\u6821\u9a8c\u65f6\u53d1\u751f\u672a\u77e5\u5f02\u5e38:" + JSON.toJSONString(commonInstructionBOList), ex);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
                }
                //记录指令操作日志信息
                CommonInstructionUtils.batchInsertInstructionLog(instructionLogSendList);

                //发送指令到BankService，获取反馈信息
                try {
                    if (bankInstrInfoList != null && bankInstrInfoList.size() > 0) {
                        VirementResultInfo[] batchVirementResultInfo = null;
                        // The first queued item's interface picks one bank call for the whole
                        // batch.
                        if (bankInstrInfoList.get(0).getSendInterface() == 15) {
                            SwiftTransactionInfo[] swiftTransactionInfos = swiftTransactionInfoList.toArray(new SwiftTransactionInfo[0]);
                            SwiftVirementResult[] swiftVirementResults = bankService.swiftVirement(swiftTransactionInfos);
                            // Swift results are copied into VirementResultInfo so the loop below
                            // handles both paths alike.
                            batchVirementResultInfo = new VirementResultInfo[swiftVirementResults.length];
                            for (int i = 0; i < swiftVirementResults.length; i++) {
                                batchVirementResultInfo[i] = (VirementResultInfo) BeanObjectCopyUtils.copyObject(new VirementResultInfo(), swiftVirementResults[i]);
                            }
                        } else {
                            batchVirementResultInfo = bankService.postReimburseInstruction(reimburseTransactionInfoList.toArray(new ReimburseTransactionInfo[0]));
                        }
                        try {
                            // 获取银行返回的发送结果信息 设置流水、返回信息、发送区分等
                            List<CommonInstruction> sendReturnInstructionList = new ArrayList<>();
                            for (int i = 0; i < bankInstrInfoList.size(); i++) {
                                Instruction infoInstrInfo = bankInstrInfoList.get(i);
                                // 获取银行返回的发送结果信息
                                CommonInstructionUtils.recordBankResponse(infoInstrInfo, batchVirementResultInfo[i]);
                                // 记录银行返回的交易时间
                                infoInstrInfo.setTransactionTime(DateFormat.formatDate(batchVirementResultInfo[i].getTransactionTime(), 8));

                                // The copy is taken before icipCode is set, so icipCode reaches
                                // the log entry below but not this CommonInstruction.
                                CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(), infoInstrInfo);
                                commonInstruction.setQueryTransactionStatus(new Integer[]{2, 6});
                                sendReturnInstructionList.add(commonInstruction);
                                // 记录银企指令号
                                infoInstrInfo.setIcipCode(infoInstrInfo.getTransactionNoSegOne());
                                //添加指令发送后日志
                                instructionLogUpdateList.add(CommonInstructionUtils.convertToInstructionLog(infoInstrInfo, 4));
                            }

                            //更新指令
                            commonInstructionDao.updateInstructionListAfterSend(sendReturnInstructionList);
                            List<CommonInstructionBO> commList = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, sendReturnInstructionList);
                            syncUpdateInstructionStatus(commList);
                            LOGGER.info("\u6307\u4ee4\u64cd\u4f5c\u65e5\u5fd7\u6570\u636e  instructionLogUpdateList" + JSON.toJSONString(instructionLogUpdateList));
                            //添加指令发送后日志
                            CommonInstructionUtils.batchInsertInstructionLog(instructionLogUpdateList);
                        } catch (Exception e) {
                            // Reaching here means the bank call has returned but local updates
                            // failed, so the log asks for manual handling. The rethrow is wrapped
                            // again by the outer catches.
                            LOGGER.error("["+commonInstructionBOList+ "]\u6307\u4ee4\u53d1\u9001\u540e\u53d1\u751f\u672a\u77e5\u5f02\u5e38\uff0c\u9700\u8981\u4eba\u5de5\u63a5\u5165\u5904\u7406:" + JSON.toJSONString(commonInstructionBOList), e);
                            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
                        }
                    }

                } catch (Exception e) {
                    LOGGER.error("\u6307\u4ee4\u53d1\u9001\u540e\u53d1\u751f\u672a\u77e5\u5f02\u5e38\uff0c\u9700\u8981\u4eba\u5de5\u63a5\u5165\u5904\u7406:" + JSON.toJSONString(commonInstructionBOList), e);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), e);
                }
            } else {
                LOGGER.info("["+commonInstructionBOList + "]\u83b7\u53d6\u5206\u5e03\u5f0f\u9501\u5931\u8d25:" + JSON.toJSONString(commonInstructionBOList));
            }
        } catch (Exception ex) {
            LOGGER.error("["+commonInstructionBOList + "]\u5f02\u6b65\u6307\u4ee4\u53d1\u9001\u5f02\u5e38:" + JSON.toJSONString(commonInstructionBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        } finally {
            // The lock is released only if it was acquired. A release failure is thrown from
            // finally and replaces any exception already in flight.
            if (lockFlag) {
                //释放锁
                try {
                    distributedLock.releaseLock();
                }catch (Exception ex){
                    LOGGER.error("[" + commonInstructionBOList + "]\u91ca\u653e\u5206\u5e03\u5f0f\u9501\u5f02\u5e38:" + JSON.toJSONString(commonInstructionBOList), ex);
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
                }
            }
        }
    }

}
