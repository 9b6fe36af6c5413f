// Stand-in for the bank-connection library: com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankOpenAccRequestInfo (an account-open sync request).
package com.iss.itreasury.bs.info.iss_itreasury;

import com.iss.itreasury.bs.info.ReqObject;

public class ISS_ITREASURYBankOpenAccRequestInfo extends ReqObject {
    private String applyCode;
    private String clientCode;
    private String bankCode;
    private String bankName;
    private String currencyCode;
    private String bankAccountNo;
    private String bankAccountName;
    private String inputOrOutput;
    private String isDirectionalVirement;
    private String iSDirect;
    private String ownerType;
    private String currAccountNo;
    private String bankAccountCountry;
    private String bankAccountProvince;
    private String bankAccountCity;
    private String bankAccountType;
    private String bankAccountOpenDate;
    private String comfirmUser;
    private String comfirmTime;

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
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

    public String getISDirect() {
        return iSDirect;
    }

    public void setISDirect(String iSDirect) {
        this.iSDirect = iSDirect;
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
}
