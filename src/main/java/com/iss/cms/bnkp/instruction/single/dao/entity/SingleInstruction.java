/*
 * Carries filter, sorting and permission values for the single-instruction queries, on top of the
 * fields of Instruction. It is also the row type returned by the send and send-to-bank list
 * queries. SingleInstructionDaoImpl passes an instance straight to MyBatis selectList as the
 * statement parameter. The object is mutable and shared with the caller, because the DAO writes
 * dbType into it before two of its queries. No field has a default or a check, so every one may be
 * null.
 */
package com.iss.cms.bnkp.instruction.single.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;

import java.io.Serializable;
import java.util.List;

public class SingleInstruction extends Instruction implements Serializable {

    /**
     * The two bounds are independent Double values, and either may be left null. Nothing here
     * requires amountStart to be at most amountEnd.
     */
    private Double amountStart;     //查询条件交易金额最小值
    private Double amountEnd;  //查询条件交易金额最大值
    /**
     * Array filters such as this one are held by reference: the setter stores the caller's array
     * and the getter returns that same array. Later edits to the array therefore change the
     * filter.
     */
    private Integer[] queryTransactionStatus; //查询条件交易状态
    private Integer[] queryPaymentType; //查询条件支付类型
    private Integer[] excludeQueryPaymentType; //查询条件支付类型排除
    private Integer dbSendFlag;

    private Integer[] transactionStatusCondition;

    /**
     * The four lists ending in DataAuth are stored as given, without copying. An empty list and a
     * null list stay distinct values for the mapped statement to tell apart.
     */
    private List<String> orgstructDataAuth; //权限组织机构编码
    private List<String> bankAccountDataAuth; //权限银行账号No.
    private List<String> currencyDataAuth; //权限币种类型码
    private List<String> businessTypeIdDataAuth; //权限业务类型
    private List<ConnectReturnCode> connectReturnCodeList; //CMS连接银行返回码列表

    private Integer failedTransactionStatus; // 失败交易状态

    /**
     * The date bounds are kept as Strings, so their format is not checked here and must match
     * whatever the mapped statement compares them with.
     */
    private String orderDateStart;     //查询逻辑参数起始时间
    private String orderDateEnd;       //查询逻辑参数结束时间
    /**
     * The sort column and direction are plain strings, and nothing in this class limits them to
     * known values.
     */
    private String orderBy;
    private String order;
    /**
     * SingleInstructionDaoImpl overwrites this with the lower-cased mybatis.jdbc.dialect.type, or
     * oracle when that is unset, in querySingleInstructionByPage and
     * querySingleCreditInstructionByPage. The other queries send whatever value the caller left
     * here.
     */
    private String dbType;
    private List<String> directBanks; // 直联银行列表
    private List<String> payCurrencyTypeList;
    private Integer isIncludeForSend;
    /**
     * This is an Integer, as are dbSendFlag and isIncludeForSend, so null is a possible state
     * alongside any code.
     */
    private Integer excludeAllocatePaymentType;

    public Integer getIsIncludeForSend() {
        return isIncludeForSend;
    }

    public void setIsIncludeForSend(Integer isIncludeForSend) {
        this.isIncludeForSend = isIncludeForSend;
    }

    public Integer[] getExcludeQueryPaymentType() {
        return excludeQueryPaymentType;
    }

    public void setExcludeQueryPaymentType(Integer[] excludeQueryPaymentType) {
        this.excludeQueryPaymentType = excludeQueryPaymentType;
    }

    public Integer getExcludeAllocatePaymentType() {
        return excludeAllocatePaymentType;
    }

    public void setExcludeAllocatePaymentType(Integer excludeAllocatePaymentType) {
        this.excludeAllocatePaymentType = excludeAllocatePaymentType;
    }

    public List<String> getPayCurrencyTypeList() {
        return payCurrencyTypeList;
    }

    public void setPayCurrencyTypeList(List<String> payCurrencyTypeList) {
        this.payCurrencyTypeList = payCurrencyTypeList;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public List<String> getDirectBanks() {
        return directBanks;
    }

    public void setDirectBanks(List<String> directBanks) {
        this.directBanks = directBanks;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public List<String> getBusinessTypeIdDataAuth() {
        return businessTypeIdDataAuth;
    }

    public void setBusinessTypeIdDataAuth(List<String> businessTypeIdDataAuth) {
        this.businessTypeIdDataAuth = businessTypeIdDataAuth;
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

    public Integer[] getQueryPaymentType() {
        return queryPaymentType;
    }

    public void setQueryPaymentType(Integer[] queryPaymentType) {
        this.queryPaymentType = queryPaymentType;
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
}
