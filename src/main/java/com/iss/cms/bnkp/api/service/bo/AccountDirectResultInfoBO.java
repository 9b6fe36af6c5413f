/*
 * Carries one account's direct-connect answer as a mutable JavaBean whose fields are Strings that
 * stay null until set. The setters are independent, so callers must keep isSuccess, errorMsg and
 * the state fields consistent themselves.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Direct-connect state of one account as the bank answers it (isSuccess 1 ok, 2 failed).
 */
public class AccountDirectResultInfoBO implements Serializable {

    private String accountNo;

    private String accountName;

    /**
     * A String rather than a boolean, so tests on it need equals; == compares references.
     */
    private String isDirect;

    /**
     * Free-text code beside isDirect; no values are defined here.
     */
    private String directType;

    private String remarks;

    private String isSuccess;

    /**
     * Not cleared by setIsSuccess, so a reused object keeps an old message until this is set
     * again.
     */
    private String errorMsg;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getIsDirect() {
        return isDirect;
    }

    public void setIsDirect(String isDirect) {
        this.isDirect = isDirect;
    }

    public String getDirectType() {
        return directType;
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
