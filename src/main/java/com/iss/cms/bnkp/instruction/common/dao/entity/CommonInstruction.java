/*
 * Carries an Instruction together with query and filter parameters for the instruction statements.
 * These include amount bounds, multi-valued status, payment-type and check-status arrays, filter
 * lists for department, payer account, currency and business subtype, and arrays for the same-bank
 * and direction conditions. CommonInstructionDaoImpl hands whole instances to its single-record
 * statements and lists of them to its batch updates. Each field is a plain nullable holder set
 * through its setter. Nothing is derived or checked here, so any rule about which fields a
 * statement needs lies in that statement.
 */
package com.iss.cms.bnkp.instruction.common.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;

import java.io.Serializable;
import java.util.List;

/**
 * 公共指令实体类
 */
public class CommonInstruction extends Instruction implements Serializable {

    /**
     * 金额范围-开始
     */
    private Double amountStart;

    /**
     * 金额范围-结束
     */
    private Double amountEnd;

    /**
     * 查询指令状态(多值)
     */
    private Integer[] queryTransactionStatus;

    /**
     * 查询支付方式(多值)
     */
    private Integer[] queryPaymentType;

    /**
     * 查询指令校验状态(多值)
     */
    private Integer[] queryCheckStatus;

    /**
     * 数据库发送标志
     */
    private Integer dbSendFlag;

    /**
     * 交易状态限制条件(多值)
     */
    private Integer[] transactionStatusCondition;


    /**
     * [部门过滤]
     */
    private List<String> orgstructDataAuth;

    /**
     * [付款方账户过滤]
     */
    private List<String> bankAccountDataAuth;

    /**
     * [币种过滤]
     */
    private List<String> currencyDataAuth;

    /**
     * [业务子类型 过滤]
     */
    private List<String> businessTypeIdDataAuth;


    /**
     * [连接返回码列表]
     */
    private List<ConnectReturnCode> connectReturnCodeList;

    /**
     * [上次执行失败的状态]
     */
    private Integer failedTransactionStatus;

    /**
     * 用于过滤行内他行的数组
     */
    private Integer[] interBankCondition;

    /**
     * [过滤付款或收款的数组]
     */
    private Integer[] oppNatureCondition;

    /**
     * [业务子类型过滤数组]
     */
    private String[] businessTypeIdCondition;

    /**
     * 同名转账模块设置，用于标注行内他行冲账标识
     */
    private Integer interBank;

    /**
     * 业务子类型ID，用于同名转账过滤
     */
    private String businessTypeId;


    /**
     * The array is stored and returned as given, with no copy, so a caller that changes it after
     * setting also changes what later statements receive; the same holds for every array and list
     * accessor in this class.
     */
    public String[] getBusinessTypeIdCondition() {
        return businessTypeIdCondition;
    }

    public void setBusinessTypeIdCondition(String[] businessTypeIdCondition) {
        this.businessTypeIdCondition = businessTypeIdCondition;
    }

    public Integer getInterBank() {
        return interBank;
    }

    public void setInterBank(Integer interBank) {
        this.interBank = interBank;
    }

    /**
     * Overrides the inherited accessor pair and keeps the value in this class's own businessTypeId
     * field, so a value set through these methods lives here; code in Instruction that reads its
     * own field directly would not see it.
     */
    @Override
    public String getBusinessTypeId() {
        return businessTypeId;
    }

    @Override
    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public List<String> getBusinessTypeIdDataAuth() {
        return businessTypeIdDataAuth;
    }

    public void setBusinessTypeIdDataAuth(List<String> businessTypeIdDataAuth) {
        this.businessTypeIdDataAuth = businessTypeIdDataAuth;
    }

    public Integer[] getInterBankCondition() {
        return interBankCondition;
    }

    public void setInterBankCondition(Integer[] interBankCondition) {
        this.interBankCondition = interBankCondition;
    }

    public Integer[] getOppNatureCondition() {
        return oppNatureCondition;
    }

    public void setOppNatureCondition(Integer[] oppNatureCondition) {
        this.oppNatureCondition = oppNatureCondition;
    }

    public Integer getFailedTransactionStatus() {
        return failedTransactionStatus;
    }

    public void setFailedTransactionStatus(Integer failedTransactionStatus) {
        this.failedTransactionStatus = failedTransactionStatus;
    }

    public List<ConnectReturnCode> getConnectReturnCodeList() {
        return connectReturnCodeList;
    }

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
     * When CommonInstructionDaoImpl updates lists in batch, values under this name and under
     * dbSendFlag are put into the parameter map beside the list, once for the whole batch, rather
     * than taken from this field on each element.
     */
    public Integer[] getTransactionStatusCondition() {
        return transactionStatusCondition;
    }

    public void setTransactionStatusCondition(Integer[] transactionStatusCondition) {
        this.transactionStatusCondition = transactionStatusCondition;
    }

    public Integer getDbSendFlag() {
        return dbSendFlag;
    }

    public void setDbSendFlag(Integer dbSendFlag) {
        this.dbSendFlag = dbSendFlag;
    }

    /**
     * Same pattern for queryTransactionStatus and queryCheckStatus: the batch updates put their
     * own fixed values for these names into the parameter map, independent of what is set here on
     * the list elements.
     */
    public Integer[] getQueryTransactionStatus() {
        return queryTransactionStatus;
    }

    public void setQueryTransactionStatus(Integer[] queryTransactionStatus) {
        this.queryTransactionStatus = queryTransactionStatus;
    }

    /**
     * amountStart and amountEnd are separate nullable Double bounds; nothing here checks that the
     * start is not above the end, and either bound may be left null.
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

    public Integer[] getQueryPaymentType() {
        return queryPaymentType;
    }

    public void setQueryPaymentType(Integer[] queryPaymentType) {
        this.queryPaymentType = queryPaymentType;
    }

    public Integer[] getQueryCheckStatus() {
        return queryCheckStatus;
    }

    public void setQueryCheckStatus(Integer[] queryCheckStatus) {
        this.queryCheckStatus = queryCheckStatus;
    }
}
