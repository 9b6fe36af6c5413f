/*
 * Holds one row of an account's current-day balance as a mutable bean with no logic of its own:
 * each setter stores its argument as given and each getter returns it unchanged, so nothing is
 * checked, converted or defaulted. Every field is a boxed or reference type with no initializer,
 * so a new object reads null everywhere until a caller or the persistence layer fills it. Its
 * fields match HisAcctBalance except orgCode and orgName, which have no counterpart there, so a
 * copy into the history class by field name drops those two.
 */
package com.iss.cms.bnkp.common.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 当日余额 (an account's balance of today), moved to HisAcctBalance at day end. dataSource: 1 from the bank.
 */
public class CurAcctBalance extends BaseEntity implements Serializable {

    private String id;

    private String accountId;

    private String accountNo;

    private String accountName;

    private String currencyType;

    /**
     * Kept as a Double, so it may be null and its arithmetic is binary floating point: 0.1 + 0.2
     * yields 0.30000000000000004, and Double.equals compares exact values.
     */
    private Double balance;

    /**
     * Stored independently of balance; no code here derives one from the other or keeps them
     * consistent, so the caller must set both.
     */
    private Double usableBalance;

    /**
     * A String, not a date type, and no format is enforced here; ordering rows by it orders text,
     * which follows date order only when every row uses the same fixed-width, year-first layout.
     */
    private String balanceDate;

    /**
     * Integer code; unboxing an unset value, as in int s = getDataSource(), throws
     * NullPointerException, so test for null first.
     */
    private Integer dataSource;

    private String importDate;

    private String directCode;

    private String orgCode;

    private String orgName;

    private String createByCode;

    private String createByName;

    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    private Integer dataStatus;

    /**
     * This class never increments it; only the setter changes it.
     */
    private Integer dataVersion;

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

    public Double getBalance() {
        return balance;
    }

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

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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
