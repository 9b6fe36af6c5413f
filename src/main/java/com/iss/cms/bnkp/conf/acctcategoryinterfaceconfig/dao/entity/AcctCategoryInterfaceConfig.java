/*
 * Persistent entity for one balance and transaction interface setting. It ties a bank code and an
 * account category code to four interface values: current balance, historical balance, current
 * transactions and historical transactions. It also carries status, creator and updater details,
 * and a version. Its fields match AcctCategoryInterfaceConfigBO one for one except dataVersion,
 * which only this entity has. There is no logic; unset fields are null.
 */
package com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 余额和交易接口配置
 */
public class AcctCategoryInterfaceConfig extends BaseEntity implements Serializable {

    private String id;

    /**
     * Bank code and account category code together name the case a row configures; nothing here
     * enforces that pair to be unique.
     */
    private String bankCode;

    private String accountCategoryCode;

    /**
     * The four interface values are plain strings and are not checked against anything in this
     * class.
     */
    private String currBalance;

    private String hisBalance;

    private String currTrans;

    private String hisTrans;

    /**
     * Boxed, so a row whose status was never set holds null rather than 0.
     */
    private Integer dataStatus;

    private String createByCode;

    private String createByName;

    /**
     * Creation and update times are held as strings, not dates, so any format rules come from
     * whatever fills them.
     */
    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    /**
     * The BO has no matching field, so a copy from this entity to AcctCategoryInterfaceConfigBO
     * drops the version, and a copy back leaves it null.
     */
    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getAccountCategoryCode() {
        return accountCategoryCode;
    }

    public void setAccountCategoryCode(String accountCategoryCode) {
        this.accountCategoryCode = accountCategoryCode;
    }

    public String getCurrBalance() {
        return currBalance;
    }

    public void setCurrBalance(String currBalance) {
        this.currBalance = currBalance;
    }

    public String getHisBalance() {
        return hisBalance;
    }

    public void setHisBalance(String hisBalance) {
        this.hisBalance = hisBalance;
    }

    public String getCurrTrans() {
        return currTrans;
    }

    public void setCurrTrans(String currTrans) {
        this.currTrans = currTrans;
    }

    public String getHisTrans() {
        return hisTrans;
    }

    public void setHisTrans(String hisTrans) {
        this.hisTrans = hisTrans;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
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

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }
}
