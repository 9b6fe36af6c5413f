/*
 * Holds the criteria of one statement-file query as a plain Serializable bean that does not extend
 * BaseEntity. Every field is a String with no default, so unset fields read as null, and no setter
 * checks format or ties one field to another.
 */
package com.iss.cms.bnkp.statementfile.bo;

import java.io.Serializable;

/**
 * 对账单文件查询条件: one account and period (dates yyyy-MM-dd); nextTag is a bank's continuation value
 */
public class QueryStatementFileBO implements Serializable {

    /**
     * Any String is accepted, and nothing here checks it against a known bank.
     */
    private String bankType;

    private String acctNo;

    /**
     * Code and name are set independently, so nothing keeps currencyName in step with
     * currencyCode.
     */
    private String currencyCode;

    private String currencyName;

    private String orgId;

    private String nameOfProvince;

    private String nameOfCity;

    /**
     * beginDate and endDate are not compared here, so an end before the begin is stored as given.
     */
    private String beginDate;

    private String endDate;

    /**
     * Neither produced nor cleared by this class. Reusing one instance for a new query keeps the
     * previous value unless it is reset to null.
     */
    private String nextTag;

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getNameOfProvince() {
        return nameOfProvince;
    }

    public void setNameOfProvince(String nameOfProvince) {
        this.nameOfProvince = nameOfProvince;
    }

    public String getNameOfCity() {
        return nameOfCity;
    }

    public void setNameOfCity(String nameOfCity) {
        this.nameOfCity = nameOfCity;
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

    public String getNextTag() {
        return nextTag;
    }

    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }
}
