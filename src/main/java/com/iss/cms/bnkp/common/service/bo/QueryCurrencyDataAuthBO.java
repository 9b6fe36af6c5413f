/*
 * Serializable bean for currency data authority: it carries the user, module and tenant that a
 * lookup is for, plus the code and name of one currency. It has no logic, so each getter returns
 * exactly what its setter last stored, and null until that setter is called.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * Currencies within the user's data authority.
 */
public class QueryCurrencyDataAuthBO implements Serializable {

    private String userId;

    private String moduleCode;

    private String tenantId;

    /**
     * Code and name are stored side by side, and nothing here checks that they match each other or
     * any currency list.
     */
    private String code;

    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
