/*
 * Serves both as the condition and as a result row of today's balance statistics: statisticsType,
 * account ids and date narrow the query, while direct code and name, org name and balance describe
 * one row, and totalBalance carries the sum.
 */
package com.iss.cms.bnkp.api.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Condition and row of today's balance statistics (totalBalance is the sum over all rows).
 */
public class StatisticsQuery extends BaseEntity implements Serializable {

    /**
     * The statistics type is an Integer, so it may be null.
     */
    private Integer statisticsType;

    /**
     * A list of account ids carried with the condition; it may be null or empty.
     */
    private List<String> accountIdDataAuth;

    private String balanceDate;

    private String directCode;

    private String directName;

    private String orgName;

    /**
     * Balance of this one row, as opposed to the total below.
     */
    private Double balance;

    /**
     * Being a sum over all rows, it equals balance only when there is a single row: rows of 100.0
     * and 50.0 give a totalBalance of 150.0.
     */
    private Double totalBalance;

    public Integer getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(Integer statisticsType) {
        this.statisticsType = statisticsType;
    }

    public List<String> getAccountIdDataAuth() {
        return accountIdDataAuth;
    }

    public void setAccountIdDataAuth(List<String> accountIdDataAuth) {
        this.accountIdDataAuth = accountIdDataAuth;
    }

    public String getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(String balanceDate) {
        this.balanceDate = balanceDate;
    }

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public String getDirectName() {
        return directName;
    }

    public void setDirectName(String directName) {
        this.directName = directName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(Double totalBalance) {
        this.totalBalance = totalBalance;
    }
}
