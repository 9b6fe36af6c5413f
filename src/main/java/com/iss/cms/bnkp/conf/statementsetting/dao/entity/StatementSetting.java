/*
 * Entity holding per-bank statement settings. It records a bank type and name, a service type with
 * host, port, login name and password, an access path, a file-deletion flag, and status and
 * version. The port is a String and isDeleteFile is an Integer flag rather than a boolean, so any
 * integer value can be stored.
 */
package com.iss.cms.bnkp.conf.statementsetting.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 对账单参数设置
 */
public class StatementSetting extends BaseEntity implements Serializable {

    private String id;

    private String bankType;

    private String bankTypeName;

    private String serviceType;

    private String serviceIp;

    /**
     * Stored as a String, so nothing here checks that it is numeric or within 0 to 65535.
     */
    private String servicePort;

    private String serviceLoginName;

    /**
     * Held as a plain String field with a public getter and setter.
     */
    private String serviceLoginPassword;

    /**
     * A String with no format check in this class.
     */
    private String accessPath;

    /**
     * Boxed Integer, so null, 0, 1 or any other value can be set; this class does not fix what
     * each value means.
     */
    private Integer isDeleteFile;

    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceIp() {
        return serviceIp;
    }

    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    public String getServicePort() {
        return servicePort;
    }

    public void setServicePort(String servicePort) {
        this.servicePort = servicePort;
    }

    public String getServiceLoginName() {
        return serviceLoginName;
    }

    public void setServiceLoginName(String serviceLoginName) {
        this.serviceLoginName = serviceLoginName;
    }

    public String getServiceLoginPassword() {
        return serviceLoginPassword;
    }

    public void setServiceLoginPassword(String serviceLoginPassword) {
        this.serviceLoginPassword = serviceLoginPassword;
    }

    public String getAccessPath() {
        return accessPath;
    }

    public void setAccessPath(String accessPath) {
        this.accessPath = accessPath;
    }

    public Integer getIsDeleteFile() {
        return isDeleteFile;
    }

    public void setIsDeleteFile(Integer isDeleteFile) {
        this.isDeleteFile = isDeleteFile;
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
