/*
 * Persistence-side record of one bank service configuration: alisasName and factory, connection
 * settings under the spIcip prefix including credentials and key material, free-form extension
 * text, and direct and bank codes and names. It extends BaseEntity and carries the same properties
 * as BankServiceConfigBO except tenantId, which only the BO has, so a name-based copy between them
 * leaves tenantId unset on one side. Getters and setters hand values straight through with no
 * checks, defaults or copying.
 */
package com.iss.cms.bnkp.conf.bankserviceconfig.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 银企服务配置（前置机）
 */
public class BankServiceConfig extends BaseEntity implements Serializable {

    private String id;

    /**
     * Same spelling as validateAlisasNameRepeat in BankServiceConfigService and as the BO
     * property; renaming one breaks name-based property copying between them.
     */
    private String alisasName;

    /**
     * factory is a plain String with no fixed set of values in this class.
     */
    private String factory;

    /**
     * spIcipVersion, spIcipUrl and the org fields are free Strings; no URL or version format is
     * validated here.
     */
    private String spIcipVersion;

    private String spIcipUrl;

    private String spIcipOrgid;

    private String spIcipOrgname;

    private String spIcipLoginid;

    /**
     * Login password, certificate and, below, the RSA and AES values are ordinary String fields,
     * so they are returned exactly as stored and are included whenever the object is serialized.
     */
    private String spIcipLoginpassword;

    private String spIcipLogincert;

    /**
     * The only numeric setting among the spIcip fields; boxed, so it may be null, and unboxing it
     * while unset throws NullPointerException.
     */
    private Integer spIcipReimburseSize;

    /**
     * Typed String, so any text is accepted here.
     */
    private String spIcipHisbalanceCaculate;

    private String spIcipRsaPublickey;

    private String spIcipRsaPrivatekey;

    private String spIcipAesKey;

    private String spIcipAesIv;

    /**
     * One String for extra parameters; this class imposes no structure on its content.
     */
    private String extendParameters;

    /**
     * directCode and directName are stored alongside bankCode and bankName as independent fields;
     * nothing keeps each code consistent with its name.
     */
    private String directCode;

    private String directName;

    private String bankCode;

    private String bankName;

    /**
     * dataStatus and dataVersion are boxed and start null.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlisasName() {
        return alisasName;
    }

    public void setAlisasName(String alisasName) {
        this.alisasName = alisasName;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getSpIcipVersion() {
        return spIcipVersion;
    }

    public void setSpIcipVersion(String spIcipVersion) {
        this.spIcipVersion = spIcipVersion;
    }

    public String getSpIcipUrl() {
        return spIcipUrl;
    }

    public void setSpIcipUrl(String spIcipUrl) {
        this.spIcipUrl = spIcipUrl;
    }

    public String getSpIcipOrgid() {
        return spIcipOrgid;
    }

    public void setSpIcipOrgid(String spIcipOrgid) {
        this.spIcipOrgid = spIcipOrgid;
    }

    public String getSpIcipOrgname() {
        return spIcipOrgname;
    }

    public void setSpIcipOrgname(String spIcipOrgname) {
        this.spIcipOrgname = spIcipOrgname;
    }

    public String getSpIcipLoginid() {
        return spIcipLoginid;
    }

    public void setSpIcipLoginid(String spIcipLoginid) {
        this.spIcipLoginid = spIcipLoginid;
    }

    public String getSpIcipLoginpassword() {
        return spIcipLoginpassword;
    }

    public void setSpIcipLoginpassword(String spIcipLoginpassword) {
        this.spIcipLoginpassword = spIcipLoginpassword;
    }

    public String getSpIcipLogincert() {
        return spIcipLogincert;
    }

    public void setSpIcipLogincert(String spIcipLogincert) {
        this.spIcipLogincert = spIcipLogincert;
    }

    public Integer getSpIcipReimburseSize() {
        return spIcipReimburseSize;
    }

    public void setSpIcipReimburseSize(Integer spIcipReimburseSize) {
        this.spIcipReimburseSize = spIcipReimburseSize;
    }

    public String getSpIcipHisbalanceCaculate() {
        return spIcipHisbalanceCaculate;
    }

    public void setSpIcipHisbalanceCaculate(String spIcipHisbalanceCaculate) {
        this.spIcipHisbalanceCaculate = spIcipHisbalanceCaculate;
    }

    public String getSpIcipRsaPublickey() {
        return spIcipRsaPublickey;
    }

    public void setSpIcipRsaPublickey(String spIcipRsaPublickey) {
        this.spIcipRsaPublickey = spIcipRsaPublickey;
    }

    public String getSpIcipRsaPrivatekey() {
        return spIcipRsaPrivatekey;
    }

    public void setSpIcipRsaPrivatekey(String spIcipRsaPrivatekey) {
        this.spIcipRsaPrivatekey = spIcipRsaPrivatekey;
    }

    public String getSpIcipAesKey() {
        return spIcipAesKey;
    }

    public void setSpIcipAesKey(String spIcipAesKey) {
        this.spIcipAesKey = spIcipAesKey;
    }

    public String getSpIcipAesIv() {
        return spIcipAesIv;
    }

    public void setSpIcipAesIv(String spIcipAesIv) {
        this.spIcipAesIv = spIcipAesIv;
    }

    public String getExtendParameters() {
        return extendParameters;
    }

    public void setExtendParameters(String extendParameters) {
        this.extendParameters = extendParameters;
    }

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public String getDirectName() {
        return directName;
    }

    public void setDirectName(String directName) {
        this.directName = directName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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
