/*
 * Serializable service-layer form of one period detail row. It has the same id, periodId,
 * showNumber, years, period, start and end dates, status and version as StatementPeriodDetail. It
 * has none of that entity's audit fields and no BaseEntity parent, and the two classes share no
 * common type here.
 */
package com.iss.cms.bnkp.conf.statementperiod.service.bo;

import java.io.Serializable;

/**
 * 对账单账期明细 BO
 */
public class StatementPeriodDetailBO implements Serializable {

    private String id;

    private String periodId;

    /**
     * Boxed Integer, so it is null when a caller leaves it unset.
     */
    private Integer showNumber;

    private Integer years;

    private Integer period;

    /**
     * Dates travel as Strings, so whatever format the caller supplies passes through unchecked.
     */
    private String periodStartDate;

    private String periodEndDate;

    /**
     * dataStatus and dataVersion are boxed and start as null.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public Integer getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(Integer showNumber) {
        this.showNumber = showNumber;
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
