package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Asks for the front servers of one bank (blank: of every bank).
 */
public class QueryFrontCodeBO implements Serializable {

    private String bankCode;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
