package com.iss.cms.bnkp.directbank.bankcode.bo;

import java.io.Serializable;

/**
 * FX rate asked of the bank: currencyName priced in quotedCurrencyName.
 */
public class ExchangeRateReqInfoBO implements Serializable {

    private String bankCode;

    private String frontPcCode;

    private String currencyNo;

    private String currencyName;

    private String quotedCurrencyName;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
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

    public String getQuotedCurrencyName() {
        return quotedCurrencyName;
    }

    public void setQuotedCurrencyName(String quotedCurrencyName) {
        this.quotedCurrencyName = quotedCurrencyName;
    }
}
