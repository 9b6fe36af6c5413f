/*
 * Bundles the same account, bank, branch, location, customer, org, pool-status and currency
 * details as QueryAccountBO, plus a begin and end date for one history query, in a mutable
 * Serializable bean. It has plain getters and setters and no validation. The dates are Strings, so
 * nothing here parses them, checks their format or ensures beginDate is not after endDate; callers
 * own those rules. Any field not set stays null.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * An account asked of the bank for history transactions (beginDate and endDate yyyyMMddHHmmss).
 */
public class QueryAcctTransBO implements Serializable {

    /**
     * The account number and name are kept exactly as set, with no trimming or format check.
     */
    private String accountNo;

    private String accountName;

    /**
     * The bank type, bank and branch codes are independent strings; nothing here derives or
     * cross-checks them.
     */
    private String bankTypeCode;

    private String bankCode;

    private String branchCode;

    private String branchName;

    /**
     * The SWIFT code and the country, province and city fields are stored as given, and setting
     * one never updates another.
     */
    private String swiftCode;

    private String noOfCountry;

    private String nameOfCountry;

    private String nameOfProvince;

    private String nameOfCity;

    /**
     * The customer number, customer name and orgId are independent, so a mismatch between them is
     * not detected here.
     */
    private String custNo;

    private String custName;

    private String orgId;

    private String acntType;

    /**
     * The five fields from here through acctInWay are boxed Integers. An unset one reads as null
     * rather than 0 and must be null-checked before it is unboxed; no allowed values are enforced.
     */
    private Integer cashPoolFlag;

    private Integer cooperativeInstitutionType;

    private Integer stockPoolStatus;

    private Integer stockVirtualAcctStatus;

    private Integer acctInWay;

    private String frontPcCode;

    /**
     * This field is named currencyCode in QueryAccountBO, so a copy that matches properties by
     * name leaves it unset. QueryAccountBO's acctKey, categoryCode and gatherType have no
     * counterpart here.
     */
    private String currencyNo;

    private String currencyName;

    /**
     * The documented layout yyyyMMddHHmmss has 14 characters, so a value of any other length does
     * not fit it. The setter does not check the length.
     */
    private String beginDate;

    /**
     * Both dates use the same fixed-width layout with the most significant digits first.
     * String.compareTo therefore orders two well-formed values the same way as the times they
     * stand for.
     */
    private String endDate;

    /**
     * Each getter returns the stored reference. Every field is an immutable String or Integer, so
     * a returned value cannot change the bean.
     */
    public String getAccountNo() {
        return accountNo;
    }

    /**
     * Each setter overwrites the field unconditionally, null included, so passing null clears a
     * value set earlier.
     */
    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankTypeCode() {
        return bankTypeCode;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getNoOfCountry() {
        return noOfCountry;
    }

    public void setNoOfCountry(String noOfCountry) {
        this.noOfCountry = noOfCountry;
    }

    public String getNameOfCountry() {
        return nameOfCountry;
    }

    public void setNameOfCountry(String nameOfCountry) {
        this.nameOfCountry = nameOfCountry;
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

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAcntType() {
        return acntType;
    }

    public void setAcntType(String acntType) {
        this.acntType = acntType;
    }

    public Integer getCashPoolFlag() {
        return cashPoolFlag;
    }

    public void setCashPoolFlag(Integer cashPoolFlag) {
        this.cashPoolFlag = cashPoolFlag;
    }

    public Integer getCooperativeInstitutionType() {
        return cooperativeInstitutionType;
    }

    public void setCooperativeInstitutionType(Integer cooperativeInstitutionType) {
        this.cooperativeInstitutionType = cooperativeInstitutionType;
    }

    public Integer getStockPoolStatus() {
        return stockPoolStatus;
    }

    public void setStockPoolStatus(Integer stockPoolStatus) {
        this.stockPoolStatus = stockPoolStatus;
    }

    public Integer getStockVirtualAcctStatus() {
        return stockVirtualAcctStatus;
    }

    public void setStockVirtualAcctStatus(Integer stockVirtualAcctStatus) {
        this.stockVirtualAcctStatus = stockVirtualAcctStatus;
    }

    public Integer getAcctInWay() {
        return acctInWay;
    }

    public void setAcctInWay(Integer acctInWay) {
        this.acctInWay = acctInWay;
    }

    public String getFrontPcCode() {
        return frontPcCode;
    }

    public void setFrontPcCode(String frontPcCode) {
        this.frontPcCode = frontPcCode;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    /**
     * Stores the string unchanged; an empty or malformed value is accepted here just like a valid
     * one.
     */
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
