/*
 * Entity row tying a statement period to one bank type. It carries the period's id, year and
 * period number, the bank type code and display name, and audit and version fields. bankTypeList
 * lets the same object carry several bank types alongside the single bankType. Equality and
 * hashing go by id alone, so rows with the same id match regardless of bank, period or the
 * inherited BaseEntity fields.
 */
package com.iss.cms.bnkp.conf.statementperiod.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 对账单账期银行
 */
public class StatementPeriodBank extends BaseEntity implements Serializable {

    private String id;

    /**
     * Stored as a String, the same type as StatementPeriod.id.
     */
    private String periodId;

    private Integer years;

    private Integer period;

    private String bankType;

    private String bankTypeName;

    /**
     * Stored by reference without copying, null until set, and not part of equals or hashCode.
     */
    private List<String> bankTypeList;

    private String createByCode;

    private String createByName;

    private String createTime;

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

    public List<String> getBankTypeList() {
        return bankTypeList;
    }

    public void setBankTypeList(List<String> bankTypeList) {
        this.bankTypeList = bankTypeList;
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
     * Uses getClass, so only exact StatementPeriodBank instances can be equal. Two rows whose ids
     * are both null are equal, because Objects.equals treats two nulls as equal. For example,
     * three unsaved rows with no id added to a HashSet collapse into one entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(id, ((StatementPeriodBank) o).id);
    }

    /**
     * Hashes id only, to match equals; a null id gives 0. Setting id after the row has been added
     * to a hash-based collection leaves it in its old bucket, where lookups by the new id do not
     * find it.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
