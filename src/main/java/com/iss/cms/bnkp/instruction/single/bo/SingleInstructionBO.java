/*
 * Extends the common instruction BO with query inputs: an org key, an include-for-send switch, an
 * array of payment types and two order-date bounds. All of them are held as set, with no checks.
 */
package com.iss.cms.bnkp.instruction.single.bo;

import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import java.io.Serializable;

/**
 * 单笔指令 BO: the instruction plus the page's query conditions.
 */
public class SingleInstructionBO extends CommonInstructionBO implements Serializable {

    private String orgKey;
    /**
     * Boxed Integer, so an unset value reads as null rather than 0, and unboxing it then throws
     * NullPointerException.
     */
    private Integer isIncludeForSend;
    /**
     * The array reference is stored and returned as is, so a caller that changes its elements
     * changes this BO's payment-type filter.
     */
    private Integer[] queryPaymentType;
    /**
     * Dates are plain strings; their format is not checked here.
     */
    private String orderDateStart;
    private String orderDateEnd;

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }

    public Integer getIsIncludeForSend() {
        return isIncludeForSend;
    }

    public void setIsIncludeForSend(Integer isIncludeForSend) {
        this.isIncludeForSend = isIncludeForSend;
    }

    public Integer[] getQueryPaymentType() {
        return queryPaymentType;
    }

    public void setQueryPaymentType(Integer[] queryPaymentType) {
        this.queryPaymentType = queryPaymentType;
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
}
