/*
 * Holds one transaction line as a mutable JavaBean. Every field is a String or a boxed number that
 * starts as null. Each getter returns the field as stored, and each setter overwrites it with no
 * checks. The class is Serializable with no declared serialVersionUID, so its serial form follows
 * the computed one. Adding, removing or retyping a field breaks reading data written by the older
 * shape.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * One transaction line of ResultAccountBankInfo.
 */
public class AccountBankDetail implements Serializable {

    private String accountNo;

    /**
     * Boxed Double, so an unset line gives null, and unboxing it into a double throws
     * NullPointerException.
     */
    private Double amount;

    /**
     * Set independently of amount; nothing here derives one from the other.
     */
    private Double balance;

    /**
     * Integer code whose allowed values are not defined in this class; null until set.
     */
    private Integer bankDeleteStatus;

    private String bankSerialNo;

    private String bankVoucherNo;

    /**
     * Kept as text, so no date format is parsed or checked, and sorting by it is plain string
     * order.
     */
    private String businessDate;

    private String currencyType;

    /**
     * Integer code with no meanings fixed here; compare it against the codes used by whoever fills
     * the line.
     */
    private Integer direction;

    private String memo;

    private String oppAccountName;

    /**
     * Counterparty account number, held apart from accountNo; no setter checks that the two
     * differ.
     */
    private String oppAccountNo;

    private String purpose;

    private String remark;

    private String oppDepositBank;

    private String extOrderNo;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Integer getBankDeleteStatus() {
        return bankDeleteStatus;
    }

    public void setBankDeleteStatus(Integer bankDeleteStatus) {
        this.bankDeleteStatus = bankDeleteStatus;
    }

    public String getBankSerialNo() {
        return bankSerialNo;
    }

    public void setBankSerialNo(String bankSerialNo) {
        this.bankSerialNo = bankSerialNo;
    }

    public String getBankVoucherNo() {
        return bankVoucherNo;
    }

    public void setBankVoucherNo(String bankVoucherNo) {
        this.bankVoucherNo = bankVoucherNo;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOppAccountName() {
        return oppAccountName;
    }

    public void setOppAccountName(String oppAccountName) {
        this.oppAccountName = oppAccountName;
    }

    public String getOppAccountNo() {
        return oppAccountNo;
    }

    public void setOppAccountNo(String oppAccountNo) {
        this.oppAccountNo = oppAccountNo;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOppDepositBank() {
        return oppDepositBank;
    }

    public void setOppDepositBank(String oppDepositBank) {
        this.oppDepositBank = oppDepositBank;
    }

    public String getExtOrderNo() {
        return extOrderNo;
    }

    public void setExtOrderNo(String extOrderNo) {
        this.extOrderNo = extOrderNo;
    }
}
