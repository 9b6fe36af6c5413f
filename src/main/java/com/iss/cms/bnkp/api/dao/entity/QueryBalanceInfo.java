/*
 * Holds one stored balance row, of today or an earlier day, with its own id, the account's id,
 * number and name, currency, two amounts, balance date, a direct code, a data source code and an
 * import date. It is a plain serializable holder without BaseEntity, so it only stores and returns
 * what it is given.
 */
package com.iss.cms.bnkp.api.dao.entity;

import java.io.Serializable;

/**
 * A stored balance (today's or a history one).
 */
public class QueryBalanceInfo implements Serializable {

    /**
     * balanceId names this balance row and accountId the account, so they are separate keys.
     */
    private String balanceId;

    private String accountId;

    private String accountNo;

    private String accountName;

    private String currencyType;

    /**
     * Double amounts carry binary rounding, and null means no value rather than zero.
     */
    private Double balance;

    private Double usableBalance;

    private String balanceDate;

    /**
     * directCode is passed through as text; StatisticsQuery carries a field of the same name.
     */
    private String directCode;

    /**
     * dataSource is an Integer code and may be null.
     */
    private Integer dataSource;

    /**
     * importDate is a string kept apart from balanceDate.
     */
    private String importDate;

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
}
