package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.paymentinterface.dao.entity.PaymentInterface;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import java.util.List;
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
    private CommonApiClientService commonApiClientService;

    @Override
    public String updateCreditInstructionForFlagSend(CommonInstructionBO commonInstructionBO) {
        try {
            // Without a login context, the update is attributed to the system operation user, so
            // the updateBy fields are never taken from a null user.
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            if (loginUserInfo == null) {
                loginUserInfo = new LoginUserInfo();
                loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
                loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            CreditInstruction creditInstruction = (CreditInstruction) BeanObjectCopyUtils.copyObject(new CreditInstruction(),
                    commonInstructionBO);
            //如果已发送，不能再次发送
            if (creditInstruction.getTransactionStatus() != null && creditInstruction.getTransactionStatus() == 2) {
                LOGGER.info("[" + creditInstruction.getId() + "]" + "指令重复发送:" + JSON.toJSONString(creditInstruction));
                return creditInstruction.getOrderNo() + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REPEAT_SEND_NOT_SEND.getCode());
            }
            //如果是已经支付成功，不能再次发送
            if (creditInstruction.getTransactionStatus() != null && creditInstruction.getTransactionStatus() == 4) {
                LOGGER.info("[" + creditInstruction.getId() + "]" + "支付成功指令发送:" + JSON.toJSONString(creditInstruction));
                return creditInstruction.getOrderNo() + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_SUCCESS_SEND_NOT_SEND.getCode());
            }

            //如果是已经结果未知，不能再次发送
            if (creditInstruction.getTransactionStatus() != null && creditInstruction.getTransactionStatus() == 6) {
                LOGGER.info("[" + creditInstruction.getId() + "]" + "支付成功指令发送:" + JSON.toJSONString(creditInstruction));
                return creditInstruction.getOrderNo() + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UNKNOWN_SEND_NOT_SEND.getCode());
            }

            //可疑指令发送，解除可疑
            if (creditInstruction.getConflictCode() != null && !"".equals(creditInstruction.getConflictCode())) {
                LOGGER.info("[" + creditInstruction.getId() + "]" + "可疑指令发送,解除可疑:" + JSON.toJSONString(creditInstruction));
                commonInstructionBO.setConflictCode(null);
            }

            if (creditInstruction.getReceiveOrgIsBlack() != null && creditInstruction.getReceiveOrgIsBlack() == 1) {
                LOGGER.info("[" + creditInstruction.getId() + "]" + "可疑指令(收款方设置了黑名单)发送，解除黑名单:" + JSON.toJSONString(creditInstruction));
                commonInstructionBO.setReceiveOrgIsBlack(2);
            }

            // The hash is computed from creditInstruction, which was copied before the conflict
            // and blacklist changes above were made on the BO. The check therefore sees the values
            // as received. On a mismatch, a reminder is raised with code bnkp-00001 and nothing is
            // updated.
            String md5text = CommonInstructionUtils.setMd5text(creditInstruction);
            if (!md5text.equals(creditInstruction.getTamperProof())) {
                LOGGER.info("[" + creditInstruction.getId() + "]" + "指令疑似被篡改:" + JSON.toJSONString(creditInstruction));
                this.receiveRemindData(commonInstructionBO, "bnkp-00001");
                return creditInstruction.getOrderNo() + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_TAMPERPROOF_NOT_SEND.getCode());
            }
            // The pay currency takes precedence. The plain currency type is used only when no pay
            // currency is set.
            String currencyType = commonInstructionBO.getPayCurrencyType() == null ? commonInstructionBO.getCurrencyType() : commonInstructionBO.getPayCurrencyType();
            AcctDetailInfoResponseBO account = commonApiClientService.queryAcctInfoByAcctKey(commonInstructionBO.getPayAccountId(), currencyType,
                    commonInstructionBO.getTenantId());
            if (account == null) {
                // This plain Exception is not an ISSServiceException, so the second catch wraps it
                // with the global error code.
                throw new Exception("查询账户信息异常");
            }
            int accountType = BankServiceUtils.getAccountType(account.getCooperativeInstitutionType(),
                    account.getStockPoolStatus(), account.getStockVirtualAcctStatus());
            creditInstruction.setAccountType(accountType);
            // getSendInterface() is unboxed here, so a null send interface throws
            // NullPointerException, which the generic catch wraps as a global error.
            if (commonInstructionBO.getSendInterface() == 2 || commonInstructionBO.getSendInterface() == 3 || commonInstructionBO.getSendInterface() == 9) {
                setPrivateParameter(creditInstruction);
            }

            CommonInstruction commonInstruction = new CommonInstruction();
            commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(), creditInstruction);
            //将指令发送标识改为已发送，并更新交易状态
            commonInstruction.setSendFlag(2);
            commonInstruction.setTransactionStatus(2);
            commonInstruction.setDbSendFlag(1);
            // The status condition and the data version copied from the caller are handed to the
            // DAO together. If they match no row, the update count below comes back 0 and the
            // caller gets a concurrency message instead of an exception.
            commonInstruction.setTransactionStatusCondition(new Integer[]{1, 5});
            commonInstruction.setUpdateByCode(loginUserInfo.getUserCode());
            commonInstruction.setUpdateByName(loginUserInfo.getUserName());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setDataVersion(creditInstruction.getDataVersion());
            commonInstruction.setDataStatus(1);
            commonInstruction.setCheckStatus(1);
            //清空交易号分段
            commonInstruction.setTransactionNoSegOne("");
            commonInstruction.setTransactionNoSegTwo("");
            commonInstruction.setTransactionNoSegThree("");
            commonInstruction.setTransactionNoSegFour("");

            // The send counter restarts at 0 for each send.
            commonInstruction.setSendNum(0);
            commonInstruction.setIsAllowed(1);
            commonInstruction.setIsSameBank(creditInstruction.getIsSameBank());
            commonInstruction.setMemo(creditInstruction.getMemo());
            commonInstruction.setRecBranchCode(creditInstruction.getRecBranchCode());
            commonInstruction.setSegReserved1(creditInstruction.getSegReserved1());
            commonInstruction.setReceiveBranchName(creditInstruction.getReceiveBranchName());
            //将收款方省份和城市更新上去
            commonInstruction.setReceiveAreaNameOfProvince(creditInstruction.getReceiveAreaNameOfProvince());
            commonInstruction.setReceiveAreaNameOfCity(creditInstruction.getReceiveAreaNameOfCity());
            int count = commonInstructionDao.updateCreditInstructionForFlagSend(commonInstruction);
            // Zero rows updated returns an "orderNo:message" string like the other refusals, so
            // nothing here rolls back or throws.
            if (count < 1) {
                return creditInstruction.getOrderNo() + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_CONCURRENT_ERROR.getCode());
            }
            //记录LOG日志
            CommonInstructionUtils.recordInstructionLog(commonInstruction, 2);
            return "";
        } catch (ISSServiceException ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(commonInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public void setSendInterFace(CommonInstructionBO commonInstructionBO) {
        //根据支付方式去支付接口路由表里面查询，如果查询不到，按支付方式设置发送接口
        CommonInstruction queryCommonInstruction=new CommonInstruction();
        queryCommonInstruction.setDirectBank(commonInstructionBO.getDirectBank());
        queryCommonInstruction.setPaymentType(commonInstructionBO.getPaymentType());
        // InterBank is 2 for same bank and 3 otherwise. A null isSameBank throws on unboxing.
        int InterBank=0;
        if (commonInstructionBO.getIsSameBank()==1){
            InterBank=2;
        }else {
            InterBank=3;
        }

        // Each routing condition pairs the instruction's own value with 1, so routes stored with
        // either value are candidates.
        queryCommonInstruction.setInterBankCondition(new Integer[]{InterBank,1});
        queryCommonInstruction.setInterBank(InterBank);
        queryCommonInstruction.setOppNatureCondition(new Integer[]{commonInstructionBO.getOppNature(),1});

        queryCommonInstruction.setBusinessTypeIdCondition(new String[]{commonInstructionBO.getBusinessTypeId(),String.valueOf(1)});
        queryCommonInstruction.setBusinessTypeId(commonInstructionBO.getBusinessTypeId());
        queryCommonInstruction.setAmount(commonInstructionBO.getAmount());
        List<PaymentInterface> paymentInterfaceList=commonInstructionDao.queryPaymentInterfaceByPriority(queryCommonInstruction);
        //支付接口路由中存在则按路由设置发送接口
        if (paymentInterfaceList!=null&&paymentInterfaceList.size()>0){
            // Only the first route returned is used, so the DAO query's ordering decides which
            // route wins.
            PaymentInterface chooesPaymentInterface=paymentInterfaceList.get(0);
            commonInstructionBO.setSendInterface(chooesPaymentInterface.getSendInterface());
            // When the route has no settle mode, this falls back to the same rule as the no-route
            // branch: mode 2 for payment type 2 (internal account) and 1 otherwise.
            if (chooesPaymentInterface.getToAcctSettleMode()!=null){
                commonInstructionBO.setToAcctSettleMode(chooesPaymentInterface.getToAcctSettleMode());
            }else{
                if (commonInstructionBO.getPaymentType()==2){
                    commonInstructionBO.setToAcctSettleMode(2);
                }else{
                    commonInstructionBO.setToAcctSettleMode(1);
                }
            }
        }else{
            // Without a route, the send interface follows the payment type. Types 24 and 46 set no
            // settle mode, and types not listed leave both fields as they were.
            if(commonInstructionBO.getPaymentType() ==1 || commonInstructionBO.getPaymentType() ==10){
                // The order matters here. Allocate payment type 2 wins over opposite nature 2,
                // which wins over the same-bank check. A null in any of these fields throws on
                // unboxing.
                if (2==commonInstructionBO.getAllocatePaymentType()){
                    commonInstructionBO.setSendInterface(5);
                }else if (2 == commonInstructionBO.getOppNature()){
                    commonInstructionBO.setSendInterface(1);
                }else{
                    if(commonInstructionBO.getIsSameBank() ==1){
                        commonInstructionBO.setSendInterface(2);
                    }else{
                        commonInstructionBO.setSendInterface(1);
                    }
                }
                commonInstructionBO.setToAcctSettleMode(1);
            }else if(commonInstructionBO.getPaymentType()==18||commonInstructionBO.getPaymentType()==20
                    ||commonInstructionBO.getPaymentType() ==19){
                // 银联
                commonInstructionBO.setSendInterface(4);
                commonInstructionBO.setToAcctSettleMode(1);
            }else if(commonInstructionBO.getPaymentType()==21||commonInstructionBO.getPaymentType()==23
                    ||commonInstructionBO.getPaymentType() ==22){
                // 快捷支付
                commonInstructionBO.setSendInterface(5);
                commonInstructionBO.setToAcctSettleMode(1);
            }else if(commonInstructionBO.getPaymentType()==2){
                // 内部账
                commonInstructionBO.setSendInterface(3);
                commonInstructionBO.setToAcctSettleMode(2);
            }else if(commonInstructionBO.getPaymentType()==9){
                // 票据：如果发送接口已经设置则不重新赋值
                if(commonInstructionBO.getSendInterface()==null)
                    commonInstructionBO.setSendInterface(6);
                commonInstructionBO.setToAcctSettleMode(1);
            }else if(commonInstructionBO.getPaymentType()==24){
                // 天天利：如果发送接口已经设置则不重新赋值
                if(commonInstructionBO.getSendInterface()==null)
                    commonInstructionBO.setSendInterface(13);
            }else if(commonInstructionBO.getPaymentType()==46){
                //商票独立接口
                commonInstructionBO.setSendInterface(15);
            }
        }


    }


}
