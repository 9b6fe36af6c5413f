/*
 * Holds one balance record exactly as text from the bank api, so each amount must be parsed before
 * use. For example, an acctBalance of "12345" cents is 123.45 in whole units.
 */
package com.iss.cms.bnkp.entity;

import java.io.Serializable;

/**
 * One balance record of a financial account from the bank api (amounts in cents, as text).
 */
public class BalanceInfo implements Serializable {

    private String currType;

    /**
     * acctBalance, usableBalance and avlBalance are three separate strings. None is derived from
     * another here, and each may be null.
     */
    private String acctBalance;

    private String usableBalance;

    private String avlBalance;

    public String getCurrType() {
        return currType;
    }

    public void setCurrType(String currType) {
        this.currType = currType;
    }

    public String getAcctBalance() {
        return acctBalance;
    }

    public void setAcctBalance(String acctBalance) {
        this.acctBalance = acctBalance;
    }

    public String getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }

    public String getAvlBalance() {
        return avlBalance;
    }

    public void setAvlBalance(String avlBalance) {
        this.avlBalance = avlBalance;
    }
}
