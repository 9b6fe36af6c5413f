/*
 * Serializable bean that pairs a tenant id with a last-modification time; both are unchecked
 * strings that stay null until set.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Last change of the branch data (the fsmc module's answer).
 */
public class QueryBankInfoLastModifyTimeRequestBO implements Serializable {

    private String tenantId;

    /**
     * The time is kept as plain text, so this bean enforces no date format.
     */
    private String lastModTime;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getLastModTime() {
        return lastModTime;
    }

    public void setLastModTime(String lastModTime) {
        this.lastModTime = lastModTime;
    }
}
