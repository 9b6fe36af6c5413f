/*
 * Carries a request to a bank for a foreign-currency rate. It holds the bank and front codes, the
 * currency number and name, and the name of the currency it is quoted against.
 */
package com.iss.cms.bnkp.directbank.bankcode.bo;

import java.io.Serializable;

/**
 * 汇率查询请求 to a bank.
 */
public class ExchangeRateReqInfoBO implements Serializable {

    private String bankCode;

    /**
     * The currency is given by its number, and the name is sent as well.
     */
    private String currencyNo;

    private String currencyName;

    /**
     * Name of the currency the rate is quoted against, the other side of the pair.
     */
    private String quotedCurrencyName;

    /**
     * Also present on BankCodeInfoBO, so both kinds of request carry it.
     */
    private String frontPcCode;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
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

    public String getFrontPcCode() {
        return frontPcCode;
    }

    public void setFrontPcCode(String frontPcCode) {
        this.frontPcCode = frontPcCode;
    }
}
