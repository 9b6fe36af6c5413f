/*
 * Holds one bank branch row of a bank-code download as fourteen string fields, with plain
 * accessors and no checks. The city and province each come as a code and name pair, and nothing
 * here keeps a pair in step.
 */
package com.iss.cms.bnkp.entity;

import java.io.Serializable;

/**
 * One bank branch of a bank-code (CNAPS) download.
 */
public class BankCodeResult implements Serializable {

    /**
     * One of two separate codes for the branch, the other being paySysBnkCode. The class does not
     * relate them.
     */
    private String bnkCode;

    private String paySysBnkCode;

    private String bnkName;

    private String bankType;

    private String cityCode;

    private String cityName;

    private String provinceCode;

    private String provinceName;

    private String swiftCode;

    /**
     * A String, not a boolean, so any test on it is a string compare against the values the
     * download sends.
     */
    private String deleteFlag;

    /**
     * Message text carried with the row data itself, not a separate status object.
     */
    private String retMsg;

    /**
     * The date and the time are split across two strings. Ordering rows by last change needs both,
     * comparing the date first and then the time.
     */
    private String lastModDate;

    private String lastModTime;

    /**
     * Separate from bnkCode and bankType. Nothing in this class links them.
     */
    private String ownerBankCode;

    public String getBnkCode() {
        return bnkCode;
    }

    public void setBnkCode(String bnkCode) {
        this.bnkCode = bnkCode;
    }

    public String getPaySysBnkCode() {
        return paySysBnkCode;
    }

    public void setPaySysBnkCode(String paySysBnkCode) {
        this.paySysBnkCode = paySysBnkCode;
    }

    public String getBnkName() {
        return bnkName;
    }

    public void setBnkName(String bnkName) {
        this.bnkName = bnkName;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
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

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getLastModDate() {
        return lastModDate;
    }

    public void setLastModDate(String lastModDate) {
        this.lastModDate = lastModDate;
    }

    public String getLastModTime() {
        return lastModTime;
    }

    public void setLastModTime(String lastModTime) {
        this.lastModTime = lastModTime;
    }

    public String getOwnerBankCode() {
        return ownerBankCode;
    }

    public void setOwnerBankCode(String ownerBankCode) {
        this.ownerBankCode = ownerBankCode;
    }
}
