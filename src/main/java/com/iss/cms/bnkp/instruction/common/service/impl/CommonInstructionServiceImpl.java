package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.bankcodeset.dao.BankCodeSetDao;
import com.iss.cms.bnkp.conf.cust.dao.CustDao;
import com.iss.cms.bnkp.conf.parameter.service.ParameterSetService;
import com.iss.cms.bnkp.extend.custom.service.CustomBnkpService;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.interfaces.service.FsmcModuleService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.cms.bnkp.log.service.InstructionLogService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {
    private final Logger                                             LOGGER              = LoggerFactory
        .getLogger(CommonInstructionServiceImpl.class);
    
    @Value(value = "${base.upload.components.upload.ftp.file-path:/}")
    private String                                                   rootDir;
    
    @Value(value = "${base.upload.components.upload.type}")
    private String                                                   type;
    
    private static final String                                                BATCH_URL           = "/batch/business-status-back-write";
    
    @Autowired
    private FsmcModuleService fsmcModuleService;
    
    @Autowired
    private CommonInstructionDao                                     commonInstructionDao;
    
    @Autowired
    private InstructionDao                                           instructionDao;
    
    @Autowired
    private CreditInstructionDao                                     creditInstructionDao;
    
    @Autowired
    private CommonApiClientService                                   commonApiClientService;
    
    @Autowired
    private CustDao                                                  custDao;
    
    @Autowired
    private ParameterSetService                                      parameterSetService;
    
    @Autowired
    private InstructionLogService                                    instructionLogService;
    
    @Autowired
    private CustomBnkpService                                        customBnkpService;
    
    @Autowired
    private BankCodeSetDao                                           bankCodeSetDao;
    
    @Autowired
    private CommonDictionaryService                                  commonDictionaryService;
    
    
    /**
     * 指令发送，重置指令的发送标志
     */
    @Override
    public String updateInstructionForFlagSend(CommonInstructionBO commonInstructionBO) {
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            
            Instruction instruction = BeanObjectCopyUtils.copyObject(new Instruction(), commonInstructionBO);
            if (instruction.getConflictCode() != null && !"".equals(instruction.getConflictCode())) {
                LOGGER.info("[" + instruction.getId() + "]可疑指令不允许发送:" + JSON.toJSONString(instruction));
                //可疑指令告警
                receiveRemindData(commonInstructionBO, "bnkp-00004");
                return instruction.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SUSPICIOUS_NOT_SEND.getCode());
            }
            //收款方为黑名单 不允许发送
            if (instruction.getReceiveOrgIsBlack() != null && instruction.getReceiveOrgIsBlack() == 1) {
                LOGGER.info("[" + instruction.getId() + "]可疑指令(收款方设置了黑名单)不允许发送:"
                    + JSON.toJSONString(instruction));
                //可疑指令告警
                receiveRemindData(commonInstructionBO, "bnkp-00004");
                return instruction.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SUSPICIOUS_NOT_SEND.getCode());
            }
            
            String md5text = CommonInstructionUtils.setMd5text(instruction);
            if (!md5text.equals(instruction.getTamperProof())) {
                LOGGER.info("[" + instruction.getId() + "]指令疑似被篡改:" + JSON.toJSONString(instruction));
                //指令被篡改告警
                receiveRemindData(commonInstructionBO, "bnkp-00001");
                return instruction.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_TAMPERPROOF_NOT_SEND.getCode());
            }
            
            //根据员工Id, 查询员工编号，设置制单人和结算人相关信息   
            setCust(instruction);
            
            // 根据系统账户id+交易币种 查询账户类型
            String currencyType = commonInstructionBO.getPayCurrencyType() == null
                    ? commonInstructionBO.getCurrencyType() : commonInstructionBO.getPayCurrencyType();
            AcctDetailInfoResponseBO account = commonApiClientService.queryAcctInfoByAcctKey(
                    commonInstructionBO.getPayAccountId(), currencyType, commonInstructionBO.getTenantId());
            if (account == null) {
                throw new Exception("查询账户信息异常");
            }
            int accountType = BankServiceUtils.getAccountType(account.getCooperativeInstitutionType(),
                    account.getStockPoolStatus(), account.getStockVirtualAcctStatus());
            // 账户类型
            instruction.setAccountType(accountType);
            
            // 如果走前置的话，则需要额外设置一些参数
            if (commonInstructionBO.getSendInterface() == 2 || commonInstructionBO.getSendInterface() == 3 ||commonInstructionBO.getSendInterface() == 9 ||commonInstructionBO.getSendInterface() == 15) {
                setPrivateParameter(instruction);
            }
            
            //发送指令日志记录
            CommonInstruction commonInstruction = new CommonInstruction();
            commonInstruction = BeanObjectCopyUtils.copyObject(new CommonInstruction(), instruction);
            commonInstruction.setSendFlag(2);
            commonInstruction.setTransactionStatus(2);
            commonInstruction.setDbSendFlag(1);
            commonInstruction.setTransactionStatusCondition(new Integer[] { 1, 5 });
            commonInstruction.setUpdateByCode(loginUserInfo.getUserCode());
            commonInstruction.setUpdateByName(loginUserInfo.getUserName());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setDataVersion(instruction.getDataVersion());
            commonInstruction.setDataStatus(1);
            commonInstruction.setCheckStatus(1);
            commonInstruction.setTransactionNoSegOne("");
            commonInstruction.setTransactionNoSegTwo("");
            commonInstruction.setTransactionNoSegThree("");
            commonInstruction.setTransactionNoSegFour("");
            commonInstruction.setSendNum(0);
            commonInstruction.setIsAllowed(1);
            commonInstruction.setIsSameBank(instruction.getIsSameBank());
            commonInstruction.setMemo(instruction.getMemo());
            commonInstruction.setRecBranchCode(instruction.getRecBranchCode());
            commonInstruction.setSegReserved1(instruction.getSegReserved1());
            commonInstruction.setReceiveBranchName(instruction.getReceiveBranchName());
            commonInstruction.setReceiveAreaNameOfProvince(instruction.getReceiveAreaNameOfProvince());
            commonInstruction.setReceiveAreaNameOfCity(instruction.getReceiveAreaNameOfCity());
            int count = commonInstructionDao.updateInstructionForFlagSend(commonInstruction);
            if (count < 1) {
                return instruction.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_CONCURRENT_ERROR.getCode());
            }
            List<CommonInstructionBO> commList = new ArrayList<CommonInstructionBO>();
            CommonInstructionBO commBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), commonInstruction);
            commList.add(commBO);
            syncUpdateInstructionStatus(commList);
            CommonInstructionUtils.recordInstructionLog(commonInstruction, 2);
            
        } catch (ISSServiceException e) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBO), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBO), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                GlobalExceptionEnums.ERROR.getName(), e);
        }
        return "";
    }
    
    /**
     * 批量修改指令的发送标志
     */
    @Override
    public String updateInstructionListForFlagSend(List<CommonInstructionBO> commonInstructionBOList) {
        if (commonInstructionBOList == null || commonInstructionBOList.size() == 0) {
            return "";
        }
        String errorMsg = "";
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            // 根据系统账户id+交易币种 查询账户类型
            CommonInstructionBO firstCommonInstructionBO = commonInstructionBOList.get(0);
            String currencyType = firstCommonInstructionBO.getPayCurrencyType() == null ? firstCommonInstructionBO
                .getCurrencyType() : firstCommonInstructionBO.getPayCurrencyType();
            AcctDetailInfoResponseBO account = commonApiClientService.queryAcctInfoByAcctKey(
                firstCommonInstructionBO.getPayAccountId(), currencyType, firstCommonInstructionBO.getTenantId());
            if (account == null) {
                throw new Exception("查询账户信息异常");
            }
            int accountType = BankServiceUtils.getAccountType(account.getCooperativeInstitutionType(),
                account.getStockPoolStatus(), account.getStockVirtualAcctStatus());

            List<CommonInstruction> commonInstructionList = new ArrayList<CommonInstruction>();
            List<InstructionLog> instructionLogList = new ArrayList<InstructionLog>();
            for (CommonInstructionBO commonInstructionBO : commonInstructionBOList) {
                Instruction instruction = BeanObjectCopyUtils.copyObject(new Instruction(), commonInstructionBO);
                //判断是否可疑指令 防篡改 等操作并返回提示信息 空字符串则正常
                String returnMsg = vaildInstructionInfo(commonInstructionBO);
                if (returnMsg != null && returnMsg.length() > 0) {
                    errorMsg = errorMsg + returnMsg;
                    continue;
                }
                //根据员工Id, 查询员工编号，设置制单人和结算人相关信息  
                setCust(instruction);

                instruction.setAccountType(accountType);
                
                // 如果走前置的话，则需要额外设置一些参数
                if (commonInstructionBO.getSendInterface() == 2 || commonInstructionBO.getSendInterface() == 3||commonInstructionBO.getSendInterface() == 9) {
                    setPrivateParameter(instruction);
                }
                
                //发送指令日志记录
                CommonInstruction commonInstruction = new CommonInstruction();
                commonInstruction = BeanObjectCopyUtils.copyObject(new CommonInstruction(), instruction);
                commonInstruction.setSendFlag(2);
                commonInstruction.setTransactionStatus(2);
                commonInstruction.setDbSendFlag(1);
                commonInstruction.setTransactionStatusCondition(new Integer[] { 1, 5 });
                commonInstruction.setUpdateByCode(loginUserInfo.getUserCode());
                commonInstruction.setUpdateByName(loginUserInfo.getUserName());
                commonInstruction.setUpdateTime(DateFormat.getCurNow());
                commonInstruction.setDataVersion(instruction.getDataVersion());
                commonInstruction.setDataStatus(1);
                commonInstruction.setCheckStatus(1);
                commonInstruction.setTransactionNoSegOne("");
                commonInstruction.setTransactionNoSegTwo("");
                commonInstruction.setTransactionNoSegThree("");
                commonInstruction.setTransactionNoSegFour("");
                commonInstruction.setSendNum(0);
                commonInstruction.setIsAllowed(1);
                commonInstruction.setIsSameBank(instruction.getIsSameBank());
                commonInstruction.setMemo(instruction.getMemo());
                commonInstruction.setRecBranchCode(instruction.getRecBranchCode());
                commonInstruction.setSegReserved1(instruction.getSegReserved1());
                commonInstruction.setReceiveBranchName(instruction.getReceiveBranchName());
                commonInstruction.setReceiveAreaNameOfProvince(instruction.getReceiveAreaNameOfProvince());
                commonInstruction.setReceiveAreaNameOfCity(instruction.getReceiveAreaNameOfCity());
                commonInstructionList.add(commonInstruction);
                
                //指令日志
                InstructionLog instructionLog = CommonInstructionUtils.convertToInstructionLog(commonInstruction, 2);
                instructionLogList.add(instructionLog);
            }
            commonInstructionDao.updateInstructionListForFlagSend(commonInstructionList);
            List<CommonInstructionBO> commList = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class,
                commonInstructionList);
            syncUpdateInstructionStatus(commList);
            CommonInstructionUtils.batchInsertInstructionLog(instructionLogList);
            
        } catch (ISSServiceException e) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBOList), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBOList), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                GlobalExceptionEnums.ERROR.getName(), e);
        }
        
        return errorMsg;
    }

    private String vaildInstructionInfo(CommonInstructionBO commonInstructionBO) {
        String returnMsg = "";
        // 判断是否是可疑指令
        if (commonInstructionBO.getConflictCode() != null && !"".equals(commonInstructionBO.getConflictCode())) {
            LOGGER.info("[" + commonInstructionBO.getId() + "]可疑指令不允许发送:" + JSON.toJSONString(commonInstructionBO));
            // 可疑指令告警
            receiveRemindData(commonInstructionBO, "bnkp-00004");
            returnMsg = commonInstructionBO.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SUSPICIOUS_NOT_SEND.getCode());
            return returnMsg;
        }
        // 收款方为黑名单 不允许发送
        if (commonInstructionBO.getReceiveOrgIsBlack() != null && commonInstructionBO.getReceiveOrgIsBlack() == 1) {
            LOGGER.info(
                    "[" + commonInstructionBO.getId() + "]可疑指令(收款方设置了黑名单)不允许发送:" + JSON.toJSONString(commonInstructionBO));
            // 可疑指令告警
            receiveRemindData(commonInstructionBO, "bnkp-00004");
            returnMsg = commonInstructionBO.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SUSPICIOUS_NOT_SEND.getCode());
            return returnMsg;
        }
        // 判断是否疑似篡改
        String md5text = CommonInstructionUtils.setMd5text(commonInstructionBO);
        if (!md5text.equals(commonInstructionBO.getTamperProof())) {
            LOGGER.info("[" + commonInstructionBO.getId() + "]指令疑似被篡改:" + JSON.toJSONString(commonInstructionBO));
            // 指令被篡改告警
            receiveRemindData(commonInstructionBO, "bnkp-00001");
            returnMsg = commonInstructionBO.getOrderNo() + ":"
                    + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_TAMPERPROOF_NOT_SEND.getCode());
            return returnMsg;
        }
        return returnMsg;
    }
}
