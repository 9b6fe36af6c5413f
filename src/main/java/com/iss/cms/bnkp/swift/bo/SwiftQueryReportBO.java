/*
 * Carries one SWIFT statement query task record between service callers as a plain serializable
 * bean of thirteen private fields. Each field has a getter and setter that store or return the
 * value unchanged, and no field is checked, defaulted or converted here. It matches
 * SwiftQueryReport field for field, with the same names and types, and it is the type
 * SwiftQueryReportService takes and returns.
 */
package com.iss.cms.bnkp.swift.bo;

import java.io.Serializable;

/**
 * swift 对账单查询任务记录 BO
 */
public class SwiftQueryReportBO implements Serializable {

    /**
     * The id is a string that this class never generates, so it stays null until a caller sets it.
     */
    private String id;

    private String accountNo;

    private String queryType;

    /**
     * Begin and end dates are plain strings, so this class enforces no date format and no order
     * between the two.
     */
    private String beginDate;

    private String endDate;

    private String createByCode;

    private String createByName;

    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    /**
     * Status and version are boxed Integers, so a new object holds null rather than 0 until they
     * are set, and a caller unboxing them into an int must handle that null.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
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
