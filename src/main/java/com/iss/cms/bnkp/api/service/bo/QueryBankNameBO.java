package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Asks for the name of a bank by its code.
 */
public class QueryBankNameBO implements Serializable {

    private String bankCode;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
