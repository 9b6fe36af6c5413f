// Stand-in for the bank-connection library: com.iss.itreasury.bs.info.boc.BOCQueryExchangeRateResp (an FX rate answer).
package com.iss.itreasury.bs.info.boc;

public class BOCQueryExchangeRateResp {
    private String currencyName;
    private String quotedCurrencyName;
    private String quoteDate;
    private Double buyingRate;
    private Double sellingRate;
    private Double middleRate;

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

    public Double getBuyingRate() {
        return buyingRate;
    }

    public void setBuyingRate(Double buyingRate) {
        this.buyingRate = buyingRate;
    }

    public Double getSellingRate() {
        return sellingRate;
    }

    public void setSellingRate(Double sellingRate) {
        this.sellingRate = sellingRate;
    }

    public Double getMiddleRate() {
        return middleRate;
    }

    public void setMiddleRate(Double middleRate) {
        this.middleRate = middleRate;
    }
}
