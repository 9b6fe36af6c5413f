package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Request for today's stored balance of one account (currency defaults to CNY).
 */
public class CurBalanceInfoBO implements Serializable {

    private String accountNo;

    private String currencyType;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
