// Stand-in for the bank-connection library: com.iss.itreasury.bs.info.boc.BOCQueryExchangeRateReq (an FX rate query).
package com.iss.itreasury.bs.info.boc;

import com.iss.itreasury.bs.constant.CurrencyType;

public class BOCQueryExchangeRateReq {
    private CurrencyType currencyType;
    private CurrencyType quotedCurrencyType;

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
    }

    public CurrencyType getQuotedCurrencyType() {
        return quotedCurrencyType;
    }

    public void setQuotedCurrencyType(CurrencyType quotedCurrencyType) {
        this.quotedCurrencyType = quotedCurrencyType;
    }
}
