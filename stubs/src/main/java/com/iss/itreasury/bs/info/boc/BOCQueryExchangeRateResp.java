// Stand-in for the bank-connection library: com.iss.itreasury.bs.info.boc.BOCQueryExchangeRateResp (an FX rate answer).
package com.iss.itreasury.bs.info.boc;

public class BOCQueryExchangeRateResp {
    private String currencyName;
    private String quotedCurrencyName;
    private String quoteDate;
    private Double buyrate;
    private Double sellrate;
    private String spotrate;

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

    public String getQuoteDate() {
        return quoteDate;
    }

    public void setQuoteDate(String quoteDate) {
        this.quoteDate = quoteDate;
    }

    public Double getBuyrate() {
        return buyrate;
    }

    public void setBuyrate(Double buyrate) {
        this.buyrate = buyrate;
    }

    public Double getSellrate() {
        return sellrate;
    }

    public void setSellrate(Double sellrate) {
        this.sellrate = sellrate;
    }

    public String getSpotrate() {
        return spotrate;
    }

    public void setSpotrate(String spotrate) {
        this.spotrate = spotrate;
    }
}
