/*
 * Carries the filter for importing, or paging through, one account's history transactions. The
 * reference fields are nullable strings. containSub is a primitive int, so it is already 0 when
 * never set, never null. The names travel beside their codes, and nothing here keeps the two in
 * step.
 */
package com.iss.cms.bnkp.directbank.importtransaction.bo;

import java.io.Serializable;

/**
 * 直联账户历史交易导入/查询条件: one account (by key, or by number within an org, else within the login user's
 * accounts), days beginDate to endDate (yyyy-MM-dd). containSub 0 leaves the org lookup's default.
 */
public class ImportTransactionQueryBO implements Serializable {

    /**
     * An alternative to accountNo. The class accepts both at once and checks neither.
     */
    private String accountKey;

    private String accountNo;

    /**
     * Rides along with accountNo. Nothing here checks that it matches the account it names.
     */
    private String accountName;

    private String orgKey;

    /**
     * Primitive, so it can never be null. Any value other than 0 is passed on exactly as it was
     * set.
     */
    private int containSub;

    /**
     * currencyCode and currencyName are set separately. A mismatched pair is stored just as given.
     */
    private String currencyCode;

    private String currencyName;

    private String bankTypeCode;

    /**
     * Not parsed here, so a badly formed date, or a begin date after the end date, passes through
     * unchanged.
     */
    private String beginDate;

    private String endDate;

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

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

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }

    public int getContainSub() {
        return containSub;
    }

    public void setContainSub(int containSub) {
        this.containSub = containSub;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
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
