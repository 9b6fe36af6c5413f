package com.iss.cms.bnkp.directbank.importbalance.bo;

import java.io.Serializable;

/**
 * 历史余额导入/查询条件 over the direct-connected accounts of an org (else of the login user), narrowed by account
 * no, currency and bank type; balance dates beginDate to endDate (yyyy-MM-dd).
 */
public class ImportHisBalanceBO implements Serializable {

    private String orgKey;

    private String accountNo;

    private String currencyCode;

    private String bankTypeCode;

    private String beginDate;

    private String endDate;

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

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
