/*
 * Carries one account record returned by the account module, with its identity, currency and
 * direct-connect codes. It also holds opening details, location, type and category, cash-pool and
 * bank-type markers, and the cooperative institution and network. SWIFT and country, owning org
 * and customer, stock states and the list of using orgs complete the record. It is a mutable bean
 * of get/set pairs with no logic, so any value the remote side sends, null included, passes
 * through unchanged.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Account detail answered by the account module.
 */
public class AcctDetailInfoResponseBO implements Serializable {

    /**
     * The key an account is looked up by; QueryAcctInfoByAcctKeyRequestBO carries a field of the
     * same name for that request.
     */
    private String acctKey;

    private String acctNo;

    private String acctName;

    /**
     * Code and name are separate fields filled from the reply; nothing here keeps them consistent
     * if only one is changed.
     */
    private String currencyCode;

    private String currencyName;

    /**
     * directCode and frontPcCode are opaque strings here; no format or length is checked.
     */
    private String directCode;

    private String frontPcCode;

    /**
     * Boxed Integer: a value absent from the reply reads as null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer acctInWay;

    /**
     * The date is kept as a string in whatever format the reply uses, so comparing or sorting
     * dates needs parsing first.
     */
    private String acctOpenDate;

    /**
     * Only the province and city names are held, with no matching codes.
     */
    private String acctProvinceName;

    private String acctCityName;

    /**
     * acntType and categoryCode are strings, while cashPoolFlag below is a boxed Integer.
     */
    private String acntType;

    private String categoryCode;

    /**
     * An Integer rather than a boolean, so null and values beyond two states can both occur.
     */
    private Integer cashPoolFlag;

    private String bankTypeCode;

    /**
     * The cooperative institution's type is numeric while its code and name are strings; the three
     * arrive together from the reply.
     */
    private Integer cooperativeInstitutionType;

    private String cooperativeInstitutionCode;

    private String cooperativeInstitutionName;

    /**
     * The cooperative network has a code and a name, with the same lack of cross-checking as the
     * institution fields.
     */
    private String cooperativeFinancNetCode;

    private String cooperativeFinancNetName;

    /**
     * Kept as given; PaymentQueryRequestBO holds lists of SWIFT codes for branch lookups, which a
     * value from here can fill.
     */
    private String swiftCode;

    /**
     * The country code and name pair follows the same pattern as currency: two independent
     * strings.
     */
    private String countryCode;

    private String countryName;

    /**
     * orgKey, orgCode and orgName describe the owning org; useOrgList below holds further entries
     * of type UseOrg.
     */
    private String orgKey;

    private String orgCode;

    private String orgName;

    /**
     * The customer number and name are plain strings with no link to the org fields.
     */
    private String custNo;

    private String custName;

    /**
     * The three stock fields are boxed Integers, each null when the reply omits it.
     */
    private Integer stockPoolStatus;

    private Integer stockVirtualAcctStatus;

    private Integer stockVirtualAcctType;

    /**
     * Stored by reference, so the getter hands back the same list; changes by either holder are
     * shared, and it is null until set.
     */
    private List<UseOrg> useOrgList;

    public String getAcctKey() {
        return acctKey;
    }

    public void setAcctKey(String acctKey) {
        this.acctKey = acctKey;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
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

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public String getFrontPcCode() {
        return frontPcCode;
    }

    public void setFrontPcCode(String frontPcCode) {
        this.frontPcCode = frontPcCode;
    }

    public Integer getAcctInWay() {
        return acctInWay;
    }

    public void setAcctInWay(Integer acctInWay) {
        this.acctInWay = acctInWay;
    }

    public String getAcctOpenDate() {
        return acctOpenDate;
    }

    public void setAcctOpenDate(String acctOpenDate) {
        this.acctOpenDate = acctOpenDate;
    }

    public String getAcctProvinceName() {
        return acctProvinceName;
    }

    public void setAcctProvinceName(String acctProvinceName) {
        this.acctProvinceName = acctProvinceName;
    }

    public String getAcctCityName() {
        return acctCityName;
    }

    public void setAcctCityName(String acctCityName) {
        this.acctCityName = acctCityName;
    }

    public String getAcntType() {
        return acntType;
    }

    public void setAcntType(String acntType) {
        this.acntType = acntType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public Integer getCashPoolFlag() {
        return cashPoolFlag;
    }

    public void setCashPoolFlag(Integer cashPoolFlag) {
        this.cashPoolFlag = cashPoolFlag;
    }

    public String getBankTypeCode() {
        return bankTypeCode;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }

    public Integer getCooperativeInstitutionType() {
        return cooperativeInstitutionType;
    }

    public void setCooperativeInstitutionType(Integer cooperativeInstitutionType) {
        this.cooperativeInstitutionType = cooperativeInstitutionType;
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

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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

    public Integer getStockVirtualAcctType() {
        return stockVirtualAcctType;
    }

    public void setStockVirtualAcctType(Integer stockVirtualAcctType) {
        this.stockVirtualAcctType = stockVirtualAcctType;
    }

    public List<UseOrg> getUseOrgList() {
        return useOrgList;
    }

    public void setUseOrgList(List<UseOrg> useOrgList) {
        this.useOrgList = useOrgList;
    }
}
