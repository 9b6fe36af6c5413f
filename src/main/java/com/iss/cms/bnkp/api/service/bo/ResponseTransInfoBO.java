/*
 * Carries one stored history transaction back to callers as a Serializable bean. It holds the
 * account, the bank type and business type code, the amount and running balance, the direction and
 * a bank-side deletion flag. It also holds the bank serial number and time, currency, memo and
 * remark, the counter-party's account, name and bank, an order number, the update time, and
 * busTypeName, the display name of buzType. All values are stored and returned unchanged through
 * plain accessors.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * A stored history transaction answered to other modules, with its business type name.
 */
public class ResponseTransInfoBO implements Serializable {

    private String accountNo;

    private String bankType;

    /**
     * The same three field names, bankType, buzType and busTypeName, also appear on BusType.
     */
    private String buzType;

    /**
     * transAmount and transBalance are boxed, so each reads null when unset, and unboxing either
     * into a double throws NullPointerException.
     */
    private Double transAmount;

    private Double transBalance;

    /**
     * Boxed direction code; the class neither derives it from transAmount nor applies it to
     * transAmount.
     */
    private Integer transDirection;

    /**
     * Boxed flag that reads null when never set; the values it may take are not defined in this
     * class.
     */
    private Integer deleteByBank;

    private String bankTransNo;

    /**
     * Transaction time as text, with no format parsed or checked.
     */
    private String transTime;

    private String currencyType;

    private String memo;

    private String oppAccountName;

    private String oppAccountNo;

    private String oppBankName;

    private String remark;

    private String orderNo;

    private String updateTime;

    /**
     * Set separately from buzType; nothing here looks up the name or keeps it in step with the
     * code.
     */
    private String busTypeName;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBuzType() {
        return buzType;
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }

    public Double getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(Double transAmount) {
        this.transAmount = transAmount;
    }

    public Double getTransBalance() {
        return transBalance;
    }

    public void setTransBalance(Double transBalance) {
        this.transBalance = transBalance;
    }

    public Integer getTransDirection() {
        return transDirection;
    }

    public void setTransDirection(Integer transDirection) {
        this.transDirection = transDirection;
    }

    public Integer getDeleteByBank() {
        return deleteByBank;
    }

    public void setDeleteByBank(Integer deleteByBank) {
        this.deleteByBank = deleteByBank;
    }

    public String getBankTransNo() {
        return bankTransNo;
    }

    public void setBankTransNo(String bankTransNo) {
        this.bankTransNo = bankTransNo;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOppAccountName() {
        return oppAccountName;
    }

    public void setOppAccountName(String oppAccountName) {
        this.oppAccountName = oppAccountName;
    }

    public String getOppAccountNo() {
        return oppAccountNo;
    }

    public void setOppAccountNo(String oppAccountNo) {
        this.oppAccountNo = oppAccountNo;
    }

    public String getOppBankName() {
        return oppBankName;
    }

    public void setOppBankName(String oppBankName) {
        this.oppBankName = oppBankName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getBusTypeName() {
        return busTypeName;
    }

    public void setBusTypeName(String busTypeName) {
        this.busTypeName = busTypeName;
    }
}
