/*
 * Holds one instruction plus the suspicious-list page's order-date bounds, with plain getters and
 * setters.
 */
package com.iss.cms.bnkp.abnormal.suspicious.bo;

import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import java.io.Serializable;

/**
 * 可疑指令 BO: the instruction plus the order-date range the page filters on.
 */
public class AbnormalSuspiciousInstructionBO extends CommonInstructionBO implements Serializable {

    /**
     * Both bounds are strings passed on unparsed; either may be null, and nothing here checks that
     * start precedes end.
     */
    private String orderDateStart;
    private String orderDateEnd;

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
