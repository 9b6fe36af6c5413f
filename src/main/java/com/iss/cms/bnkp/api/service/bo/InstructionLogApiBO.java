/*
 * Holds one instruction log entry as a mutable Serializable bean. Each field is read and written
 * through a plain getter and setter pair, with no validation, conversion or derived values. The
 * numeric status and its display name are stored separately, so nothing keeps
 * transactionStatusName in step with transactionStatus; whoever fills the bean must set both.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Instruction log row by serial number, with the status name.
 */
public class InstructionLogApiBO implements Serializable {

    private String serialNo;

    /**
     * Boxed Integer, so an unset status reads as null rather than 0, and unboxing that null in a
     * comparison throws NullPointerException.
     */
    private Integer transactionStatus;

    private String transactionStatusName;

    private String respStatusCodeOfBank;

    private String respStatusDescOfBank;

    private String bankRemind;

    /**
     * Kept as a String, so no date format is parsed or enforced here.
     */
    private String createTime;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Integer getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(Integer transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionStatusName() {
        return transactionStatusName;
    }

    public void setTransactionStatusName(String transactionStatusName) {
        this.transactionStatusName = transactionStatusName;
    }

    public String getRespStatusCodeOfBank() {
        return respStatusCodeOfBank;
    }

    public void setRespStatusCodeOfBank(String respStatusCodeOfBank) {
        this.respStatusCodeOfBank = respStatusCodeOfBank;
    }

    public String getRespStatusDescOfBank() {
        return respStatusDescOfBank;
    }

    public void setRespStatusDescOfBank(String respStatusDescOfBank) {
        this.respStatusDescOfBank = respStatusDescOfBank;
    }

    public String getBankRemind() {
        return bankRemind;
    }

    public void setBankRemind(String bankRemind) {
        this.bankRemind = bankRemind;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
