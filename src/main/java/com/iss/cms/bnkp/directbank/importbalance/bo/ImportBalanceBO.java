/*
 * Holds one stored history balance row as plain fields with getters and setters and no checks.
 * Dates travel as strings, amounts as nullable Double values and dataSource as a nullable Integer.
 * A maintainer reading these rows must therefore handle null for every field and parse the date
 * text before comparing anything other than strings.
 */
package com.iss.cms.bnkp.directbank.importbalance.bo;

import java.io.Serializable;

/**
 * One stored history balance. dataSource: 1 from the bank, 3 worked out from the transactions.
 */
public class ImportBalanceBO implements Serializable {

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
     * Holds null when unset, and it is separate from usableBalance. This class never requires both
     * to be set, nor checks one against the other.
     */
    private Double balance;

    private Double usableBalance;

    /**
     * Held as text, not a date type. A range match on it works by string order only while every
     * value shares one fixed-width format.
     */
    private String balanceDate;

    /**
     * An Integer, so it is null when unset. Compare it with equals or after unboxing, because ==
     * on two Integer objects compares identity outside the small cached range.
     */
    private Integer dataSource;

    /**
     * Held as text, separate from balanceDate. The class does not relate the two dates.
     */
    private String importDate;

    private String directCode;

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
}
