/*
 * Extends CommonInstructionBO with filter fields for instruction lists: an org with its
 * containLevel scope, send-time and order-date windows, and a payment type string.
 * InstructionQueryService takes it as the filter and returns it as the list row and the detail.
 * All members are plain fields with getters and setters.
 */
package com.iss.cms.bnkp.query.instruction.bo;

import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import java.io.Serializable;

/**
 * Instruction list condition and row: containLevel 1 direct org only, 2 with sub-orgs (default).
 */
public class InstructionQueryBO extends CommonInstructionBO implements Serializable {

    /**
     * Boxed Integer with no initial value, so the class-comment default of 2 is not set here and
     * the field reads null until assigned.
     */
    private Integer containLevel;

    private String orgId;

    private String sendTimeStart;

    private String sendTimeEnd;

    private String orderDateStart;

    private String orderDateEnd;

    /**
     * One String; any splitting into several payment types is not done in this class.
     */
    private String paymentTypeStr;

    public Integer getContainLevel() {
        return containLevel;
    }

    public void setContainLevel(Integer containLevel) {
        this.containLevel = containLevel;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSendTimeStart() {
        return sendTimeStart;
    }

    public void setSendTimeStart(String sendTimeStart) {
        this.sendTimeStart = sendTimeStart;
    }

    public String getSendTimeEnd() {
        return sendTimeEnd;
    }

    public void setSendTimeEnd(String sendTimeEnd) {
        this.sendTimeEnd = sendTimeEnd;
    }

    public String getOrderDateStart() {
        return orderDateStart;
    }

    public void setOrderDateStart(String orderDateStart) {
        this.orderDateStart = orderDateStart;
    }

    public String getOrderDateEnd() {
        return orderDateEnd;
    }

    public void setOrderDateEnd(String orderDateEnd) {
        this.orderDateEnd = orderDateEnd;
    }

    public String getPaymentTypeStr() {
        return paymentTypeStr;
    }

    public void setPaymentTypeStr(String paymentTypeStr) {
        this.paymentTypeStr = paymentTypeStr;
    }
}
