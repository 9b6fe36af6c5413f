/*
 * Holds one salary statement record as plain fields with getters and setters and no logic,
 * extending BaseEntity: the bank account, the org and branch, the batch it came from, and the
 * statement period, numbers, statuses, file and audit fields. The two fields at the end,
 * queryStatementStatus and orgstructDataAuth, are conditions rather than record values, so one
 * object can serve as a row, an update condition and a page filter. Code and name pairs, statuses
 * and dates are all independent fields, so keeping them consistent is up to whoever sets them.
 */
package com.iss.cms.bnkp.salarystatement.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 代发工资对账单 (queryStatementStatus: the statement statuses an update after the bank query may change; orgstructDataAuth: the orgs a page is limited to)
 */
public class AcctSalaryStatement extends BaseEntity implements Serializable {

    /**
     * String key; this class neither generates nor checks it.
     */
    private String id;

    /**
     * Code and display name are separate fields; setting bankType does not update bankTypeName,
     * and the same holds for currency, org and branch.
     */
    private String bankType;

    private String bankTypeName;

    private String accountNo;

    private String accountName;

    private String currencyCode;

    private String currencyName;

    private String orgId;

    /**
     * orgId, orgCode and orgName are three independent fields, so a row can carry an id whose code
     * or name was never filled.
     */
    private String orgCode;

    private String orgName;

    private String branchCode;

    private String branchName;

    /**
     * Order, batch and bank sequence numbers are plain Strings, not parsed or checked here.
     */
    private String mainOrderNo;

    private String batchNo;

    private String sendBankSeqNo;

    private String transactionNoSegOne;

    /**
     * Count and amount are boxed, so they can be null; summing them across rows needs a null check
     * before unboxing.
     */
    private Integer total;

    private Double transAmount;

    /**
     * Three separate date Strings: periodDate is not derived from the start and end dates, and
     * nothing checks their format or that the start precedes the end.
     */
    private String periodDate;

    private String periodStartDate;

    private String periodEndDate;

    /**
     * Bare Integer code; its values are not defined in this class.
     */
    private Integer printMod;

    /**
     * Two statement numbers held side by side; this class does not link one to the other or derive
     * one from the other.
     */
    private String statementInnerNo;

    private String statementNo;

    /**
     * Status and flag fields are Integers with no constants or range checks here, so any value,
     * including null, can be set.
     */
    private Integer statementStatus;

    private Integer statementResultStatus;

    private Integer resultConfirmFlag;

    private Integer fileStatus;

    /**
     * File name and path are kept apart as Strings; nothing here checks that the path exists or
     * that it ends in the name.
     */
    private String statementFileName;

    private String statementFilePath;

    /**
     * Audit fields are plain Strings, times included, so their format is set by whoever fills
     * them.
     */
    private String createByCode;

    private String createByName;

    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    /**
     * Both are boxed Integers copied with the row; nothing here changes dataVersion on update.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    /**
     * An array rather than a List like orgstructDataAuth, so a condition of, say, statuses 1 and 2
     * is passed as new Integer[]{1, 2}.
     */
    private Integer[] queryStatementStatus;

    /**
     * Kept as the list passed in; null and empty are not told apart here.
     */
    private List<String> orgstructDataAuth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getMainOrderNo() {
        return mainOrderNo;
    }

    public void setMainOrderNo(String mainOrderNo) {
        this.mainOrderNo = mainOrderNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getSendBankSeqNo() {
        return sendBankSeqNo;
    }

    public void setSendBankSeqNo(String sendBankSeqNo) {
        this.sendBankSeqNo = sendBankSeqNo;
    }

    public String getTransactionNoSegOne() {
        return transactionNoSegOne;
    }

    public void setTransactionNoSegOne(String transactionNoSegOne) {
        this.transactionNoSegOne = transactionNoSegOne;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Double getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(Double transAmount) {
        this.transAmount = transAmount;
    }

    public String getPeriodDate() {
        return periodDate;
    }

    public void setPeriodDate(String periodDate) {
        this.periodDate = periodDate;
    }

    public String getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(String periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public String getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(String periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public Integer getPrintMod() {
        return printMod;
    }

    public void setPrintMod(Integer printMod) {
        this.printMod = printMod;
    }

    public String getStatementInnerNo() {
        return statementInnerNo;
    }

    public void setStatementInnerNo(String statementInnerNo) {
        this.statementInnerNo = statementInnerNo;
    }

    public String getStatementNo() {
        return statementNo;
    }

    public void setStatementNo(String statementNo) {
        this.statementNo = statementNo;
    }

    public Integer getStatementStatus() {
        return statementStatus;
    }

    public void setStatementStatus(Integer statementStatus) {
        this.statementStatus = statementStatus;
    }

    public Integer getStatementResultStatus() {
        return statementResultStatus;
    }

    public void setStatementResultStatus(Integer statementResultStatus) {
        this.statementResultStatus = statementResultStatus;
    }

    public Integer getResultConfirmFlag() {
        return resultConfirmFlag;
    }

    public void setResultConfirmFlag(Integer resultConfirmFlag) {
        this.resultConfirmFlag = resultConfirmFlag;
    }

    public Integer getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(Integer fileStatus) {
        this.fileStatus = fileStatus;
    }

    public String getStatementFileName() {
        return statementFileName;
    }

    public void setStatementFileName(String statementFileName) {
        this.statementFileName = statementFileName;
    }

    public String getStatementFilePath() {
        return statementFilePath;
    }

    public void setStatementFilePath(String statementFilePath) {
        this.statementFilePath = statementFilePath;
    }

    public String getCreateByCode() {
        return createByCode;
    }

    public void setCreateByCode(String createByCode) {
        this.createByCode = createByCode;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateByCode() {
        return updateByCode;
    }

    public void setUpdateByCode(String updateByCode) {
        this.updateByCode = updateByCode;
    }

    public String getUpdateByName() {
        return updateByName;
    }

    public void setUpdateByName(String updateByName) {
        this.updateByName = updateByName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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

    /**
     * Returns the stored array itself, so writing into it changes this object's condition; for
     * example, setting element 0 of {1, 2} to 3 leaves {3, 2} here.
     */
    public Integer[] getQueryStatementStatus() {
        return queryStatementStatus;
    }

    /**
     * Keeps the caller's array rather than a copy, so later writes by the caller also show here.
     */
    public void setQueryStatementStatus(Integer[] queryStatementStatus) {
        this.queryStatementStatus = queryStatementStatus;
    }

    public List<String> getOrgstructDataAuth() {
        return orgstructDataAuth;
    }

    /**
     * Stores the list reference, so later edits its owner makes change the orgs this object limits
     * to.
     */
    public void setOrgstructDataAuth(List<String> orgstructDataAuth) {
        this.orgstructDataAuth = orgstructDataAuth;
    }
}
