/*
 * Carries the filter of a stored-balance query as a Serializable bean: one account number, a
 * currency, and an optional date range, each held as plain text with getters and setters that do
 * no checks.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Request for stored balances (balance dates yyyy-MM-dd, both ends optional).
 */
public class QueryBalanceInfoBO implements Serializable {

    private String accountNo;

    private String currencyType;

    /**
     * Held as text; the class does not check its format or that it comes before endDate.
     */
    private String startDate;

    private String endDate;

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
}
