/*
 * Carries four String values for one result: applyCode, bankAccountNo, statusNo and statusDec.
 * Each sits behind a plain get/set pair, with no checks or defaults.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Answer of the ISS_ITREASURY channel for one account (statusNo 01 on a local failure).
 */
public class BankResult implements Serializable {

    private String applyCode;

    private String bankAccountNo;

    /**
     * A String rather than a number, so codes compare with equals and keep leading zeros: 01 and 1
     * are different values.
     */
    private String statusNo;

    private String statusDec;

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getStatusNo() {
        return statusNo;
    }

    public void setStatusNo(String statusNo) {
        this.statusNo = statusNo;
    }

    public String getStatusDec() {
        return statusDec;
    }

    public void setStatusDec(String statusDec) {
        this.statusDec = statusDec;
    }
}
