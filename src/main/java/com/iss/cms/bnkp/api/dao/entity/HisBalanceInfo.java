/*
 * Holds one stored history balance with the same five fields as today's balance but without
 * BaseEntity, so it carries nothing beyond account, currency, date and the two amounts.
 */
package com.iss.cms.bnkp.api.dao.entity;

import java.io.Serializable;

/**
 * A stored history balance.
 */
public class HisBalanceInfo implements Serializable {

    private String accountNo;

    private String currencyType;

    private String balanceDate;

    /**
     * Double amounts may show binary rounding, and null means no value rather than zero.
     */
    private Double balance;

    private Double usableBalance;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(String balanceDate) {
        this.balanceDate = balanceDate;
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
}
