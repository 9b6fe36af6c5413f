/*
 * Persistence-side record of one modifiable-information setting. It extends BaseEntity, so it
 * carries whatever shared fields that base defines alongside its own. Every field here is a plain
 * property with a getter and setter and no validation.
 */
package com.iss.cms.bnkp.conf.modifiableconfig.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 可修改信息配置
 */
public class ModifiableConfig extends BaseEntity implements Serializable {

    private String id;

    private Integer modifiableItems;

    /**
     * isSelect is held as a boxed Integer code. The BO counterpart also has a configSet string
     * that has no place in this entity.
     */
    private Integer isSelect;

    private String createTime;

    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getModifiableItems() {
        return modifiableItems;
    }

    public void setModifiableItems(Integer modifiableItems) {
        this.modifiableItems = modifiableItems;
    }

    public Integer getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Integer isSelect) {
        this.isSelect = isSelect;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
