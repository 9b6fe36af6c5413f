/*
 * Serializable holder for the sensitive-data setting: one string item plus who last updated it and
 * when, passed in and out of SensitiveDataService.
 */
package com.iss.cms.bnkp.conf.sensitivedataconfig.service.bo;

import java.io.Serializable;

/**
 * 敏感基础信息配置 BO
 */
public class SensitiveDataBO implements Serializable {

    /**
     * Kept as a single String; this class neither splits nor validates it.
     */
    private String sensitiveItem;

    private String updateByCode;

    private String updateByName;

    /**
     * The update time is a String, so no date type or format is enforced here.
     */
    private String updateTime;

    public String getSensitiveItem() {
        return sensitiveItem;
    }

    public void setSensitiveItem(String sensitiveItem) {
        this.sensitiveItem = sensitiveItem;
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
}
