/*
 * Holds one statement query record as a mutable bean: bank type, account, currency and date range,
 * a file name, receipt batch and inner numbers, four reserved text slots, an error message, a
 * failure value, success timing, start and end times, and audit columns. Every field has a plain
 * getter and setter, so values pass through unchanged and nothing is validated or derived. Its
 * property names and types match StatementRecordBO one for one, so copying by property name in
 * either direction carries every field. It extends BaseEntity and implements Serializable.
 */
package com.iss.cms.bnkp.statementrecord.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 对账单查询记录
 */
public class StatementRecord extends BaseEntity implements Serializable {

    private String id;

    private String bankType;

    private String acctNo;

    private String currencyCode;

    private String beginDate;

    private String endDate;

    /**
     * Any text or null is stored; no path or existence check is made.
     */
    private String fileName;

    /**
     * The receipt batch and inner numbers are independent Strings; nothing here requires one to be
     * set with the other.
     */
    private String receiptBatchNo;

    private String receiptInnerNo;

    /**
     * reserved1 to reserved4 are plain Strings with no meaning given here; their content depends
     * wholly on whoever sets them.
     */
    private String reserved1;

    private String reserved2;

    private String reserved3;

    private String reserved4;

    /**
     * Kept apart from operateFailed; setting one never changes the other, so the two can disagree.
     */
    private String errorMessage;

    /**
     * Boxed Integer that reads as null until set; unboxing null to an int throws
     * NullPointerException.
     */
    private Integer operateFailed;

    private String firstSuccessTime;

    /**
     * Integer, while firstSuccessTime above is text; neither is derived from the other, so either
     * can be null alone.
     */
    private Integer secondSuccess;

    /**
     * Separate from beginDate and endDate; nothing here checks that startTime comes before
     * endTime.
     */
    private String startTime;

    private String endTime;

    private String createByCode;

    private String createByName;

    /**
     * Stored as a String, so no time zone, format or clock is applied by this class.
     */
    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    private Integer dataStatus;

    /**
     * Stored as given; nothing here increments it or checks it against a stored row.
     */
    private Integer dataVersion;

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

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getBeginDate() {
        return beginDate;
    }

    /**
     * Takes any text; neither format nor order against endDate is checked.
     */
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getReceiptBatchNo() {
        return receiptBatchNo;
    }

    public void setReceiptBatchNo(String receiptBatchNo) {
        this.receiptBatchNo = receiptBatchNo;
    }

    public String getReceiptInnerNo() {
        return receiptInnerNo;
    }

    public void setReceiptInnerNo(String receiptInnerNo) {
        this.receiptInnerNo = receiptInnerNo;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public String getReserved4() {
        return reserved4;
    }

    public void setReserved4(String reserved4) {
        this.reserved4 = reserved4;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Integer getOperateFailed() {
        return operateFailed;
    }

    /**
     * Accepts any Integer, including null, with no range check.
     */
    public void setOperateFailed(Integer operateFailed) {
        this.operateFailed = operateFailed;
    }

    public String getFirstSuccessTime() {
        return firstSuccessTime;
    }

    public void setFirstSuccessTime(String firstSuccessTime) {
        this.firstSuccessTime = firstSuccessTime;
    }

    public Integer getSecondSuccess() {
        return secondSuccess;
    }

    public void setSecondSuccess(Integer secondSuccess) {
        this.secondSuccess = secondSuccess;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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
