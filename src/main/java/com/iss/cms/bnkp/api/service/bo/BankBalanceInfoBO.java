/*
 * Carries one account's balance answer as a mutable JavaBean: account and currency, success state,
 * two balances, a date, an error text and customer details. Each is held as given with no checks.
 * Fields start null and the setters are independent, so isSuccess, errorMsg and the balances stay
 * consistent only if callers set them together.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * A balance answered by the bank for one account (isSuccess "1" ok, "2" failed with errorMsg).
 */
public class BankBalanceInfoBO implements Serializable {

    private String accountNo;

    private String currencyCode;

    /**
     * A String, so tests against the codes need equals; == compares references.
     */
    private String isSuccess;

    /**
     * Boxed Double that is null until set; unboxing an unset value throws NullPointerException.
     */
    private Double balance;

    /**
     * Set apart from balance; nothing here requires it to be at most balance.
     */
    private Double usableBalance;

    /**
     * Date kept as text, with no format parsed or checked.
     */
    private String balanceDate;

    /**
     * Not cleared by setIsSuccess, so a reused object keeps an earlier message until this is set
     * again.
     */
    private String errorMsg;

    private String accountName;

    private String currencyName;

    private String custNo;

    private String custName;

    private String acntType;

    /**
     * Code stored as text, with no allowed values defined here.
     */
    private String gatherType;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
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

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getAcntType() {
        return acntType;
    }

    public void setAcntType(String acntType) {
        this.acntType = acntType;
    }

    public String getGatherType() {
        return gatherType;
    }

    public void setGatherType(String gatherType) {
        this.gatherType = gatherType;
    }
}
