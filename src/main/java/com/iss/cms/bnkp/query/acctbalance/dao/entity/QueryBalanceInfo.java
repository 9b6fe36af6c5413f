/*
 * Mutable holder for one row of the balance list, with only getters and setters and no validation.
 * It is Serializable with no declared serialVersionUID, so changing its fields changes the derived
 * one.
 */
package com.iss.cms.bnkp.query.acctbalance.dao.entity;

import java.io.Serializable;

/**
 * A row of the balance list.
 */
public class QueryBalanceInfo implements Serializable {

    private String id;

    /**
     * The account's id and its number are carried as separate fields, and nothing here keeps them
     * consistent.
     */
    private String accountId;

    private String accountNo;

    private String accountName;

    private String currencyType;

    /**
     * Double wrappers: null means no value. Being binary floating point, an amount such as 0.10 is
     * not held exactly, so sums of balances can show tiny rounding differences.
     */
    private Double balance;

    private Double usableBalance;

    /**
     * A String, so its date format is set by whatever fills the row.
     */
    private String balanceDate;

    private String directCode;

    private String orgName;

    private String cooperativeFinancNetName;

    private String cooperativeInstitutionName;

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

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCooperativeFinancNetName() {
        return cooperativeFinancNetName;
    }

    public void setCooperativeFinancNetName(String cooperativeFinancNetName) {
        this.cooperativeFinancNetName = cooperativeFinancNetName;
    }

    public String getCooperativeInstitutionName() {
        return cooperativeInstitutionName;
    }

    public void setCooperativeInstitutionName(String cooperativeInstitutionName) {
        this.cooperativeInstitutionName = cooperativeInstitutionName;
    }
}
