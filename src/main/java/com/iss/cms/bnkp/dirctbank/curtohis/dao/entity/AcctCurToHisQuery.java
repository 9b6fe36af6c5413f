/*
 * Carries the filters for reading current and history balances and transactions. It can name one
 * account or a list of accounts, and adds a time window, a status, a currency and a bank-deletion
 * flag. It is a plain bean, and any field left unset stays null.
 */
package com.iss.cms.bnkp.dirctbank.curtohis.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Conditions on the current and history balances and transactions: balance dates are yyyy-MM-dd, transaction
 * times yyyy-MM-dd HH:mm:ss; beginTime and endTime are both inclusive.
 */
public class AcctCurToHisQuery extends BaseEntity implements Serializable {

    /**
     * Filter for a single account.
     */
    private String accountId;

    /**
     * Filter for a list of accounts. The setter stores the caller's list itself, so later changes
     * to that list show up in the query.
     */
    private List<String> accountIdList;

    /**
     * The bounds are strings. A balance date and a transaction time use different forms, so the
     * caller must fill them in the form of the table being read.
     */
    private String beginTime;

    private String endTime;

    private Integer dataStatus;

    private String currencyCode;

    /**
     * An Integer flag, left null when the query does not filter on it.
     */
    private Integer deleteByBank;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public List<String> getAccountIdList() {
        return accountIdList;
    }

    public void setAccountIdList(List<String> accountIdList) {
        this.accountIdList = accountIdList;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Integer getDeleteByBank() {
        return deleteByBank;
    }

    public void setDeleteByBank(Integer deleteByBank) {
        this.deleteByBank = deleteByBank;
    }
}
