/*
 * Carries a balance list request in both directions: the first eight fields are filters and the
 * rest hold one result row, so the same type goes into and comes out of
 * QueryBalanceInfoService.queryBalanceInfoByPage. Unlike QueryBalanceInfoParam it has no authority
 * lists and does not extend BaseEntity. Every member is a plain field with a getter and setter and
 * no checks.
 */
package com.iss.cms.bnkp.query.acctbalance.service.bo;

import java.io.Serializable;

/**
 * Balance list condition (org scope or the login user's accounts) and row.
 */
public class QueryBalanceInfoBO implements Serializable {

    private String orgId;

    /**
     * Boxed Integer; it is null when the caller sets no scope, as nothing here supplies a default.
     */
    private Integer containLevel;

    private String accountNo;

    private String currencyType;

    private String directCode;

    private String cooperativeFinancNetName;

    /**
     * Date bounds are kept as text, so their format and order are not checked here.
     */
    private String startDate;

    private String endDate;

    /**
     * Fields from here down describe one result row; a filter object can leave them null, since
     * nothing in this class requires them.
     */
    private String id;

    private String accountId;

    private String accountName;

    /**
     * Both amounts are boxed Doubles, so a row can carry null; code that unboxes them must check
     * for null first.
     */
    private Double balance;

    private Double usableBalance;

    /**
     * Kept as a String, like the filter dates, so no date parsing happens in this class.
     */
    private String balanceDate;

    /**
     * Names are separate from the ids; this class does not look them up or keep them in step with
     * orgId.
     */
    private String orgName;

    private String cooperativeInstitutionName;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(Double usableBalance) {
        this.usableBalance = usableBalance;
    }

    public String getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(String balanceDate) {
        this.balanceDate = balanceDate;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCooperativeInstitutionName() {
        return cooperativeInstitutionName;
    }

    public void setCooperativeInstitutionName(String cooperativeInstitutionName) {
        this.cooperativeInstitutionName = cooperativeInstitutionName;
    }
}
