/*
 * Extends the inherited Instruction fields with search criteria, data-permission lists and
 * aggregate numbers, so one object serves as both the parameter and the result type of the
 * batch-instruction DAO methods. Every added field is a plain property with a getter and setter
 * and no checks or defaults. Because the class is Serializable, each field value it holds must
 * itself be serializable for the whole object to be written.
 */
package com.iss.cms.bnkp.instruction.batch.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;

import java.io.Serializable;
import java.util.List;

public class BatchInstruction extends Instruction implements Serializable {

	/**
	 * Lower bound of an amount range, boxed so it can stay null when unset, independent of
	 * amountEnd.
	 */
	private Double amountStart;

	private Double amountEnd;

	/**
	 * Status and payment-type filters are held as arrays of codes; a null array and an empty array
	 * are distinct values here.
	 */
	private Integer[] queryTransactionStatus;

	private Integer[] queryPaymentType;

	/**
	 * Aggregate numbers use boxed types, so an unset value is null rather than zero.
	 */
	private Integer sumTotal;

	private Integer total;

	private Double totalAmount;

	private Integer dbSendFlag;

	private Integer[] transactionStatusCondition;

	/**
	 * Data-permission lists of String keys; each list is set separately and may be null.
	 */
	private List<String> orgstructDataAuth;

	private List<String> bankAccountDataAuth;

	private List<String> currencyDataAuth;

	private List<String> businessTypeIdDataAuth;

	private List<ConnectReturnCode> connectReturnCodeList;

	private Integer failedTransactionStatus;

	/**
	 * Order date bounds are kept as plain Strings, so no date format is checked or parsed in this
	 * class.
	 */
	private String orderDateStart;

	private String orderDateEnd;

	/**
	 * Count of failed items, boxed so that it can stay null until it is set.
	 */
	private Integer failNum;
	
	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public List<String> getBusinessTypeIdDataAuth() {
		return businessTypeIdDataAuth;
	}

	public void setBusinessTypeIdDataAuth(List<String> businessTypeIdDataAuth) {
		this.businessTypeIdDataAuth = businessTypeIdDataAuth;
	}

	public List<ConnectReturnCode> getConnectReturnCodeList() {
		return connectReturnCodeList;
	}

	public void setConnectReturnCodeList(List<ConnectReturnCode> connectReturnCodeList) {
		this.connectReturnCodeList = connectReturnCodeList;
	}

	public Integer getFailedTransactionStatus() {
		return failedTransactionStatus;
	}

	public void setFailedTransactionStatus(Integer failedTransactionStatus) {
		this.failedTransactionStatus = failedTransactionStatus;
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

	public Integer getDbSendFlag() {
		return dbSendFlag;
	}

	public void setDbSendFlag(Integer dbSendFlag) {
		this.dbSendFlag = dbSendFlag;
	}

	public Integer[] getTransactionStatusCondition() {
		return transactionStatusCondition;
	}

	public void setTransactionStatusCondition(Integer[] transactionStatusCondition) {
		this.transactionStatusCondition = transactionStatusCondition;
	}

	public Integer[] getQueryPaymentType() {
		return queryPaymentType;
	}

	public void setQueryPaymentType(Integer[] queryPaymentType) {
		this.queryPaymentType = queryPaymentType;
	}

	public Integer getSumTotal() {
		return sumTotal;
	}

	public void setSumTotal(Integer sumTotal) {
		this.sumTotal = sumTotal;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	/**
	 * Returns the stored array itself, not a copy, so changing the returned array changes this
	 * object's criteria.
	 */
	public Integer[] getQueryTransactionStatus() {
		return queryTransactionStatus;
	}

	public void setQueryTransactionStatus(Integer[] queryTransactionStatus) {
		this.queryTransactionStatus = queryTransactionStatus;
	}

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

	public Integer getFailNum() {
		return failNum;
	}

	public void setFailNum(Integer failNum) {
		this.failNum = failNum;
	}

}
