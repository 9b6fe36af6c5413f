/*
 * Serializable carrier for one sensitive-permission user record: the user's id, code and name,
 * creation and update audit fields, and status and version counters. Equality and hashing use
 * userId alone. Two BOs for the same user are therefore equal whatever their id, ids or audit
 * fields hold, so a HashSet or a contains check treats repeated users as duplicates.
 */
package com.iss.cms.bnkp.conf.sensitivejurisdiction.service.bo;

import java.io.Serializable;
import java.util.Objects;

/**
 * 敏感权限用户 BO
 */
public class SensitiveJurisdictionBO implements Serializable {

    private String id;

    /**
     * Holds several ids in one String, beside the single id field; this class does not split it.
     */
    private String ids;

    private String userId;

    private String userCode;

    private String userName;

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

    /**
     * Boxed Integer with no default, so it starts as null.
     */
    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain BO, even
     * with the same userId. Two BOs whose userId is null on both sides are equal, because
     * Objects.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(userId, ((SensitiveJurisdictionBO) o).userId);
    }

    /**
     * Hashes userId only, to match equals; a null userId hashes to 0. Changing userId after the BO
     * is put into a HashSet or used as a HashMap key leaves it in the wrong bucket, so later
     * lookups miss it.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}
