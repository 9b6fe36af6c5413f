/*
 * Holds one branch bank-code record. It has the tenant, the bank code, name and type, the CNAPS,
 * owner-bank and SWIFT codes, the province and city codes and names, a delete flag, an error
 * message, a last-modified time and a timestamp. Every field is a string, including the flag and
 * the times. The class holds no logic.
 */
package com.iss.cms.bnkp.directbank.bankcode.bo;

import java.io.Serializable;

/**
 * One branch (bank code) pushed to the fsmc module.
 */
public class BankCodeResultBO implements Serializable {

    /**
     * Each record carries its own tenant id, so records for several tenants can travel in one
     * list.
     */
    private String tenantId;

    private String bankCode;

    private String bankName;

    private String bankType;

    /**
     * CNAPS code of the branch, kept in a field separate from bankCode.
     */
    private String cnapsCode;

    private String ownerBankCode;

    /**
     * SWIFT code, which may be null for branches that have none.
     */
    private String swiftCode;

    private String provinceCode;

    private String provinceName;

    private String cityCode;

    private String cityName;

    /**
     * The delete flag is a string, not a boolean, so it is compared as text.
     */
    private String deleteFlag;

    /**
     * An error message carried on the record itself, so a failure can be reported per branch.
     */
    private String errorMsg;

    private String lastModTime;

    /**
     * Uses the same yyyy-MM-dd HH:mm:ss.SSS form as BankCodeInfoBO.strTimeStamp.
     */
    private String strTimeStamp;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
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

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getCnapsCode() {
        return cnapsCode;
    }

    public void setCnapsCode(String cnapsCode) {
        this.cnapsCode = cnapsCode;
    }

    public String getOwnerBankCode() {
        return ownerBankCode;
    }

    public void setOwnerBankCode(String ownerBankCode) {
        this.ownerBankCode = ownerBankCode;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getLastModTime() {
        return lastModTime;
    }

    public void setLastModTime(String lastModTime) {
        this.lastModTime = lastModTime;
    }

    public String getStrTimeStamp() {
        return strTimeStamp;
    }

    public void setStrTimeStamp(String strTimeStamp) {
        this.strTimeStamp = strTimeStamp;
    }
}
