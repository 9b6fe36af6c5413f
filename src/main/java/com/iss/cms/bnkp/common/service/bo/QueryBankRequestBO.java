/*
 * Carries a single tenant id for a bank lookup request, stored and returned unchanged through its
 * getter and setter.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * Bank lookup: request.
 */
public class QueryBankRequestBO implements Serializable {

    private String tenantId;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
