/*
 * Service-layer transfer object for a modifiable-information setting, and the type
 * ModifiableConfigService accepts and returns. It mirrors the ModifiableConfig entity field for
 * field and adds configSet.
 */
package com.iss.cms.bnkp.conf.modifiableconfig.service.bo;

import java.io.Serializable;

/**
 * 可修改信息配置 BO
 */
public class ModifiableConfigBO implements Serializable {

    private String id;

    private Integer modifiableItems;

    private Integer isSelect;

    /**
     * createTime is a String, so its format is whatever the caller supplies; nothing in this class
     * parses it.
     */
    private String createTime;

    private Integer dataStatus;

    private Integer dataVersion;

    /**
     * configSet is extra to the entity and has no matching field in ModifiableConfig, so copying
     * between the two types leaves it unset on one side.
     */
    private String configSet;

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

    public String getConfigSet() {
        return configSet;
    }

    public void setConfigSet(String configSet) {
        this.configSet = configSet;
    }
}
