/*
 * Represents an account statement in data-access form and mirrors AcctStatementBO field for field:
 * the same 24 fields, the same names and the same types. Like the BO, it is a mutable Serializable
 * bean extending BaseEntity whose getters and setters store and return values unchanged. Because
 * the two types match by name and type, a property-by-name copy between them carries every field,
 * while a rename on one side ends that match for the renamed field.
 */
package com.iss.cms.bnkp.statement.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 账户对账单
 */
public class AcctStatement extends BaseEntity implements Serializable {

    private String id;

    /**
     * Stored as given; uniqueness is not checked here.
     */
    private String statementNo;

    /**
     * Name and path are separate Strings, and the class never joins them into one location.
     */
    private String statementFileName;

    private String statementFilePath;

    /**
     * accountId and accountNo are independent values, and nothing checks that they refer to the
     * same account.
     */
    private String accountId;

    private String accountNo;

    private String currencyCode;

    /**
     * Bank type code and display name are set separately, so changing the code leaves the old name
     * in place unless it is set too.
     */
    private String bankType;

    private String bankTypeName;

    private String custNo;

    /**
     * periodStartDate/periodEndDate and beginDate/endDate are two unrelated date pairs as far as
     * this class goes. No ordering or format check is made.
     */
    private String periodStartDate;

    private String periodEndDate;

    private String beginDate;

    private String endDate;

    /**
     * Free text, null allowed.
     */
    private String nextFlag;

    /**
     * Held as a String, so no rounding or number format is applied here, and any parsing is left
     * to the caller.
     */
    private String acctBalance;

    /**
     * Audit fields are filled by callers, not stamped by the entity.
     */
    private String createByCode;

    private String createByName;

    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    /**
     * Boxed, so null is distinct from 0, and dataVersion is never incremented here.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatementNo() {
        return statementNo;
    }

    public void setStatementNo(String statementNo) {
        this.statementNo = statementNo;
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

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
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

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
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

    public String getNextFlag() {
        return nextFlag;
    }

    public void setNextFlag(String nextFlag) {
        this.nextFlag = nextFlag;
    }

    public String getAcctBalance() {
        return acctBalance;
    }

    public void setAcctBalance(String acctBalance) {
        this.acctBalance = acctBalance;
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
}
