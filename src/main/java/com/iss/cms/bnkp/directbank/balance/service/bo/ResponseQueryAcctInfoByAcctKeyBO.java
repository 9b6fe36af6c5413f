/*
 * Holds an account's key, number, name and currency together with its balance and available
 * balance. Both amounts are BigDecimal, so they keep exact decimal values.
 */
package com.iss.cms.bnkp.directbank.balance.service.bo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An account with its balances.
 */
public class ResponseQueryAcctInfoByAcctKeyBO implements Serializable {

    /**
     * The account key, which links this account to the acctKey fields of the other records.
     */
    private String acctKey;

    private String acctNo;

    private String acctName;

    private String currencyCode;

    /**
     * Both balances stay null until they are set. Code that adds them up must allow for that.
     */
    private BigDecimal balance;

    private BigDecimal availableBalance;

    public String getAcctKey() {
        return acctKey;
    }

    public void setAcctKey(String acctKey) {
        this.acctKey = acctKey;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(BigDecimal availableBalance) {
        this.availableBalance = availableBalance;
    }
}
