package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * A suspicious instruction chosen by serial number (and the tenant to run in).
 */
public class SuspiciousInstructionBO implements Serializable {

    private String tenantId;

    private String serialNo;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
