/*
 * Holds the two inputs of an account lookup, an account key and a currency code, as plain strings.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Account lookup by account key.
 */
public class QueryAcctInfoByAcctKeyRequestBO implements Serializable {

    private String acctKey;

    /**
     * Has the same name as the currencyCode field of AcctDetailInfoResponseBO.
     */
    private String currencyCode;

    public String getAcctKey() {
        return acctKey;
    }

    public void setAcctKey(String acctKey) {
        this.acctKey = acctKey;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
