/*
 * Holds the conditions used to look up earlier instructions that a new one may repeat: a conflict
 * key and payment type to match, an order-date window, and one status to leave out.
 */
package com.iss.cms.bnkp.api.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * Conditions of the suspicious-instruction search: the earlier instructions with the same conflict key
 * (within the order-date window, not in status transactionStatus).
 */
public class InstructionInterface extends BaseEntity implements Serializable {

    /**
     * Payment type narrows the match alongside the conflict key; as an Integer it may be null.
     */
    private Integer paymentType;

    private String conflictKey;

    /**
     * Window bounds are strings with no parsing or ordering check here.
     */
    private String orderStartDate;

    private String orderEndDate;

    /**
     * An Integer, so it may be null; the status named here is excluded from the search, not
     * required.
     */
    private Integer transactionStatus;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getConflictKey() {
        return conflictKey;
    }

    public void setConflictKey(String conflictKey) {
        this.conflictKey = conflictKey;
    }

    public String getOrderStartDate() {
        return orderStartDate;
    }

    public void setOrderStartDate(String orderStartDate) {
        this.orderStartDate = orderStartDate;
    }

    public String getOrderEndDate() {
        return orderEndDate;
    }

    public void setOrderEndDate(String orderEndDate) {
        this.orderEndDate = orderEndDate;
    }

    public Integer getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(Integer transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
