/*
 * Holds one item string and a checked flag, with audit columns and status and version numbers, as
 * a mutable bean with plain get/set pairs and no logic. Each setter stores its argument unchecked,
 * so a null or any number goes through as given. The audit block matches SensitiveJurisdiction
 * field for field.
 */
package com.iss.cms.bnkp.common.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 敏感基础信息
 */
public class SensitiveData extends BaseEntity implements Serializable {

    /**
     * A String id declared on this class; nothing here generates it, so it stays null until a
     * caller sets it.
     */
    private String id;

    private String sensitiveItem;

    /**
     * Boxed Integer, so an unset flag is null rather than 0, and unboxing it into an int or an if
     * condition throws NullPointerException.
     */
    private Integer checked;

    private String createByCode;

    private String createByName;

    /**
     * Times are kept as Strings and no pattern is parsed or enforced here, so sorting them as text
     * matches time order only when every writer uses one fixed-width format.
     */
    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSensitiveItem() {
        return sensitiveItem;
    }

    public void setSensitiveItem(String sensitiveItem) {
        this.sensitiveItem = sensitiveItem;
    }

    public Integer getChecked() {
        return checked;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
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
