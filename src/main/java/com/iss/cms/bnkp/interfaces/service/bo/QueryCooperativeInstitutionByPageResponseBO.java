/*
 * Serializable bean that describes one outlet as nineteen strings: country, province, city,
 * institution type and institution as code-and-name pairs, then directCode, directType, the net
 * code and name, swiftCode and address lines. Each getter returns exactly what its setter stored,
 * so nulls and blanks pass through. No serialVersionUID is declared, so the runtime derives one
 * from the class shape, and adding, removing or retyping a field makes instances serialized
 * earlier unreadable.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Cooperative financial outlets lookup: one outlet.
 */
public class QueryCooperativeInstitutionByPageResponseBO implements Serializable {

    /**
     * A code and its name are separate fields with nothing linking them, so a setter can change
     * one and leave the other stale.
     */
    private String countryCode;

    private String countryName;

    /**
     * The province and city fields carry an acct prefix that the country fields lack; under
     * JavaBeans naming the property names come from these accessors, so renaming one changes the
     * name seen by tools that map by property.
     */
    private String acctProvinceCode;

    private String acctProvinceName;

    private String acctCityCode;

    private String acctCityName;

    /**
     * The type is a plain string rather than an enum, so any value is accepted, and its name is
     * stored alongside it instead of being looked up.
     */
    private String cooperativeInstitutionType;

    private String cooperativeInstitutionTypeName;

    private String cooperativeInstitutionCode;

    private String cooperativeInstitutionName;

    /**
     * These are kept as given, and nothing here relates them to the institution fields above.
     */
    private String directCode;

    private String directType;

    private String cooperativeFinancNetCode;

    private String cooperativeFinancNetName;

    /**
     * Stored as given, with no length or format check.
     */
    private String swiftCode;

    private String abroadAddressDetail;

    /**
     * Three numbered slots rather than a list, so each one is set and read on its own, and an
     * unset slot stays null.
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

    public String getAcctProvinceCode() {
        return acctProvinceCode;
    }

    public void setAcctProvinceCode(String acctProvinceCode) {
        this.acctProvinceCode = acctProvinceCode;
    }

    public String getAcctProvinceName() {
        return acctProvinceName;
    }

    public void setAcctProvinceName(String acctProvinceName) {
        this.acctProvinceName = acctProvinceName;
    }

    public String getAcctCityCode() {
        return acctCityCode;
    }

    public void setAcctCityCode(String acctCityCode) {
        this.acctCityCode = acctCityCode;
    }

    public String getAcctCityName() {
        return acctCityName;
    }

    public void setAcctCityName(String acctCityName) {
        this.acctCityName = acctCityName;
    }

    public String getCooperativeInstitutionType() {
        return cooperativeInstitutionType;
    }

    public void setCooperativeInstitutionType(String cooperativeInstitutionType) {
        this.cooperativeInstitutionType = cooperativeInstitutionType;
    }

    public String getCooperativeInstitutionTypeName() {
        return cooperativeInstitutionTypeName;
    }

    public void setCooperativeInstitutionTypeName(String cooperativeInstitutionTypeName) {
        this.cooperativeInstitutionTypeName = cooperativeInstitutionTypeName;
    }

    public String getCooperativeInstitutionCode() {
        return cooperativeInstitutionCode;
    }

    public void setCooperativeInstitutionCode(String cooperativeInstitutionCode) {
        this.cooperativeInstitutionCode = cooperativeInstitutionCode;
    }

    public String getCooperativeInstitutionName() {
        return cooperativeInstitutionName;
    }

    public void setCooperativeInstitutionName(String cooperativeInstitutionName) {
        this.cooperativeInstitutionName = cooperativeInstitutionName;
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

    public String getCooperativeFinancNetCode() {
        return cooperativeFinancNetCode;
    }

    public void setCooperativeFinancNetCode(String cooperativeFinancNetCode) {
        this.cooperativeFinancNetCode = cooperativeFinancNetCode;
    }

    public String getCooperativeFinancNetName() {
        return cooperativeFinancNetName;
    }

    public void setCooperativeFinancNetName(String cooperativeFinancNetName) {
        this.cooperativeFinancNetName = cooperativeFinancNetName;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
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
