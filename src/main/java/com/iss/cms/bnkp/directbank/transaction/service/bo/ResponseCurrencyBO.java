/*
 * Holds one currency as a code and a display name. Both are plain nullable strings, and nothing
 * here checks them.
 */
package com.iss.cms.bnkp.directbank.transaction.service.bo;

import java.io.Serializable;

/**
 * Currency lookup: one currency.
 */
public class ResponseCurrencyBO implements Serializable {

    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
