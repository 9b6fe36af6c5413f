/*
 * Carries one account-closing request as a mutable JavaBean of String fields, each null until set
 * and stored with no checks. Compared with BankChangeRequestInfo, it drops the name, flag, owner,
 * location and type fields and currAccountNo, keeps isDirect, and adds dtCloseDate and
 * delAccountReason.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Account closing sent to the ISS_ITREASURY channel.
 */
public class BankPinAccRequestInfo implements Serializable {

    private String applyCode;

    private String orgId;

    private String bankAccountNo;

    /**
     * A String, so comparisons need equals rather than ==.
     */
    private String isDirect;

    /**
     * Close date kept as text; no format is parsed, so any string is stored.
     */
    private String dtCloseDate;

    private String comfirmUser;

    private String comfirmTime;

    /**
     * Free-text reason, stored as given and not checked for length or content.
     */
    private String delAccountReason;

    private String frontPcCode;

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getIsDirect() {
        return isDirect;
    }

    public void setIsDirect(String isDirect) {
        this.isDirect = isDirect;
    }

    public String getDtCloseDate() {
        return dtCloseDate;
    }

    public void setDtCloseDate(String dtCloseDate) {
        this.dtCloseDate = dtCloseDate;
    }

    public String getComfirmUser() {
        return comfirmUser;
    }

    public void setComfirmUser(String comfirmUser) {
        this.comfirmUser = comfirmUser;
    }

    public String getComfirmTime() {
        return comfirmTime;
    }

    public void setComfirmTime(String comfirmTime) {
        this.comfirmTime = comfirmTime;
    }

    public String getDelAccountReason() {
        return delAccountReason;
    }

    public void setDelAccountReason(String delAccountReason) {
        this.delAccountReason = delAccountReason;
    }

    public String getFrontPcCode() {
        return frontPcCode;
    }

    public void setFrontPcCode(String frontPcCode) {
        this.frontPcCode = frontPcCode;
    }
}
