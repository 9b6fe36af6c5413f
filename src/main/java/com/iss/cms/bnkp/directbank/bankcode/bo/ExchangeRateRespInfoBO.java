/*
 * Holds a bank's rate answer. The buy and sell rates are Double, while the spot rate is a string.
 */
package com.iss.cms.bnkp.directbank.bankcode.bo;

import java.io.Serializable;

/**
 * 汇率查询应答: buying, selling and spot rate.
 */
public class ExchangeRateRespInfoBO implements Serializable {

    private Double buyrate;

    private Double sellrate;

    /**
     * Unlike the buy and sell rates, the spot rate is a string, so a caller must parse it before
     * doing any arithmetic.
     */
    private String spotrate;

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
