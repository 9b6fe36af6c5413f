/*
 * Carries the account, currency and date range of the outward history-balance query, on top of
 * BaseEntity's shared fields.
 */
package com.iss.cms.bnkp.api.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * Condition of the history-balance query for other modules (dates yyyy-MM-dd).
 */
public class HisBalanceOutApiInfo extends BaseEntity implements Serializable {

    private String accountNo;

    private String currencyType;

    /**
     * In the fixed-width yyyy-MM-dd form, string order matches date order, so for example 2 sorts
     * before 10 only when written 02 and 10; nothing here checks that start is not after end.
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
