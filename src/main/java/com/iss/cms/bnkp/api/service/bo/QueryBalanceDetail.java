/*
 * Carries one account balance between modules as a Serializable bean: the account's identity and
 * number, currency, booked and usable amounts, the balance date, source and gathering markers, and
 * who created or last updated the record and when. Each field is private and reached only through
 * a plain getter and setter pair. No field is checked, defaulted or converted, so every value
 * reads back exactly as the last setter stored it, or null if no setter was called.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * A stored or immediate balance answered to other modules.
 */
public class QueryBalanceDetail implements Serializable {

    /**
     * Identifier of the balance record itself, kept apart from accountId, which identifies the
     * account the record belongs to.
     */
    private String balanceId;

    private String accountId;

    private String accountNo;

    private String accountName;

    private String currencyType;

    /**
     * Boxed Double, so an amount that was never set reads as null, and unboxing that null into a
     * primitive double throws NullPointerException.
     */
    private Double balance;

    /**
     * Set independently of balance; nothing here keeps the usable amount at or below the booked
     * one.
     */
    private Double usableBalance;

    /**
     * Held as a String; this class never parses the date or enforces a format on it.
     */
    private String balanceDate;

    private String directCode;

    /**
     * Boxed Integer, like dataStatus and dataVersion, so an unset value reads as null; the codes
     * it may take are not defined in this class.
     */
    private Integer dataSource;

    private String importDate;

    private String gatherType;

    private String createByCode;

    private String createByName;

    /**
     * The audit times are plain strings set by callers; the bean never fills them in itself.
     */
    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    private Integer dataStatus;

    /**
     * Version number carried as given; this class neither increments nor compares it.
     */
    private Integer dataVersion;

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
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

    public Double getBalance() {
        return balance;
    }

    /**
     * Stores the reference as passed, null included; no sign or range check is made.
     */
    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(Double usableBalance) {
        this.usableBalance = usableBalance;
    }

    public String getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(String balanceDate) {
        this.balanceDate = balanceDate;
    }

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }

    public String getImportDate() {
        return importDate;
    }

    public void setImportDate(String importDate) {
        this.importDate = importDate;
    }

    public String getGatherType() {
        return gatherType;
    }

    public void setGatherType(String gatherType) {
        this.gatherType = gatherType;
    }

    public String getCreateByCode() {
        return createByCode;
    }

    public void setCreateByCode(String createByCode) {
        this.createByCode = createByCode;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateByCode() {
        return updateByCode;
    }

    public void setUpdateByCode(String updateByCode) {
        this.updateByCode = updateByCode;
    }

    public String getUpdateByName() {
        return updateByName;
    }

    public void setUpdateByName(String updateByName) {
        this.updateByName = updateByName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }
}
