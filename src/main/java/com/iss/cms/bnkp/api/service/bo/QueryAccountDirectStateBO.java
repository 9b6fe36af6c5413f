/*
 * Holds the org, bank account, customer, bank code and front code of one account whose
 * direct-connect state is asked. It has seven plain String fields, each with a getter and setter
 * pair and no checks. Unlike QueryAccountBO, it names the account fields bankAccountNo and
 * bankAccountName rather than accountNo and accountName. A copy that matches properties by name
 * therefore does not carry those two fields across.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * An account whose direct-connect state is asked.
 */
public class QueryAccountDirectStateBO implements Serializable {

    /**
     * Every field is a String, so an unset one reads as null, and nothing here requires any of
     * them to be set.
     */
    private String orgId;

    private String bankAccountNo;

    private String bankAccountName;

    private String custNo;

    private String custName;

    private String bankCode;

    private String frontPcCode;

    /**
     * Getters return the stored immutable String, and setters overwrite it unconditionally, null
     * included.
     */
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getFrontPcCode() {
        return frontPcCode;
    }

    public void setFrontPcCode(String frontPcCode) {
        this.frontPcCode = frontPcCode;
    }
}
