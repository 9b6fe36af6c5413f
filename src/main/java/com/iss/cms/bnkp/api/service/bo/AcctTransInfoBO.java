package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * A transaction answered by the bank for one account.
 */
public class AcctTransInfoBO implements Serializable {

    private String accountNo;

    private String accountName;

    private String currencyNo;

    private Double amount;

    private Double balance;

    private String oppositeAccountNo;

    private String oppositeAccountName;

    private String transnoOfBank;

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

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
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

    public String getOppositeAccountNo() {
        return oppositeAccountNo;
    }

    public void setOppositeAccountNo(String oppositeAccountNo) {
        this.oppositeAccountNo = oppositeAccountNo;
    }

    public String getOppositeAccountName() {
        return oppositeAccountName;
    }

    public void setOppositeAccountName(String oppositeAccountName) {
        this.oppositeAccountName = oppositeAccountName;
    }

    public String getTransnoOfBank() {
        return transnoOfBank;
    }

    public void setTransnoOfBank(String transnoOfBank) {
        this.transnoOfBank = transnoOfBank;
    }
}
