package com.iss.cms.bnkp.directbank.bankcode.bo;

import java.io.Serializable;

/**
 * FX rate answered by the bank.
 */
public class ExchangeRateRespInfoBO implements Serializable {

    private Double buyrate;

    private Double sellrate;

    private Double spotrate;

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

    public Double getSpotrate() {
        return spotrate;
    }

    public void setSpotrate(Double spotrate) {
        this.spotrate = spotrate;
    }
}
