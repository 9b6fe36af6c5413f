/*
 * Extends the common instruction BO with two order-date bounds and a function code type, all kept
 * as strings with no parsing or checking.
 */
package com.iss.cms.bnkp.instruction.batch.bo;

import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import java.io.Serializable;

/**
 * 批量对私指令 BO: the instruction plus the query conditions and the revoke page type.
 */
public class BatchInstructionBO extends CommonInstructionBO implements Serializable {

    /**
     * Date bounds are plain strings; their format and whether they are inclusive are left to
     * whatever consumes them.
     */
    private String orderDateStart;
    private String orderDateEnd;
    /**
     * Has no default, so it stays null unless the caller sets it.
     */
    private String funcCodeType;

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

    public String getFuncCodeType() {
        return funcCodeType;
    }

    public void setFuncCodeType(String funcCodeType) {
        this.funcCodeType = funcCodeType;
    }
}
