/*
 * Re-synchronises bank instructions with their bank and reports their status, one result per
 * serial number. For each serial, the instruction is read through InstructionDao and a
 * BankServiceUtils is obtained from its fsCode. A TransactionKeyOfBank is built from its
 * transaction number segments, the bank's VirementResultInfo is fetched, and
 * CommonInstructionUtils.recordBankResponse records it. Each serial runs in its own try, so a
 * failure becomes the status description and the loop moves on, while finally appends a
 * BackInstructionBO, keeping input order. The two public methods differ only in whether the lookup
 * is scoped by tenant id.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.InstructionStatusApiService;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.instruction.back.bo.BackInstructionBO;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.VirementResultInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @PackageName: com.iss.cms.bnkp.api.service.impl
 * @Description: 指令状态查询Service接口实现
 */
@Service(value = "bnkp-instructionStatusApiServiceImpl")
public class InstructionStatusApiServiceImpl implements InstructionStatusApiService {

    private final Logger LOGGER = LoggerFactory.getLogger(InstructionStatusApiServiceImpl.class);

    @Autowired
    private InstructionDao instructionDao;

    @Override
    public List<BackInstructionBO> queryInstructionStatus(String[] serialno) {
        List<BackInstructionBO> backInstructionBOList = new ArrayList<BackInstructionBO>();
        // err collects the messages of the current serial; it is reset for each one. The separator
        // "\\n\\r" is the literal text backslash-n backslash-r, not a line break.
        String err = "";
        try{
            //分别同步,并更新返回指令
            for(int i=0; i<serialno.length; i++){
                // Clearing err here keeps one serial's messages out of the exception text for the
                // next.
                err = "";
                Instruction instruction = null;
                try {
                    //1.读取指令
                    instruction = instructionDao.queryInstructionBySerial(serialno[i]);
                    if (instruction==null){
                        // When no instruction is found, the catch below puts the message on an
                        // empty instruction, so the finally block still returns an entry with the
                        // reason.
                        err=err+serialno[i]+":"+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())+"\\n\\r";
                        LOGGER.info("根据指令流水="+serialno[i]+"，查询不到指令记录");
                        throw new Exception(err);
                    }

                    //2.获取银企接口
                    BankServiceUtils bankService =  BankServiceUtils.getInstance(instruction.getFsCode());
                    if (bankService == null){
                        err=err+instruction.getOrderNo()+":"+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode())+"\\n\\r";
                        LOGGER.info("根据指令流水="+serialno[i]+"，无法获取银企接口代理");
                        throw new Exception(err);
                    }
                    //3.对账流水检查
                    TransactionKeyOfBank pk= new TransactionKeyOfBank();
                    // Only the first segment is required, non-null and non-empty; segments two to
                    // four are copied as they are, nulls included.
                    if (instruction.getTransactionNoSegOne()==null||instruction.getTransactionNoSegOne().length()<=0){
                        err=err+instruction.getOrderNo()+":"+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZEDEFECT_ERROR.getCode())+"\\n\\r";
                        LOGGER.info("根据指令流水="+serialno[i]+"，指令银行端标识缺失,无法更新状态,请通过银行核实交易处理情况");
                        throw new Exception(err);
                    }
                    pk.setTransactionNoSegOne(instruction.getTransactionNoSegOne());
                    pk.setTransactionNoSegTwo(instruction.getTransactionNoSegTwo());
                    pk.setTransactionNoSegThree(instruction.getTransactionNoSegThree());
                    pk.setTransactionNoSegFour(instruction.getTransactionNoSegFour());
                    //4.查询指令
                    VirementResultInfo virementResult = null;
                    // Exceptions from the bank query or from recordBankResponse reach the same
                    // catch, so the instruction is returned with the exception message as its
                    // status description.
                    virementResult = bankService.queryVirementResult(pk);
                    //5.成功，更新为成功；失败，更新为失败
                    CommonInstructionUtils.recordBankResponse(instruction,virementResult);

                }catch(Exception e)
                {
                    // respStatusDescOfBank gets e.getMessage(). For the checks above, that message
                    // is the err text assembled before the throw: an identifier, a colon, the
                    // looked-up error text and the literal separator.
                    if (instruction!=null)
                    {
                        err=err+instruction.getOrderNo()+":"+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZE_ERROR.getCode())+"\\n\\r";
                        LOGGER.error("指令流水="+serialno[i]+"同步出现异常:"+e.getMessage());
                        instruction.setRespStatusDescOfBank(e.getMessage());
                    }
                    else
                    {
                        LOGGER.error("指令流水="+serialno[i]+"同步出现异常:"+e.getMessage());
                        // A fresh Instruction carries only the message, so the returned BO holds
                        // no stored instruction data, just the status description.
                        instruction = new Instruction();
                        instruction.setRespStatusDescOfBank(e.getMessage());
                    }
                }finally{
                    // finally runs on success and failure alike, so each serial adds exactly one
                    // entry; an exception thrown by this copy escapes the loop to the outer catch.
                    BackInstructionBO backInstructionBO = (BackInstructionBO)BeanObjectCopyUtils.copyObject(new BackInstructionBO(), instruction);
                    backInstructionBOList.add(backInstructionBO);
                }
            }
            return backInstructionBOList;
        }catch(ISSServiceException ex){
            LOGGER.error("查询指令状态异常"+JSON.toJSONString(serialno), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("查询指令状态异常"+JSON.toJSONString(serialno), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }


    /**
     * Same per-serial flow as queryInstructionStatus, except the instruction is read by serial and
     * tenantId. When that lookup returns null, the serial comes back with the not-found message.
     */
    @Override
    public List<BackInstructionBO> queryInstructionStatusByTenantId(String[] serialno,String tenantId) {
        List<BackInstructionBO> backInstructionBOList = new ArrayList<BackInstructionBO>();
        String err = "";
        try{
            //分别同步,并更新返回指令
            for(int i=0; i<serialno.length; i++){
                // Reset per serial, as in queryInstructionStatus.
                err = "";
                Instruction instruction = null;
                try{
                    //1.读取指令
                    instruction = instructionDao.queryInstructionBySerialByTenantId(serialno[i],tenantId);
                    if (instruction==null){
                        err=err+serialno[i]+":"+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())+"\\n\\r";
                        LOGGER.info("根据指令流水="+serialno[i]+"，查询不到指令记录");
                        throw new Exception(err);
                    }
                    //2.获取银企接口
                    BankServiceUtils bankService =  BankServiceUtils.getInstance(instruction.getFsCode());
                    if (bankService == null){
                        err=err+instruction.getOrderNo()+":"+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode())+"\\n\\r";
                        LOGGER.info("根据指令流水="+serialno[i]+"，无法获取银企接口代理");
                        throw new Exception(err);
                    }
                    //3.对账流水检查
                    TransactionKeyOfBank pk= new TransactionKeyOfBank();
                    // Same rule as above: the first segment must be non-null and non-empty.
                    if (instruction.getTransactionNoSegOne()==null||instruction.getTransactionNoSegOne().length()<=0){
                        err=err+instruction.getOrderNo()+":"+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZEDEFECT_ERROR.getCode())+"\\n\\r";
                        LOGGER.info("根据指令流水="+serialno[i]+"，指令银行端标识缺失,无法更新状态,请通过银行核实交易处理情况");
                        throw new Exception(err);
                    }
                    pk.setTransactionNoSegOne(instruction.getTransactionNoSegOne());
                    pk.setTransactionNoSegTwo(instruction.getTransactionNoSegTwo());
                    pk.setTransactionNoSegThree(instruction.getTransactionNoSegThree());
                    pk.setTransactionNoSegFour(instruction.getTransactionNoSegFour());
                    //4.查询指令
                    VirementResultInfo virementResult = null;
                    virementResult = bankService.queryVirementResult(pk);
                    //5.成功，更新为成功；失败，更新为失败
                    CommonInstructionUtils.recordBankResponse(instruction,virementResult);
                }catch(Exception e)
                {
                    // Same failure handling: a loaded instruction keeps its data with the message
                    // as status description, otherwise a blank Instruction carries only the
                    // message.
                    if (instruction!=null)
                    {
                        err=err+instruction.getOrderNo()+":"+TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZE_ERROR.getCode())+"\\n\\r";
                        LOGGER.error("指令流水="+serialno[i]+"同步出现异常:"+e.getMessage());
                        instruction.setRespStatusDescOfBank(e.getMessage());
                    }
                    else
                    {
                        LOGGER.error("指令流水="+serialno[i]+"同步出现异常:"+e.getMessage());
                        instruction = new Instruction();
                        instruction.setRespStatusDescOfBank(e.getMessage());
                    }
                }finally{
                    // Every serial adds exactly one entry, in input order.
                    BackInstructionBO backInstructionBO = (BackInstructionBO)BeanObjectCopyUtils.copyObject(new BackInstructionBO(), instruction);
                    backInstructionBOList.add(backInstructionBO);
                }
            }
            return backInstructionBOList;
        }catch(ISSServiceException ex){
            LOGGER.error("查询指令状态异常"+JSON.toJSONString(serialno), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("查询指令状态异常"+JSON.toJSONString(serialno), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

}
