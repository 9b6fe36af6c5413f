/*
 * Holds a bank type code and name as two independent Strings with plain accessors; nothing ties
 * the name to the code, so either may be null or set alone.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * Bank lookup: one bank.
 */
public class QueryBankResponseBO implements Serializable {

    private String bankTypeCode;

    private String bankTypeName;

    public String getBankTypeCode() {
        return bankTypeCode;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }
}
