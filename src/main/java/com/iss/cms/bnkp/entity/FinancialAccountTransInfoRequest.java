/*
 * Carries one transaction request for a financial account as nine string fields that are sent as
 * JSON. It matches FinancialAccountBalanceInfoRequest except that it lacks currTypeName and
 * custNo. Code that builds both requests can therefore fill the shared fields the same way.
 */
package com.iss.cms.bnkp.entity;

import java.io.Serializable;

/**
 * Transaction request for one financial (margin, fixed or notice) account, sent to the bank api as JSON.
 */
public class FinancialAccountTransInfoRequest implements Serializable {

    private String channel;

    private String orderIdx;

    private String accNo;

    private String currType;

    private String prov;

    private String city;

    /**
     * The range bounds are text with no parse and no order check. A begin date after the end date
     * is sent exactly as set.
     */
    private String begDate;

    private String endDate;

    /**
     * Held as text only. The class keeps no paging state from one request to the next.
     */
    private String nextTag;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrderIdx() {
        return orderIdx;
    }

    public void setOrderIdx(String orderIdx) {
        this.orderIdx = orderIdx;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getCurrType() {
        return currType;
    }

    public void setCurrType(String currType) {
        this.currType = currType;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBegDate() {
        return begDate;
    }

    public void setBegDate(String begDate) {
        this.begDate = begDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getNextTag() {
        return nextTag;
    }

    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }
}
