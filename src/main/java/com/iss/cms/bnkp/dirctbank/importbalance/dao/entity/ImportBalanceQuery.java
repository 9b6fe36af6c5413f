/*
 * Carries the filters for the history-balance page: one account key or a list of account ids, a
 * currency and a date range. It holds no logic, and every field is null until set.
 */
package com.iss.cms.bnkp.dirctbank.importbalance.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Conditions of the history-balance page: one account (accountKey) or several (accountIdList), a currency and
 * the balance dates beginDate to endDate (yyyy-MM-dd, both inclusive).
 */
public class ImportBalanceQuery extends BaseEntity implements Serializable {

    /**
     * A single account.
     */
    private String accountKey;

    /**
     * Used for several accounts at once. The setter keeps the list passed in, not a copy of it.
     */
    private List<String> accountIdList;

    private String currencyCode;

    /**
     * The dates are strings, so they compare as text. In yyyy-MM-dd form, text order matches date
     * order.
     */
    private String beginDate;

    private String endDate;

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public List<String> getAccountIdList() {
        return accountIdList;
    }

    public void setAccountIdList(List<String> accountIdList) {
        this.accountIdList = accountIdList;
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
