/*
 * Serializable bean that carries four strings for one branch (cnapsCode, uniteCode, branchCode and
 * bankName), each returned exactly as set.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Branch found by code.
 */
public class QuerySubBankResponseBO implements Serializable {

    /**
     * The three codes are independent fields, and nothing here checks that they refer to the same
     * branch.
     */
    private String cnapsCode;

    private String uniteCode;

    private String branchCode;

    private String bankName;

    public String getCnapsCode() {
        return cnapsCode;
    }

    public void setCnapsCode(String cnapsCode) {
        this.cnapsCode = cnapsCode;
    }

    public String getUniteCode() {
        return uniteCode;
    }

    public void setUniteCode(String uniteCode) {
        this.uniteCode = uniteCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
