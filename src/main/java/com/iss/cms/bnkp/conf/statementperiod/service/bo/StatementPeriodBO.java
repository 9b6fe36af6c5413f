/*
 * Serializable service-layer view of a statement period. It holds an id, year and period number,
 * the attached banks as StatementPeriodBankBO items, a single bankType, and two display strings
 * for bank names and period details. It also holds update audit fields plus status and version. It
 * has no creation audit fields, unlike the StatementPeriod entity.
 */
package com.iss.cms.bnkp.conf.statementperiod.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 对账单账期 BO
 */
public class StatementPeriodBO implements Serializable {

    private String id;

    /**
     * Boxed Integers, so years and period are null when unset.
     */
    private Integer years;

    private Integer period;

    /**
     * Holds StatementPeriodBankBO objects, each with its own periodId, years and period fields;
     * nothing in this class keeps those in step with this BO's values.
     */
    private List<StatementPeriodBankBO> bankNameList;

    private String bankType;

    /**
     * Typed String, not a list; this class defines no separator or format for it.
     */
    private String bankTypeNameList;

    /**
     * Also a String; this class does not build it from any detail rows.
     */
    private String periodDetailName;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    /**
     * Boxed Integer, so it is null until set.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getYears() {
        return years;
    }

    public void setYears(Integer years) {
        this.years = years;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public List<StatementPeriodBankBO> getBankNameList() {
        return bankNameList;
    }

    public void setBankNameList(List<StatementPeriodBankBO> bankNameList) {
        this.bankNameList = bankNameList;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankTypeNameList() {
        return bankTypeNameList;
    }

    public void setBankTypeNameList(String bankTypeNameList) {
        this.bankTypeNameList = bankTypeNameList;
    }

    public String getPeriodDetailName() {
        return periodDetailName;
    }

    public void setPeriodDetailName(String periodDetailName) {
        this.periodDetailName = periodDetailName;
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
