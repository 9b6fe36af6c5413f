/*
 * Carries the filter for importing, or paging through, one account's history balances. All four
 * fields are plain strings, with no parsing, range check or null check here.
 */
package com.iss.cms.bnkp.directbank.importbalance.bo;

import java.io.Serializable;

/**
 * 直联账户历史余额导入/查询条件: one account by its key and currency, balance dates beginDate to endDate (yyyy-MM-dd).
 */
public class ImportBalanceQueryBO implements Serializable {

    /**
     * Picks the account by key. ImportHisBalanceBO instead narrows by account number within an
     * org.
     */
    private String accountKey;

    private String currencyCode;

    /**
     * Not parsed here, so a begin date after the end date, or a badly formed date, passes through
     * as given.
     */
    private String beginDate;

    private String endDate;

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
