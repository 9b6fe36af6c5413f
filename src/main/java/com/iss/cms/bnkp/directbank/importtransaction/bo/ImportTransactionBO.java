/*
 * Holds one stored history transaction row as plain fields with getters and setters and no checks.
 * Amounts are nullable Double values, transDirection is a nullable Integer and transTime is text.
 * Sorting, filtering by direction or summing rows therefore needs null handling and parsing in the
 * caller. Nothing here links a row to the next one, or enforces a unique transaction number.
 */
package com.iss.cms.bnkp.directbank.importtransaction.bo;

import java.io.Serializable;

/**
 * One stored history transaction. transDirection: 1 in, 2 out; transTime yyyy-MM-dd HH:mm:ss.
 */
public class ImportTransactionBO implements Serializable {

    private String id;

    /**
     * Both accountId and accountNo identify the account. Nothing in this class keeps the two
     * consistent.
     */
    private String accountId;

    private String accountNo;

    private String accountName;

    private String currencyType;

    /**
     * One of two separate identifiers, the other being bankTransNo. The class does not relate
     * them, and it does not check either one for duplicates.
     */
    private String transInfoNo;

    /**
     * In a fixed-width form such as yyyy-MM-dd HH:mm:ss, a plain String compare orders rows by
     * time. For example, a value ending in 09:05:00 sorts before one ending in 10:00:00 on the
     * same day.
     */
    private String transTime;

    /**
     * An Integer, so it is null when unset. Use equals or unbox it, since == on two Integer
     * objects compares identity outside the small cached range.
     */
    private Integer transDirection;

    /**
     * A Double, so sums are binary floating point: 0.1 + 0.2 gives 0.30000000000000004. The value
     * is null when unset, and unboxing that throws NullPointerException.
     */
    private Double transAmount;

    /**
     * Independent of transAmount. Nothing here checks that a row's balance follows from the
     * previous row's balance plus or minus this amount.
     */
    private Double transBalance;

    /**
     * The counterparty fields, oppAccountNo, oppAccountName and oppBankName, are independent and
     * optional. Any one of them may be null without the others.
     */
    private String oppAccountNo;

    private String oppAccountName;

    private String oppBankName;

    private String bankTransNo;

    /**
     * memo and remark are two separate free-text fields. The class neither merges them nor limits
     * their length.
     */
    private String memo;

    private String remark;

    private String buzType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getTransInfoNo() {
        return transInfoNo;
    }

    public void setTransInfoNo(String transInfoNo) {
        this.transInfoNo = transInfoNo;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public Integer getTransDirection() {
        return transDirection;
    }

    public void setTransDirection(Integer transDirection) {
        this.transDirection = transDirection;
    }

    public Double getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(Double transAmount) {
        this.transAmount = transAmount;
    }

    public Double getTransBalance() {
        return transBalance;
    }

    public void setTransBalance(Double transBalance) {
        this.transBalance = transBalance;
    }

    public String getOppAccountNo() {
        return oppAccountNo;
    }

    public void setOppAccountNo(String oppAccountNo) {
        this.oppAccountNo = oppAccountNo;
    }

    public String getOppAccountName() {
        return oppAccountName;
    }

    public void setOppAccountName(String oppAccountName) {
        this.oppAccountName = oppAccountName;
    }

    public String getOppBankName() {
        return oppBankName;
    }

    public void setOppBankName(String oppBankName) {
        this.oppBankName = oppBankName;
    }

    public String getBankTransNo() {
        return bankTransNo;
    }

    public void setBankTransNo(String bankTransNo) {
        this.bankTransNo = bankTransNo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBuzType() {
        return buzType;
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }
}
