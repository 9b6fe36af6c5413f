package com.iss.cms.bnkp.directbank.balance.service.bo;

import java.io.Serializable;

/**
 * 即时余额查询条件: the accounts of an org (else of the login user), narrowed by account no, currency and bank type.
 */
public class BalanceBO implements Serializable {

    private String orgKey;

    private String accountNo;

    private String currencyCode;

    private String bankTypeCode;

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getBankTypeCode() {
        return bankTypeCode;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }
}
