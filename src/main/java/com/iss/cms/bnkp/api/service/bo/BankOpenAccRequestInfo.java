/*
 * Carries one account-opening request as a mutable JavaBean of String fields. It holds an apply
 * code, org, bank code and name, currency, account identity, flags, location, type, open date,
 * confirming user and time, and a front code. Every field starts null and is stored and returned
 * with no checks. It holds every field of BankChangeRequestInfo plus bankCode, bankName,
 * currencyCode and bankAccountOpenDate.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Account opening sent to the ISS_ITREASURY channel.
 */
public class BankOpenAccRequestInfo implements Serializable {

    /**
     * Request code shared by name with the change and close requests; uniqueness is not checked
     * here.
     */
    private String applyCode;

    private String orgId;

    /**
     * bankCode and bankName are set separately, so nothing keeps the name matching the code.
     */
    private String bankCode;

    private String bankName;

    /**
     * Currency as a String code; no list of allowed values is defined here.
     */
    private String currencyCode;

    /**
     * Account number of the new account; no format check is made, and it may be null until set.
     */
    private String bankAccountNo;

    private String bankAccountName;

    /**
     * Like isDirectionalVirement and isDirect, a String flag, so comparisons need equals, and any
     * text is accepted.
     */
    private String inputOrOutput;

    private String isDirectionalVirement;

    private String isDirect;

    private String ownerType;

    /**
     * Separate from bankAccountNo; neither setter reads or checks the other.
     */
    private String currAccountNo;

    /**
     * Country, province and city are independent free-text fields; no check ties them together.
     */
    private String bankAccountCountry;

    private String bankAccountProvince;

    private String bankAccountCity;

    private String bankAccountType;

    /**
     * Date kept as text, so no format is parsed or checked, and ordering by it is string order.
     */
    private String bankAccountOpenDate;

    /**
     * comfirmUser and comfirmTime are set one by one; nothing requires both to be present.
     */
    private String comfirmUser;

    private String comfirmTime;

    /**
     * Carried unchanged, as on the change and close requests.
     */
    private String frontPcCode;

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getInputOrOutput() {
        return inputOrOutput;
    }

    public void setInputOrOutput(String inputOrOutput) {
        this.inputOrOutput = inputOrOutput;
    }

    public String getIsDirectionalVirement() {
        return isDirectionalVirement;
    }

    public void setIsDirectionalVirement(String isDirectionalVirement) {
        this.isDirectionalVirement = isDirectionalVirement;
    }

    public String getIsDirect() {
        return isDirect;
    }

    public void setIsDirect(String isDirect) {
        this.isDirect = isDirect;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getCurrAccountNo() {
        return currAccountNo;
    }

    public void setCurrAccountNo(String currAccountNo) {
        this.currAccountNo = currAccountNo;
    }

    public String getBankAccountCountry() {
        return bankAccountCountry;
    }

    public void setBankAccountCountry(String bankAccountCountry) {
        this.bankAccountCountry = bankAccountCountry;
    }

    public String getBankAccountProvince() {
        return bankAccountProvince;
    }

    public void setBankAccountProvince(String bankAccountProvince) {
        this.bankAccountProvince = bankAccountProvince;
    }

    public String getBankAccountCity() {
        return bankAccountCity;
    }

    public void setBankAccountCity(String bankAccountCity) {
        this.bankAccountCity = bankAccountCity;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public String getBankAccountOpenDate() {
        return bankAccountOpenDate;
    }

    public void setBankAccountOpenDate(String bankAccountOpenDate) {
        this.bankAccountOpenDate = bankAccountOpenDate;
    }

    public String getComfirmUser() {
        return comfirmUser;
    }

    public void setComfirmUser(String comfirmUser) {
        this.comfirmUser = comfirmUser;
    }

    public String getComfirmTime() {
        return comfirmTime;
    }

    public void setComfirmTime(String comfirmTime) {
        this.comfirmTime = comfirmTime;
    }

    public String getFrontPcCode() {
        return frontPcCode;
    }

    public void setFrontPcCode(String frontPcCode) {
        this.frontPcCode = frontPcCode;
    }
}
