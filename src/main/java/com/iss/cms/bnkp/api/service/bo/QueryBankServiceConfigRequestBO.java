/*
 * Holds the optional filter fields of a bank-service parameter query as a Serializable bean with
 * plain accessors: alias name, bank code, direct code and data status.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Filter for the bank-service parameters of the current tenant.
 */
public class QueryBankServiceConfigRequestBO implements Serializable {

    private String alisasName;

    private String bankCode;

    private String directCode;

    /**
     * Boxed Integer, so a filter without a status stays null instead of defaulting to zero.
     */
    private Integer dataStatus;

    public String getAlisasName() {
        return alisasName;
    }

    public void setAlisasName(String alisasName) {
        this.alisasName = alisasName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }
}
