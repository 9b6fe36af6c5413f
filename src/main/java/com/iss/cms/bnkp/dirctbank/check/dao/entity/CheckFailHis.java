/*
 * Holds one failed-check record: the account's key, number and name, its currency code and name,
 * and the failDate that failed. It also carries creator and updater codes, names and times, plus a
 * status and a version number. It has no logic, only a getter and setter for each field, and keeps
 * every time as a string.
 */
package com.iss.cms.bnkp.dirctbank.check.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 核对失败历史 (an account whose history check failed for failDate, yyyy-MM-dd, waiting to be imported again).
 */
public class CheckFailHis extends BaseEntity implements Serializable {

    /**
     * The record's own identifier, kept apart from acctKey, which identifies the account.
     */
    private String id;

    /**
     * Key of the account; acctNo and acctName are stored next to it, so they keep the values
     * written with the record.
     */
    private String acctKey;

    private String acctNo;

    private String acctName;

    /**
     * The currency code and currency name are stored side by side. Neither is derived from the
     * other.
     */
    private String currencyCode;

    private String currencyName;

    /**
     * Held as a string, so any ordering or range test on it compares text. That matches date order
     * only while the yyyy-MM-dd form is kept.
     */
    private String failDate;

    private String createByCode;

    private String createByName;

    /**
     * Creation and update times are plain strings, with no format enforced here.
     */
    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    /**
     * The status is an Integer, so a record that never had it set holds null, not 0.
     */
    private Integer dataStatus;

    /**
     * The version number is also an Integer, and null until it is set.
     */
    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAcctKey() {
        return acctKey;
    }

    public void setAcctKey(String acctKey) {
        this.acctKey = acctKey;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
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

    public String getFailDate() {
        return failDate;
    }

    public void setFailDate(String failDate) {
        this.failDate = failDate;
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
