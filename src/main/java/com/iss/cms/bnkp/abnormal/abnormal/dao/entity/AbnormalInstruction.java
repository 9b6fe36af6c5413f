/*
 * Carries the search filters and data-authority limits for the abnormal direct-instruction
 * queries, on top of everything Instruction holds. AbnormalInstructionDaoImpl hands an instance
 * straight to selectList or update as the statement parameter and also reads query rows back as
 * this type, so every field here is reachable by the mapper through its getter. Range filters come
 * in start and end pairs, while the Integer arrays give sets of codes to include or, for the
 * Exclude fields, to leave out. The accessors only assign or return references.
 */
package com.iss.cms.bnkp.abnormal.abnormal.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.Instruction;

import java.io.Serializable;
import java.util.List;

/**
 * 正常、异常差异化处理
 */
public class AbnormalInstruction extends Instruction  implements Serializable {

	/**
	 * Both bounds are nullable Double values and nothing here checks that start is not above end,
	 * so an inverted range passes through as given.
	 */
	private Double amountStart;//开始金额;
	private Double amountEnd;//结束金额;
	/**
	 * The array setters keep the caller's array itself, not a copy, and the getters hand the same
	 * array back, so editing it afterwards changes the filter.
	 */
	private Integer[] queryTransactionStatus;//交易状态
	private Integer[] queryCheckStatus;
	private Integer[] queryPaymentType;//支付方式：查询页面传递
	private Integer[] queryExcludePaymentType;//不包含支付方式：查询页面传递使用
	private Integer[] queryExcludeSendInterFace;//不包含发送接口：查询页面传递使用
	private Integer[] querySendInterFace;//包含发送接口：查询页面传递使用
	/**
	 * These four lists carry the data-authority values by organisation, bank account, currency and
	 * business type; they are set by the caller, and this class neither fills nor checks them.
	 */
	private List<String> orgstructDataAuth;
	private List<String> bankAccountDataAuth;
	private List<String> currencyDataAuth;
	private List<String> businessTypeIdDataAuth;
	/**
	 * The send time bounds are plain Strings with no parsing here, so their format must match
	 * whatever the query compares them against.
	 */
	private String sendTimeStart;
	private String sendTimeEnd;
	private List<String> bankCodeList;//付款单位银行卡号
	private List<String> payCurrencyTypeList;//付款币种

	public List<String> getPayCurrencyTypeList() {
		return payCurrencyTypeList;
	}

	public void setPayCurrencyTypeList(List<String> payCurrencyTypeList) {
		this.payCurrencyTypeList = payCurrencyTypeList;
	}

	public List<String> getBankCodeList() {
		return bankCodeList;
	}

	public void setBankCodeList(List<String> bankCodeList) {
		this.bankCodeList = bankCodeList;
	}

	public List<String> getBusinessTypeIdDataAuth() {
		return businessTypeIdDataAuth;
	}

	public void setBusinessTypeIdDataAuth(List<String> businessTypeIdDataAuth) {
		this.businessTypeIdDataAuth = businessTypeIdDataAuth;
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

	public Integer[] getQueryCheckStatus() {
		return queryCheckStatus;
	}

	public void setQueryCheckStatus(Integer[] queryCheckStatus) {
		this.queryCheckStatus = queryCheckStatus;
	}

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

	public String getSendTimeStart() {
		return sendTimeStart;
	}

	public void setSendTimeStart(String sendTimeStart) {
		this.sendTimeStart = sendTimeStart;
	}

	public String getSendTimeEnd() {
		return sendTimeEnd;
	}

	public void setSendTimeEnd(String sendTimeEnd) {
		this.sendTimeEnd = sendTimeEnd;
	}

	public Integer[] getQueryPaymentType() {
		return queryPaymentType;
	}

	public void setQueryPaymentType(Integer[] queryPaymentType) {
		this.queryPaymentType = queryPaymentType;
	}

	public Integer[] getQueryExcludePaymentType() {
		return queryExcludePaymentType;
	}

	public void setQueryExcludePaymentType(Integer[] queryExcludePaymentType) {
		this.queryExcludePaymentType = queryExcludePaymentType;
	}

	public Integer[] getQueryExcludeSendInterFace() {
		return queryExcludeSendInterFace;
	}

	public void setQueryExcludeSendInterFace(Integer[] queryExcludeSendInterFace) {
		this.queryExcludeSendInterFace = queryExcludeSendInterFace;
	}

	public Integer[] getQuerySendInterFace() {
		return querySendInterFace;
	}

	public void setQuerySendInterFace(Integer[] querySendInterFace) {
		this.querySendInterFace = querySendInterFace;
	}
	
}
