package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.cms.bnkp.log.bo.InstructionLogBO;
import com.iss.cms.bnkp.log.service.InstructionLogService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import java.util.Date;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {

    private final  Logger LOGGER = LoggerFactory.getLogger(CommonInstructionServiceImpl.class);
    @Autowired
    private CommonInstructionDao commonInstructionDao;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private InstructionLogService instructionLogService;

    /**
     * Sends reminders for a credit instruction in status 6 (logged as unknown) or status 5 (logged
     * as payment failed). Any exception, including a null status, is logged at info level and
     * swallowed, so this never fails its caller.
     */
    private void  bankCreditInstructionBizRemind(CreditInstruction creditInstruction){

        try{
            if (creditInstruction.getTransactionStatus().intValue() ==6){
                //查询业务提醒，判断是否存在
                Boolean isUnknownFlag=isRemindForUnknownAndFail();
                if(isUnknownFlag){
                    CommonInstructionBO bo= (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),creditInstruction);
                    LOGGER.info("异步发送指令未知的指令提醒："+JSON.toJSONString(bo));
                    // Credit instructions use reminder codes bnkp-00027 and bnkp-00028, not the
                    // bnkp-00010 and bnkp-00009 used for ordinary instructions.
                    receiveRemindData(bo, "bnkp-00027");
                }

            }
            if (creditInstruction.getTransactionStatus().intValue() ==5){
                //查询业务提醒，判断是是否存在支付失败
                Boolean isFailFlag=isRemindForUnknownAndFail();
                if(isFailFlag){
                    CommonInstructionBO bo= (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),creditInstruction);
                    LOGGER.info("异步发送指令支付失败的指令提醒："+JSON.toJSONString(bo));
                    receiveRemindData(bo, "bnkp-00028");
                }
            }

        }catch(Exception ex){
            LOGGER.info("异步发送指令，推送指令异常:" + JSON.toJSONString(creditInstruction));
        }

    }

    /**
     * Runs three independent status checks, each gated by its own reminder lookup. Every failure
     * is only logged at info level, so the caller never sees an exception from here.
     */
    @Override
    public void bankInstructionBizRemind(Instruction instruction){

        try{
            if (instruction.getTransactionStatus().intValue() ==2){
                //查询业务提醒，判断是否存在
                Integer duration=isRemindForSend();
                // A null duration means no send reminder applies, so status 2 produces nothing.
                if(duration!=null){
                    InstructionLogBO logBO=new InstructionLogBO();
                    logBO.setInstrId(instruction.getId());
                    logBO.setTransactionStatus(instruction.getTransactionStatus());
                    logBO.setOperateType(3);
                    InstructionLogBO logResult=instructionLogService.queryInstructionLogList(logBO);
                    String sendTime=logResult.getCreateTime();

                    if(sendTime!=null){
                        // The reminder fires only once send time plus duration lies strictly
                        // before now. With duration 0, it fires on any check made after the send
                        // time; at the same instant it does not fire.
                        Date exexpire=DateUtils.timeAdd(sendTime, duration.toString());
                        Date cur=DateFormat.parseDate(DateFormat.getCurNow(),8);
                        if(exexpire.getTime()<cur.getTime()){
                            CommonInstructionBO bo= (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),instruction);
                            LOGGER.info("同步状态已发送的批量对私指令提醒："+JSON.toJSONString(bo));
                            receiveRemindData(bo, "bnkp-00011");
                        }
                    }

                }

            }

            if (instruction.getTransactionStatus().intValue() ==6){
                //查询业务提醒，判断是否存在
                Boolean isUnknownFlag=isRemindForUnknownAndFail();
                if(isUnknownFlag){
                    CommonInstructionBO bo= (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),instruction);
                    LOGGER.info("异步发送批量对私指令未知的指令提醒："+JSON.toJSONString(bo));
                    receiveRemindData(bo, "bnkp-00010");
                }

            }
            if (instruction.getTransactionStatus().intValue() ==5){
                //查询业务提醒，判断是是否存在支付失败
                Boolean isFailFlag=isRemindForUnknownAndFail();
                if(isFailFlag){
                    CommonInstructionBO bo= (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(),instruction);
                    LOGGER.info("异步发送批量对私指令支付失败的指令提醒："+JSON.toJSONString(bo));
                    receiveRemindData(bo, "bnkp-00009");
                }
            }

        }catch(Exception ex){
            LOGGER.info("异步发送批量支付指令，推送指令异常:" + JSON.toJSONString(instruction));
        }
    }

    //校验指令
    private String validInstructionBeforeSend(Instruction instruction){
        String messageLock = null;
        if (null == instruction){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SEND_GETINSTRUCTION_ERROR.getCode());
            return messageLock;
        }
        if (instruction.getTransactionStatus().intValue()!=2){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_STATUSSEND_ERROR.getCode());
            return messageLock;
        }
        if(instruction.getSendFlag().intValue()!=2){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SENDFLAG_ERROR.getCode());
            return messageLock;
        }

        return null;

    }
    //校验信贷指令
    private String validCreditInstructionBeforeSend(CreditInstruction creditInstruction){
        String messageLock = null;
        if (null == creditInstruction){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SEND_GETINSTRUCTION_ERROR.getCode());
            return messageLock;
        }
        if (creditInstruction.getTransactionStatus().intValue()!=2){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_STATUSSEND_ERROR.getCode());
            return messageLock;
        }
        if(creditInstruction.getSendFlag().intValue()!=2){
            messageLock = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SENDFLAG_ERROR.getCode());
            return messageLock;
        }

        return null;

    }

    /**
     * Overlays the caller's edits onto the stored instruction, then sends it if allowed. The
     * returned text collects every problem, and an empty string means the send went through
     * without messages. Failures are thrown, not returned.
     */
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.single.service.impl.SingleInstructionServiceImpl",
            operate = "bnkp.common.operate.send")
    @Override
    public String doSendUpdateSingleInstruction(SingleInstructionBO singleInstructionBO) {
        String err="";
        try {
            Instruction instruction = instructionDao.queryInstructionById(singleInstructionBO.getId());
            // Text fields are taken from the request only when non-null and non-empty, so a blank
            // value never clears a stored one.
            if(singleInstructionBO.getReceiveAreaNameOfProvince()!=null&&!"".equals(singleInstructionBO.getReceiveAreaNameOfProvince())){
                instruction.setReceiveAreaNameOfProvince(singleInstructionBO.getReceiveAreaNameOfProvince());
            }
            if(singleInstructionBO.getReceiveAreaNameOfCity()!=null&&!"".equals(singleInstructionBO.getReceiveAreaNameOfCity())){
                instruction.setReceiveAreaNameOfCity(singleInstructionBO.getReceiveAreaNameOfCity());
            }
            if(singleInstructionBO.getReceiveBranchName()!=null&&!"".equals(singleInstructionBO.getReceiveBranchName())){
                instruction.setReceiveBranchName(singleInstructionBO.getReceiveBranchName());
            }
            if(singleInstructionBO.getSegReserved1()!=null&&!"".equals(singleInstructionBO.getSegReserved1())){
                instruction.setSegReserved1(singleInstructionBO.getSegReserved1());
            }
            if(singleInstructionBO.getRecBranchCode()!=null&&!"".equals(singleInstructionBO.getRecBranchCode())){
                instruction.setRecBranchCode(singleInstructionBO.getRecBranchCode());
            }
            if(singleInstructionBO.getMemo()!=null&&!"".equals(singleInstructionBO.getMemo())){
                instruction.setMemo(singleInstructionBO.getMemo());
            }
            // Unlike the text fields, isSameBank is applied whenever it is non-null.
            if(singleInstructionBO.getIsSameBank()!=null){
                instruction.setIsSameBank(singleInstructionBO.getIsSameBank());
            }
            if(singleInstructionBO.getRemark()!=null&&!"".equals(singleInstructionBO.getRemark())){
                instruction.setRemark(singleInstructionBO.getRemark());
            }
            if(instruction!=null&&instruction.getId()!=null){
                if(instruction.getIsAllowed()==1) {
                    // Route, send interface and online bank mark are all set on this BO before it
                    // is handed to updateInstructionForFlagSend.
                    CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
                    setRoute(commonInstructionBO);
                    setSendInterFace(commonInstructionBO);
                    setSuperOnlineBankMark(commonInstructionBO);
                    String msg=updateInstructionForFlagSend(commonInstructionBO);
                    if(!StringUtils.isEmpty(msg)){
                        err=err+msg+"\\n\\r";
                    }
                    // Status is read from the instruction as loaded. Sending one in status 5
                    // withdraws reminder bnkp-00008.
                    if(instruction.getTransactionStatus() != null && instruction.getTransactionStatus().intValue() == 5) {
                        destroyRemindData(commonInstructionBO, "bnkp-00008");
                    }
                }else{
                    String str = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_COMMON_ORDER.getCode())
                            + instruction.getOrderNo()+
                            TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ISALLOWED_NO_ERROR.getCode())+"\\n\\r";
                    LOGGER.info(str);
                    err=err+str;
                }
            }else{
                err = err+instruction.getOrderNo()+":"+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())+"\\n\\r";
            }
            LOGGER.info(err);

            return err;
        }catch(ISSServiceException  ex){
            LOGGER.error("指令发送异常"+ JSON.toJSONString(singleInstructionBO), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("指令发送异常"+ JSON.toJSONString(singleInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * Passes the DAO new send flag 3, dbSendFlag 2 and the dataVersion the caller read. The result
     * is exactly the DAO's count, because any exception is rethrown rather than turned into 0.
     */
    private Integer lockInstructionSendFlag(Instruction instruction) {
        int count =0;
        try {
            CommonInstruction commonInstruction = new CommonInstruction();
            commonInstruction.setSendFlag(3);
            commonInstruction.setDbSendFlag(2);
            commonInstruction.setId(instruction.getId());
            commonInstruction.setDataVersion(instruction.getDataVersion());
            // Update time and send time come from separate clock reads, so they can differ
            // slightly.
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setMemo(instruction.getMemo());
            //发送时间
            commonInstruction.setSendTime(DateFormat.getCurNow());

            count = commonInstructionDao.lockInstructionSendFlag(commonInstruction);

        }catch(ISSServiceException  ex){
            LOGGER.error("指令发送异常"+ JSON.toJSONString(instruction), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("指令发送异常"+ JSON.toJSONString(instruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

        return count;

    }

    /**
     * Credit counterpart of lockInstructionSendFlag with the same fields, written through the
     * DAO's credit-specific method.
     */
    private Integer lockCreditInstructionSendFlag(CreditInstruction creditInstruction) {
        int count =0;
        try {
            CommonInstruction commonInstruction = new CommonInstruction();
            commonInstruction.setSendFlag(3);
            commonInstruction.setDbSendFlag(2);
            commonInstruction.setId(creditInstruction.getId());
            commonInstruction.setDataVersion(creditInstruction.getDataVersion());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setMemo(creditInstruction.getMemo());
            //发送时间
            commonInstruction.setSendTime(DateFormat.getCurNow());

            count = commonInstructionDao.lockCreditInstructionSendFlag(commonInstruction);

        }catch(ISSServiceException  ex){
            LOGGER.error("信贷指令发送异常"+ JSON.toJSONString(creditInstruction), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("信贷指令发送异常"+ JSON.toJSONString(creditInstruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

        return count;

    }
}
