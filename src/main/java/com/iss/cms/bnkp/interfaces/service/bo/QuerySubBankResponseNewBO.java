/*
 * Serializable bean that describes one branch as nineteen strings: country, province, city,
 * contact org type and bank type as code-and-name pairs, then directCode, directType, cnapsCode,
 * bankName, bicCode and address lines. Each getter returns exactly what its setter stored. No
 * serialVersionUID is declared, so adding, removing or retyping a field changes the derived one
 * and breaks reading instances serialized earlier.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Branch lookup: one branch.
 */
public class QuerySubBankResponseNewBO implements Serializable {

    private String countryCode;

    private String countryName;

    /**
     * Unlike the cooperative outlet bean, the province and city fields here have no acct prefix,
     * so code that copies values between the two beans must map these names by hand.
     */
    private String provinceCode;

    private String provinceName;

    private String cityCode;

    private String cityName;

    /**
     * The type code and name are stored side by side rather than looked up from each other, so
     * both must be set together to stay consistent.
     */
    private String contactOrgTypeCode;

    private String contactOrgTypeName;

    private String bankTypeCode;

    private String bankTypeName;

    /**
     * These are kept as given, and nothing here ties them to the bank type fields.
     */
    private String directCode;

    private String directType;

    private String cnapsCode;

    private String bankName;

    /**
     * This holds what the outlet bean calls swiftCode, so copying between the two beans must
     * rename the field.
     */
    private String bicCode;

    private String abroadAddressDetail;

    /**
     * Three fixed slots, each read and written on its own; an unset slot stays null.
     */
    private String enLocation1;

    private String enLocation2;

    private String enLocation3;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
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

    public String getContactOrgTypeCode() {
        return contactOrgTypeCode;
    }

    public void setContactOrgTypeCode(String contactOrgTypeCode) {
        this.contactOrgTypeCode = contactOrgTypeCode;
    }

    public String getContactOrgTypeName() {
        return contactOrgTypeName;
    }

    public void setContactOrgTypeName(String contactOrgTypeName) {
        this.contactOrgTypeName = contactOrgTypeName;
    }

    public String getBankTypeCode() {
        return bankTypeCode;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public String getDirectType() {
        return directType;
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    public String getCnapsCode() {
        return cnapsCode;
    }

    public void setCnapsCode(String cnapsCode) {
        this.cnapsCode = cnapsCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBicCode() {
        return bicCode;
    }

    public void setBicCode(String bicCode) {
        this.bicCode = bicCode;
    }

    public String getAbroadAddressDetail() {
        return abroadAddressDetail;
    }

    public void setAbroadAddressDetail(String abroadAddressDetail) {
        this.abroadAddressDetail = abroadAddressDetail;
    }

    public String getEnLocation1() {
        return enLocation1;
    }

    public void setEnLocation1(String enLocation1) {
        this.enLocation1 = enLocation1;
    }

    public String getEnLocation2() {
        return enLocation2;
    }

    public void setEnLocation2(String enLocation2) {
        this.enLocation2 = enLocation2;
    }

    public String getEnLocation3() {
        return enLocation3;
    }

    public void setEnLocation3(String enLocation3) {
        this.enLocation3 = enLocation3;
    }
}
