/*
 * Service-layer form of a route setting, passed to and from RouteConfigService. It matches the
 * RouteConfig entity field for field except that it has no checkBatchNo, so that value cannot
 * travel through this BO.
 */
package com.iss.cms.bnkp.conf.routeconfig.service.bo;

import java.io.Serializable;

/**
 * 路由配置 BO
 */
public class RouteConfigBO implements Serializable {

    private String id;

    /**
     * batchNo is a plain String; this class does not require it to be set or unique.
     */
    private String batchNo;

    private String bankCode;

    private String fsCode;

    private Integer directConnect;

    /**
     * directConnects is an array kept beside the single directConnect. Its getter and setter share
     * the caller's array reference rather than copying it.
     */
    private Integer[] directConnects;

    private String accountCode;

    private String accountName;

    /**
     * accountStr sits alongside accountCode and accountName with no format defined here and
     * nothing keeping the three consistent.
     */
    private String accountStr;

    /**
     * dataStatus and dataVersion are only stored; nothing here checks or increments the version.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getFsCode() {
        return fsCode;
    }

    public void setFsCode(String fsCode) {
        this.fsCode = fsCode;
    }

    public Integer getDirectConnect() {
        return directConnect;
    }

    public void setDirectConnect(Integer directConnect) {
        this.directConnect = directConnect;
    }

    public Integer[] getDirectConnects() {
        return directConnects;
    }

    public void setDirectConnects(Integer[] directConnects) {
        this.directConnects = directConnects;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountStr() {
        return accountStr;
    }

    public void setAccountStr(String accountStr) {
        this.accountStr = accountStr;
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
