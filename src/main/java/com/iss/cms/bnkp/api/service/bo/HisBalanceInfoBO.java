/*
 * Bundles one query's filters: account, currency, two date Strings and two paging Integers. All
 * six are plain, unvalidated fields behind get/set pairs.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Request for stored history balances of one account (dates yyyyMMdd; startPage from 0, pageSize 20 by default).
 */
public class HisBalanceInfoBO implements Serializable {

    private String accountNo;

    private String currencyType;

    /**
     * Neither date is parsed, and startDate is not checked to come no later than endDate, so a
     * reversed pair is stored as given.
     */
    private String startDate;

    private String endDate;

    /**
     * Integer, so an unset value is null rather than 0. This class applies no default, so any
     * default comes from whoever reads it.
     */
    private Integer startPage;

    private Integer pageSize;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getStartPage() {
        return startPage;
    }

    public void setStartPage(Integer startPage) {
        this.startPage = startPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
