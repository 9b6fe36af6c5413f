/*
 * Serializable bean that pairs a module code with a module URL; both are plain strings with no
 * format check and stay null until set.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Module registry entry.
 */
public class QueryModuleRegisterApiBO implements Serializable {

    private String moduleCode;

    private String moduleUrl;

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }
}
