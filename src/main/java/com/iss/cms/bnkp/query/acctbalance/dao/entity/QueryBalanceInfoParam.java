/*
 * Holds the filter values a balance list query runs on, as plain mutable fields, each read and
 * written through its own getter and setter, with no checks or defaults. It shares its eight
 * condition fields with QueryBalanceInfoBO and adds two lists of the account ids and currencies
 * the user may see. As a result the user's filters and the authority limits travel in one object,
 * which extends BaseEntity.
 */
package com.iss.cms.bnkp.query.acctbalance.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Balance list condition with the accounts and currencies the user may see.
 */
public class QueryBalanceInfoParam extends BaseEntity implements Serializable {

    private String orgId;

    /**
     * Boxed Integer, so it stays null unless set; this class gives it no default.
     */
    private Integer containLevel;

    private String accountNo;

    private String currencyType;

    private String directCode;

    private String cooperativeFinancNetName;

    /**
     * The date bounds are Strings, so no format is enforced here and nothing checks that startDate
     * is not after endDate.
     */
    private String startDate;

    private String endDate;

    /**
     * Each authority list is kept as the list passed in, not a copy, so later changes the list's
     * owner makes show through this object; null and empty are not told apart here.
     */
    private List<String> accountIdDataAuth;

    private List<String> currencyDataAuth;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Integer getContainLevel() {
        return containLevel;
    }

    public void setContainLevel(Integer containLevel) {
        this.containLevel = containLevel;
    }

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

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public String getCooperativeFinancNetName() {
        return cooperativeFinancNetName;
    }

    public void setCooperativeFinancNetName(String cooperativeFinancNetName) {
        this.cooperativeFinancNetName = cooperativeFinancNetName;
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

    public List<String> getAccountIdDataAuth() {
        return accountIdDataAuth;
    }

    public void setAccountIdDataAuth(List<String> accountIdDataAuth) {
        this.accountIdDataAuth = accountIdDataAuth;
    }

    public List<String> getCurrencyDataAuth() {
        return currencyDataAuth;
    }

    public void setCurrencyDataAuth(List<String> currencyDataAuth) {
        this.currencyDataAuth = currencyDataAuth;
    }
}
