/*
 * Carries one FX rate lookup both ways. The same type is the argument of
 * QueryExchangeRateService.queryExchangeRate and also its return value, so the fields that make
 * the request and the fields that hold the answer sit side by side in one object. Every field is a
 * nullable wrapper or string, and nothing here checks them.
 */
package com.iss.cms.bnkp.directbank.exchangerate.bo;

import java.io.Serializable;

/**
 * FX rate request of the FX module and its answer.
 */
public class QueryExchangeRateApiBO implements Serializable {

    private String bankCode;

    private String currencyCode;

    private String currencyName;

    private String exchangeCurrencyCode;

    private String exchangeCurrencyName;

    /**
     * A Double wrapper, so it is null until set. Unboxing a null into a primitive double throws
     * NullPointerException.
     */
    private Double buyPrice;

    private Double sellPrice;

    /**
     * Double arithmetic is binary floating point: 0.1 + 0.2 gives 0.30000000000000004. Products of
     * a rate and an amount carry the same kind of rounding.
     */
    private Double exchangeRate;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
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

    public String getExchangeCurrencyCode() {
        return exchangeCurrencyCode;
    }

    public void setExchangeCurrencyCode(String exchangeCurrencyCode) {
        this.exchangeCurrencyCode = exchangeCurrencyCode;
    }

    public String getExchangeCurrencyName() {
        return exchangeCurrencyName;
    }

    public void setExchangeCurrencyName(String exchangeCurrencyName) {
        this.exchangeCurrencyName = exchangeCurrencyName;
    }

    public Double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(Double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public Double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(Double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public Double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
}
