/*
 * Holds one history transaction row together with its time window and two authority lists, as
 * plain fields with getters and setters and no logic, extending BaseEntity. The fields from id to
 * endTransTime match those of HisTransactionQueryBO by name and type. The org fields of that type
 * are absent here, and accountIdDataAuth and currencyDataAuth are added; these are the same two
 * lists QueryBalanceInfoParam has. Because setters store what they are given, an instance reflects
 * whatever values and list objects were last passed in.
 */
package com.iss.cms.bnkp.query.histransaction.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * History transaction list condition with the accounts and currencies the user may see, and row.
 */
public class HisTransactionQuery extends BaseEntity implements Serializable {

    /**
     * String key of the row; nothing here generates or checks it.
     */
    private String id;

    private String accountId;

    private String accountNo;

    private String accountName;

    /**
     * Single currency code on the row, separate from the currencyDataAuth list of visible
     * currencies.
     */
    private String currencyType;

    private String bankType;

    private String transInfoNo;

    private String bankTransNo;

    /**
     * Boxed Doubles, so a row without an amount or balance carries null rather than zero.
     */
    private Double transAmount;

    private Double transBalance;

    /**
     * Bare Integer code with no defined values or range check in this class.
     */
    private Integer transDirection;

    private String oppAccountNo;

    private String oppAccountName;

    private String oppBankName;

    private String transTime;

    private String memo;

    private String buzType;

    /**
     * Receipt number and address travel with the row as plain text.
     */
    private String elecReceiptNo;

    private String elecReceiptAddr;

    /**
     * Stored as given; no version bump or comparison happens here.
     */
    private Integer dataVersion;

    /**
     * The window is two Strings, so format and order (begin not after end) are left unchecked
     * here.
     */
    private String beginTransTime;

    private String endTransTime;

    /**
     * Authority lists are kept by reference, and this class does not distinguish a null list from
     * an empty one.
     */
    private List<String> accountIdDataAuth;

    private List<String> currencyDataAuth;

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

    /**
     * Returns the stored list itself, so a caller adding to it changes this object's limits too.
     */
    public List<String> getAccountIdDataAuth() {
        return accountIdDataAuth;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list change what this
     * object carries.
     */
    public void setAccountIdDataAuth(List<String> accountIdDataAuth) {
        this.accountIdDataAuth = accountIdDataAuth;
    }

    public List<String> getCurrencyDataAuth() {
        return currencyDataAuth;
    }

    public void setCurrencyDataAuth(List<String> currencyDataAuth) {
        this.currencyDataAuth = currencyDataAuth;
    }
}
