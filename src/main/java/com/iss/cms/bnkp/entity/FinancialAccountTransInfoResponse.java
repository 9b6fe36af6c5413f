/*
 * Holds one transaction row of a financial account exactly as text from the bank api, so the
 * amounts, the direction and the time each need parsing before use. For example, a transAmount of
 * "12345" cents is 123.45 in whole units.
 */
package com.iss.cms.bnkp.entity;

import java.io.Serializable;

/**
 * One transaction of a financial account from the bank api (amounts in cents, as text).
 */
public class FinancialAccountTransInfoResponse implements Serializable {

    private String accNo;

    private String accName;

    private String currType;

    /**
     * Cent text, where ImportTransactionBO holds amounts as Double. Converting a row means parsing
     * this string first.
     */
    private String transAmount;

    private String transBalance;

    /**
     * A String here, where ImportTransactionBO holds the direction as an Integer. A conversion
     * must parse it, and a null or non-numeric value must be handled there.
     */
    private String transDirect;

    /**
     * Text in whatever form the api sends. No format is fixed in this class.
     */
    private String transTime;

    private String oppAccountNo;

    private String oppAccountName;

    private String memo;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getCurrType() {
        return currType;
    }

    public void setCurrType(String currType) {
        this.currType = currType;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getTransBalance() {
        return transBalance;
    }

    public void setTransBalance(String transBalance) {
        this.transBalance = transBalance;
    }

    public String getTransDirect() {
        return transDirect;
    }

    public void setTransDirect(String transDirect) {
        this.transDirect = transDirect;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getOppAccountNo() {
        return oppAccountNo;
    }

    public void setOppAccountNo(String oppAccountNo) {
        this.oppAccountNo = oppAccountNo;
    }

    public String getOppAccountName() {
        return oppAccountName;
    }

    public void setOppAccountName(String oppAccountName) {
        this.oppAccountName = oppAccountName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
