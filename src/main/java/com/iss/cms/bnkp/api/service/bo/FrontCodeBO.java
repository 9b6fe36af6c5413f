/*
 * Groups four independent Strings for one bank entry: bankCode, bankName, frontCode and
 * directBankName. They sit behind plain get/set pairs, and nothing derives a name from a code.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * A front server (bank-service alias) of a bank.
 */
public class FrontCodeBO implements Serializable {

    private String bankCode;

    private String bankName;

    /**
     * Kept apart from bankCode, so one bankCode may appear with different frontCode values across
     * objects; nothing here enforces uniqueness.
     */
    private String frontCode;

    private String directBankName;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getFrontCode() {
        return frontCode;
    }

    public void setFrontCode(String frontCode) {
        this.frontCode = frontCode;
    }

    public String getDirectBankName() {
        return directBankName;
    }

    public void setDirectBankName(String directBankName) {
        this.directBankName = directBankName;
    }
}
