/*
 * Extends the base Instruction entity with query criteria for suspicious abnormal instructions:
 * amount and payment date ranges, a currency list, status and payment type filters,
 * data-permission lists for organization, account, currency and business type, bank return codes
 * and a failed-status value. Accessors are plain get/set pairs with no copying or validation, so
 * arrays and lists are shared with the caller, and any field may be null.
 */
package com.iss.cms.bnkp.abnormal.suspicious.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;

import java.io.Serializable;
import java.util.List;

/**
 * @className: AbnormalSuspiciousInstruction
 * @description: 疑似异常指令
 **/

public class AbnormalSuspiciousInstruction extends Instruction implements Serializable {
    /** 金额查询 begin*/
    private Double amountStart;
    /**
     * Upper bound paired with amountStart; nothing in this class checks that the start does not
     * exceed the end.
     */
    private Double amountEnd;
    /** 金额查询 end*/

    /** 付款日期查询 begin*/
    private String orderDateStart;
    /**
     * Both dates are kept as strings, so their format is whatever the caller and the query agree
     * on; no parsing happens here.
     */
    private String orderDateEnd;
    /** 付款日期查询 end*/

    /** 付款币别查询*/
    private List<String> payCurrencyTypeList;

    /** 查询交易状态 */
    private Integer[] queryTransactionStatus;

    /** 查询付款方式 */
    private Integer[] queryPaymentType;

    /** 发送标志 */
    private Integer dbSendFlag;

    /** 交易状态查询*/
    private Integer[] transactionStatusCondition;

    /** 机构数据权限 */
    private List<String> orgstructDataAuth;

    /** 账户数据权限 */
    private List<String> bankAccountDataAuth;

    /** 币别数据权限 */
    private List<String> currencyDataAuth;

    /** 业务类型数据权限 */
    private List<String> businessTypeIdDataAuth;

    /** 银行返回码列表 */
    private List<ConnectReturnCode> connectReturnCodeList;


    /** 失败交易状态 */
    private Integer failedTransactionStatus;

    /**
     * Returns the stored list itself, so changes made by the caller alter this entity's criteria.
     */
    public List<String> getPayCurrencyTypeList() {
        return payCurrencyTypeList;
    }

    public void setPayCurrencyTypeList(List<String> payCurrencyTypeList) {
        this.payCurrencyTypeList = payCurrencyTypeList;
    }

    public String getOrderDateStart() {
        return orderDateStart;
    }

    public void setOrderDateStart(String orderDateStart) {
        this.orderDateStart = orderDateStart;
    }

    public String getOrderDateEnd() {
        return orderDateEnd;
    }

    public void setOrderDateEnd(String orderDateEnd) {
        this.orderDateEnd = orderDateEnd;
    }

    public List<String> getBusinessTypeIdDataAuth() {
        return businessTypeIdDataAuth;
    }

    public void setBusinessTypeIdDataAuth(List<String> businessTypeIdDataAuth) {
        this.businessTypeIdDataAuth = businessTypeIdDataAuth;
    }

    /**
     * A single status code, unlike the array-valued status filters.
     */
    public Integer getFailedTransactionStatus() {
        return failedTransactionStatus;
    }

    public void setFailedTransactionStatus(Integer failedTransactionStatus) {
        this.failedTransactionStatus = failedTransactionStatus;
    }

    public List<ConnectReturnCode> getConnectReturnCodeList() {
        return connectReturnCodeList;
    }

    /**
     * Stores the reference as given; passing null sets the field to null.
     */
    public void setConnectReturnCodeList(List<ConnectReturnCode> connectReturnCodeList) {
        this.connectReturnCodeList = connectReturnCodeList;
    }

    public List<String> getOrgstructDataAuth() {
        return orgstructDataAuth;
    }

    public void setOrgstructDataAuth(List<String> orgstructDataAuth) {
        this.orgstructDataAuth = orgstructDataAuth;
    }

    public List<String> getBankAccountDataAuth() {
        return bankAccountDataAuth;
    }

    public void setBankAccountDataAuth(List<String> bankAccountDataAuth) {
        this.bankAccountDataAuth = bankAccountDataAuth;
    }

    public List<String> getCurrencyDataAuth() {
        return currencyDataAuth;
    }

    public void setCurrencyDataAuth(List<String> currencyDataAuth) {
        this.currencyDataAuth = currencyDataAuth;
    }

    /**
     * Kept separate from queryTransactionStatus; both are Integer arrays returned without copying.
     */
    public Integer[] getTransactionStatusCondition() {
        return transactionStatusCondition;
    }

    public void setTransactionStatusCondition(Integer[] transactionStatusCondition) {
        this.transactionStatusCondition = transactionStatusCondition;
    }

    /**
     * Boxed, so it can be null rather than the zero a primitive int would default to.
     */
    public Integer getDbSendFlag() {
        return dbSendFlag;
    }

    public void setDbSendFlag(Integer dbSendFlag) {
        this.dbSendFlag = dbSendFlag;
    }

    public Integer[] getQueryTransactionStatus() {
        return queryTransactionStatus;
    }

    public void setQueryTransactionStatus(Integer[] queryTransactionStatus) {
        this.queryTransactionStatus = queryTransactionStatus;
    }

    /**
     * Boxed Double, so a missing lower bound is null rather than 0.0.
     */
    public Double getAmountStart() {
        return amountStart;
    }

    public void setAmountStart(Double amountStart) {
        this.amountStart = amountStart;
    }

    public Double getAmountEnd() {
        return amountEnd;
    }

    public void setAmountEnd(Double amountEnd) {
        this.amountEnd = amountEnd;
    }

    /**
     * Returns the same array instance that was passed to the setter.
     */
    public Integer[] getQueryPaymentType() {
        return queryPaymentType;
    }

    public void setQueryPaymentType(Integer[] queryPaymentType) {
        this.queryPaymentType = queryPaymentType;
    }
}
