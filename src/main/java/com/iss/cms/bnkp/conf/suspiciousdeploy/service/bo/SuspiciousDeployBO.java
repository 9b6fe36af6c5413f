/*
 * Serializable holder for a suspicious-instruction rule set. It holds an id, a ruleSet string, a
 * contrastRange, and a series of Integer fields named after instruction attributes such as
 * accounts, names, amount, currency, memo, order date and numbers. It also holds a private batch
 * range, a paymentTypes string, two Integer switches, and status and version.
 * CreditSuspiciousDeployBO extends it. Every numeric field is a boxed Integer, so each can be null
 * when unset, and no range or allowed value is checked here.
 */
package com.iss.cms.bnkp.conf.suspiciousdeploy.service.bo;

import java.io.Serializable;

/**
 * 可疑指令规则配置 BO
 */
public class SuspiciousDeployBO implements Serializable {

    private String id;

    /**
     * A plain String; this class neither parses nor validates its contents.
     */
    private String ruleSet;

    /**
     * An Integer with no unit or range defined in this class.
     */
    private Integer contrastRange;

    /**
     * payAccountNo through payableNo are typed Integer, not String, so they cannot hold the
     * account numbers, names or memo text themselves.
     */
    private Integer payAccountNo;

    private Integer receiveAccountNo;

    private Integer payAccountName;

    private Integer receiveAccountName;

    private Integer amount;

    private Integer currencyType;

    private Integer memo;

    private Integer orderDate;

    private Integer orderNo;

    private Integer payableNo;

    /**
     * Boxed Integer with no bounds check here.
     */
    private Integer privateBatchRange;

    /**
     * A single String; any list inside it is not split here.
     */
    private String paymentTypes;

    /**
     * isOpenBlack and isCheckAllocate are Integer, not boolean, so null and any integer can be
     * stored.
     */
    private Integer isOpenBlack;

    private Integer isCheckAllocate;

    /**
     * dataStatus and dataVersion are also boxed and start as null.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRuleSet() {
        return ruleSet;
    }

    public void setRuleSet(String ruleSet) {
        this.ruleSet = ruleSet;
    }

    public Integer getContrastRange() {
        return contrastRange;
    }

    public void setContrastRange(Integer contrastRange) {
        this.contrastRange = contrastRange;
    }

    public Integer getPayAccountNo() {
        return payAccountNo;
    }

    public void setPayAccountNo(Integer payAccountNo) {
        this.payAccountNo = payAccountNo;
    }

    public Integer getReceiveAccountNo() {
        return receiveAccountNo;
    }

    public void setReceiveAccountNo(Integer receiveAccountNo) {
        this.receiveAccountNo = receiveAccountNo;
    }

    public Integer getPayAccountName() {
        return payAccountName;
    }

    public void setPayAccountName(Integer payAccountName) {
        this.payAccountName = payAccountName;
    }

    public Integer getReceiveAccountName() {
        return receiveAccountName;
    }

    public void setReceiveAccountName(Integer receiveAccountName) {
        this.receiveAccountName = receiveAccountName;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(Integer currencyType) {
        this.currencyType = currencyType;
    }

    public Integer getMemo() {
        return memo;
    }

    public void setMemo(Integer memo) {
        this.memo = memo;
    }

    public Integer getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Integer orderDate) {
        this.orderDate = orderDate;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getPayableNo() {
        return payableNo;
    }

    public void setPayableNo(Integer payableNo) {
        this.payableNo = payableNo;
    }

    public Integer getPrivateBatchRange() {
        return privateBatchRange;
    }

    public void setPrivateBatchRange(Integer privateBatchRange) {
        this.privateBatchRange = privateBatchRange;
    }

    public String getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(String paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public Integer getIsOpenBlack() {
        return isOpenBlack;
    }

    public void setIsOpenBlack(Integer isOpenBlack) {
        this.isOpenBlack = isOpenBlack;
    }

    public Integer getIsCheckAllocate() {
        return isCheckAllocate;
    }

    public void setIsCheckAllocate(Integer isCheckAllocate) {
        this.isCheckAllocate = isCheckAllocate;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }
}
