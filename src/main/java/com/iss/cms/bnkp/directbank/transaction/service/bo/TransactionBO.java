/*
 * Carries the filter and the paging for the current-day transaction query in one object. The
 * filter fields are nullable strings. start and limit are primitive ints, so when never set they
 * are 0 rather than null.
 */
package com.iss.cms.bnkp.directbank.transaction.service.bo;

import java.io.Serializable;

/**
 * 当日交易查询条件: one account (of an org, else of the login user) and the page (start from 1, limit rows).
 */
public class TransactionBO implements Serializable {

    private String orgKey;

    private String accountNo;

    private String currencyCode;

    private String bankTypeCode;

    /**
     * The class comment gives 1 as the first page, so a 0 left from an unset field falls below
     * that range. No check here catches it.
     */
    private int start;

    /**
     * Has no bound in this class, and a 0 from an unset field is passed on as it is.
     */
    private int limit;

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }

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

    public String getBankTypeCode() {
        return bankTypeCode;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
