/*
 * Serializable service-layer form of a period-to-bank row: its id, the owning periodId, year,
 * period number, and the bank type code with its display name. Unlike the StatementPeriodBank
 * entity, it has no audit fields, no bankTypeList and no equals or hashCode override, so two BOs
 * are equal only when they are the same object.
 */
package com.iss.cms.bnkp.conf.statementperiod.service.bo;

import java.io.Serializable;

/**
 * 对账单账期银行 BO
 */
public class StatementPeriodBankBO implements Serializable {

    private String id;

    private String periodId;

    private Integer years;

    private Integer period;

    private String bankType;

    private String bankTypeName;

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
}
