/*
 * Holds one account's answer from a live balance query: the account and currency, a success flag,
 * the balance and usable balance, a balance date and an error message. It also carries the org and
 * currency names for display. It has no logic beyond getters and setters.
 */
package com.iss.cms.bnkp.directbank.balance.service.bo;

import java.io.Serializable;

/**
 * One account's live balance as the bank answers it (isSuccess "1" when answered), with the org and currency names.
 */
public class ResponseBankBalanceBO implements Serializable {

    private String accountNo;

    private String currencyCode;

    /**
     * The flag is a string, so callers compare it with "1" as text rather than testing a boolean.
     */
    private String isSuccess;

    /**
     * Amounts are Double here, unlike the BigDecimal balances in ResponseQueryAcctInfoByAcctKeyBO.
     * Converting between the two can lose decimal exactness.
     */
    private Double balance;

    /**
     * A Double that stays null when the answer has no usable balance, so read it only after the
     * success flag is checked.
     */
    private Double usableBalance;

    /**
     * The balance date is a string, with no format enforced by this class.
     */
    private String balanceDate;

    /**
     * Meant to be read when the success flag is not "1".
     */
    private String errorMsg;

    private String orgName;

    private String currencyName;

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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}
