// Stand-in for the bank-connection library: com.iss.itreasury.bs.SearchAccountTransCondition (a history transaction query).
package com.iss.itreasury.bs;

import com.iss.itreasury.bs.constant.AccountType;
import com.iss.itreasury.bs.constant.CurrencyType;
import java.util.Date;
import java.util.HashMap;

public class SearchAccountTransCondition {
    private Date beginDate;
    private Date endDate;
    private AccountType accountType;
    private CurrencyType currencyType;
    private HashMap reqHap;
    private String bankCode;
    private String nameOfCity;
    private String nameOfProvince;
    private String accountNo;
    private String acntType;
    private String branchCode;
    private String branchUniteCode;
    private String countryName;
    private String countryNo;
    private String currencyNo;
    private String custName;
    private String custNo;
    private String m_strAccountName;
    private String swiftCode;

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
    }

    public HashMap getReqHap() {
        return reqHap;
    }

    public void setReqHap(HashMap reqHap) {
        this.reqHap = reqHap;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getNameOfCity() {
        return nameOfCity;
    }

    public void setNameOfCity(String nameOfCity) {
        this.nameOfCity = nameOfCity;
    }

    public String getNameOfProvince() {
        return nameOfProvince;
    }

    public void setNameOfProvince(String nameOfProvince) {
        this.nameOfProvince = nameOfProvince;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAcntType() {
        return acntType;
    }

    public void setAcntType(String acntType) {
        this.acntType = acntType;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchUniteCode() {
        return branchUniteCode;
    }

    public void setBranchUniteCode(String branchUniteCode) {
        this.branchUniteCode = branchUniteCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryNo() {
        return countryNo;
    }

    public void setCountryNo(String countryNo) {
        this.countryNo = countryNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getM_strAccountName() {
        return m_strAccountName;
    }

    public void setM_strAccountName(String m_strAccountName) {
        this.m_strAccountName = m_strAccountName;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }
}
