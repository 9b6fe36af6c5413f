/*
 * Carries a history transaction list request and its rows in one type: the org fields and the
 * beginTransTime and endTransTime window serve as filters, while the transaction fields describe
 * one row. HisTransactionQueryService takes it as the page filter and the receipt lookup input,
 * and returns it as a page row and a single record. Compared with HisTransactionQuery it adds
 * orgId, containLevel and openOrgId and lacks the authority lists. Every member is a field with a
 * plain getter and setter, so unset Integer and Double fields stay null.
 */
package com.iss.cms.bnkp.query.histransaction.bo;

import java.io.Serializable;

/**
 * History transaction list condition (org scope or the login user's accounts) and row.
 */
public class HisTransactionQueryBO implements Serializable {

    private String orgId;

    /**
     * Boxed Integer with no default here, so a missing scope arrives as null.
     */
    private Integer containLevel;

    /**
     * A second org id beside orgId; the class keeps the two independent and derives neither from
     * the other.
     */
    private String openOrgId;

    private String id;

    private String accountId;

    private String accountNo;

    private String accountName;

    private String currencyType;

    /**
     * Bank type is a code String; nothing here looks up its meaning.
     */
    private String bankType;

    private String transInfoNo;

    private String bankTransNo;

    /**
     * Amount and running balance are boxed Doubles that stay null until set; unboxing them without
     * a null check throws NullPointerException.
     */
    private Double transAmount;

    private Double transBalance;

    /**
     * Direction is a bare Integer code; its values are not defined or range-checked in this class.
     */
    private Integer transDirection;

    private String oppAccountNo;

    private String oppAccountName;

    private String oppBankName;

    /**
     * Transaction time is text, so it is not parsed or checked here.
     */
    private String transTime;

    private String memo;

    private String buzType;

    /**
     * Receipt number and address are plain Strings filled per row; nothing here checks that the
     * address points to a file.
     */
    private String elecReceiptNo;

    private String elecReceiptAddr;

    /**
     * Copied with the row; this class neither increments nor compares it.
     */
    private Integer dataVersion;

    /**
     * Window bounds are Strings with no format check, and nothing here stops beginTransTime from
     * being later than endTransTime.
     */
    private String beginTransTime;

    private String endTransTime;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Integer getContainLevel() {
        return containLevel;
    }

    public void setContainLevel(Integer containLevel) {
        this.containLevel = containLevel;
    }

    public String getOpenOrgId() {
        return openOrgId;
    }

    public void setOpenOrgId(String openOrgId) {
        this.openOrgId = openOrgId;
    }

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

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getTransInfoNo() {
        return transInfoNo;
    }

    public void setTransInfoNo(String transInfoNo) {
        this.transInfoNo = transInfoNo;
    }

    public String getBankTransNo() {
        return bankTransNo;
    }

    public void setBankTransNo(String bankTransNo) {
        this.bankTransNo = bankTransNo;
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

    public Integer getTransDirection() {
        return transDirection;
    }

    public void setTransDirection(Integer transDirection) {
        this.transDirection = transDirection;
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

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getBuzType() {
        return buzType;
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }

    public String getElecReceiptNo() {
        return elecReceiptNo;
    }

    public void setElecReceiptNo(String elecReceiptNo) {
        this.elecReceiptNo = elecReceiptNo;
    }

    public String getElecReceiptAddr() {
        return elecReceiptAddr;
    }

    public void setElecReceiptAddr(String elecReceiptAddr) {
        this.elecReceiptAddr = elecReceiptAddr;
    }

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getBeginTransTime() {
        return beginTransTime;
    }

    public void setBeginTransTime(String beginTransTime) {
        this.beginTransTime = beginTransTime;
    }

    public String getEndTransTime() {
        return endTransTime;
    }

    public void setEndTransTime(String endTransTime) {
        this.endTransTime = endTransTime;
    }
}
