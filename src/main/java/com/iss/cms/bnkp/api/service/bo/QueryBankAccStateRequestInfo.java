/*
 * Carries the four text fields of an account-state request as a Serializable bean: apply code, org
 * id, bank account number and front code. The setters store each value without checks.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Account state asked of the ISS_ITREASURY channel.
 */
public class QueryBankAccStateRequestInfo implements Serializable {

    private String applyCode;

    private String orgId;

    /**
     * Stored as given; this class does not reject null or blank values.
     */
    private String bankAccountNo;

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

    public String getFrontPcCode() {
        return frontPcCode;
    }

    public void setFrontPcCode(String frontPcCode) {
        this.frontPcCode = frontPcCode;
    }
}
