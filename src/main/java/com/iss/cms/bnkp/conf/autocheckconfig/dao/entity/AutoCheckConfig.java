/*
 * Persistent entity for one automatic-check account setting. It records the account (code, name
 * and accountStr), its owning org, the cooperative institution and cooperative financ net it is
 * tied to, the open date, status and version. There is no logic; each getter returns what its
 * setter stored, and null until it is set.
 */
package com.iss.cms.bnkp.conf.autocheckconfig.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 自动核对账户设置
 */
public class AutoCheckConfig extends BaseEntity implements Serializable {

    private String id;

    private String accountCode;

    private String accountName;

    /**
     * A separate string beside the account code and name; nothing here derives it from them.
     */
    private String accountStr;

    private String orgCode;

    private String orgName;

    /**
     * The institution type is a boxed Integer while its code and name are strings; no rule here
     * links the three.
     */
    private Integer cooperativeInstitutionType;

    private String cooperativeInstitutionCode;

    private String cooperativeInstitutionName;

    /**
     * Net code and name are kept as stored, and nothing checks that they belong to the institution
     * above.
     */
    private String cooperativeFinancNetCode;

    private String cooperativeFinancNetName;

    /**
     * The open date is a string, not a Date, so its format is whatever the writer supplied.
     */
    private String acctOpenDate;

    /**
     * Boxed status and version; both are null on a new object until a setter or a load fills them.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getCooperativeInstitutionType() {
        return cooperativeInstitutionType;
    }

    public void setCooperativeInstitutionType(Integer cooperativeInstitutionType) {
        this.cooperativeInstitutionType = cooperativeInstitutionType;
    }

    public String getCooperativeInstitutionCode() {
        return cooperativeInstitutionCode;
    }

    public void setCooperativeInstitutionCode(String cooperativeInstitutionCode) {
        this.cooperativeInstitutionCode = cooperativeInstitutionCode;
    }

    public String getCooperativeInstitutionName() {
        return cooperativeInstitutionName;
    }

    public void setCooperativeInstitutionName(String cooperativeInstitutionName) {
        this.cooperativeInstitutionName = cooperativeInstitutionName;
    }

    public String getCooperativeFinancNetCode() {
        return cooperativeFinancNetCode;
    }

    public void setCooperativeFinancNetCode(String cooperativeFinancNetCode) {
        this.cooperativeFinancNetCode = cooperativeFinancNetCode;
    }

    public String getCooperativeFinancNetName() {
        return cooperativeFinancNetName;
    }

    public void setCooperativeFinancNetName(String cooperativeFinancNetName) {
        this.cooperativeFinancNetName = cooperativeFinancNetName;
    }

    public String getAcctOpenDate() {
        return acctOpenDate;
    }

    public void setAcctOpenDate(String acctOpenDate) {
        this.acctOpenDate = acctOpenDate;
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
