// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.RequestQueryStatementInfo (a statement file query).
package com.iss.itreasury.bs.statement;

import com.iss.itreasury.bs.constant.CurrencyType;
import java.util.Date;

public class RequestQueryStatementInfo {
    private String acctNo;
    private String currencyNo;
    private String period;
    private String statementType;
    private String busCod;
    private String nextTag;
    private String nameOfProvince;
    private String nameOfCountry;
    private String segReserved2;
    private String segReserved3;
    private Date beginDate;
    private Date endDate;
    private CurrencyType currencyType;

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getStatementType() {
        return statementType;
    }

    public void setStatementType(String statementType) {
        this.statementType = statementType;
    }

    public String getBusCod() {
        return busCod;
    }

    public void setBusCod(String busCod) {
        this.busCod = busCod;
    }

    public String getNextTag() {
        return nextTag;
    }

    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }

    public String getNameOfProvince() {
        return nameOfProvince;
    }

    public void setNameOfProvince(String nameOfProvince) {
        this.nameOfProvince = nameOfProvince;
    }

    public String getNameOfCountry() {
        return nameOfCountry;
    }

    public void setNameOfCountry(String nameOfCountry) {
        this.nameOfCountry = nameOfCountry;
    }

    public String getSegReserved2() {
        return segReserved2;
    }

    public void setSegReserved2(String segReserved2) {
        this.segReserved2 = segReserved2;
    }

    public String getSegReserved3() {
        return segReserved3;
    }

    public void setSegReserved3(String segReserved3) {
        this.segReserved3 = segReserved3;
    }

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

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
    }
}
