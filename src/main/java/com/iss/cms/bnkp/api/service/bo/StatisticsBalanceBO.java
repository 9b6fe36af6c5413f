/*
 * Holds one row of balance statistics as a Serializable bean with plain accessors: a direct code
 * and name, an org name and a balance.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * A row of today's balance statistics (the total row first).
 */
public class StatisticsBalanceBO implements Serializable {

    private String directCode;

    private String directName;

    private String orgName;

    /**
     * Boxed Double, so a row built without a balance reads null, and unboxing it throws
     * NullPointerException.
     */
    private Double balance;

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
}
