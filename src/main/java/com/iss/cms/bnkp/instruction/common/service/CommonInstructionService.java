/*
 * Declares shared instruction operations for single, batch and credit flows. These include
 * flagging instructions as sent (one, a list, or a credit one) and choosing the send interface and
 * route. Others push instructions to ICIP, synchronize batch instructions, raise and withdraw
 * reminders, look up routes and private parameters, read the reminder and send-date settings, and
 * sync statuses.
 */
package com.iss.cms.bnkp.instruction.common.service;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.CreditCommonInstructionBO;
import com.iss.cms.bnkp.conf.privateparameterconfig.service.bo.PrivateParameterConfigBO;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;

import java.util.List;
import java.util.Map;

/**
 * 指令综合服务
 */
public interface CommonInstructionService {

    String updateInstructionForFlagSend(CommonInstructionBO commonInstructionBO);

    String updateInstructionListForFlagSend(List<CommonInstructionBO> commonInstructionBOList);

    String updateCreditInstructionForFlagSend(CommonInstructionBO commonInstructionBO);

    void setSendInterFace(CommonInstructionBO commonInstructionBO);

    void sendInstructionToICIP(List<CommonInstructionBO> commonInstructionBOList);

    void sendBatchInstructionToICIP(List<CommonInstructionBO> commonInstructionBOList);

    void sendCreditInstructionToICIP(CreditCommonInstructionBO commonInstructionBO);

    String synchronizeBatchInstruction(String[] idArr);

    /**
     * Overloaded for the persisted Instruction entity and for the BO, so a caller holding either
     * form can raise the reminder.
     */
    void bankInstructionBizRemind(Instruction instruction);

    void bankInstructionBizRemind(CommonInstructionBO commonInstructionBO);

    String doSendUpdateSingleInstruction(SingleInstructionBO singleInstructionBO);

    void receiveRemindData(CommonInstructionBO commonInstructionBO, String remindConfigCode);

    void destroyRemindData(CommonInstructionBO commonInstructionBO, String remindConfigCode);

    void setRoute(CommonInstructionBO commonInstructionBO);

    /**
     * Route lookup comes at two levels: this one narrowed to a pay account, the next one for a
     * whole direct bank.
     */
    List<RouteConfigBO> queryRouteByPayAccountNo(String directBank, String payAccountNo);

    List<RouteConfigBO> queryRouteByBankCode(String directBank);

    /**
     * Private parameters follow the same two-level pattern as routes, with a business type id
     * added to both.
     */
    PrivateParameterConfigBO queryPrivateParameterByPayAccountNo(String directBank, String payAccountNo,
            String businessTypeId);

    PrivateParameterConfigBO queryPrivateParameterByBankCode(String directBank, String businessTypeId);

    /**
     * The two reminder settings differ in type: a Boolean here, an Integer for the send reminder
     * below.
     */
    Boolean isRemindForUnknownAndFail();

    Integer isRemindForSend();

    void setSuperOnlineBankMark(CommonInstructionBO commonInstructionBO);

    Integer getInstructionSendDateLimit();

    void syncUpdateInstructionStatus(List<CommonInstructionBO> commonInstructionBOList);

    /**
     * Returns a map keyed by String; its keys and value types are not fixed by this signature.
     */
    Map<String, Object> getInstructionPaymentTypeForSend();
}
