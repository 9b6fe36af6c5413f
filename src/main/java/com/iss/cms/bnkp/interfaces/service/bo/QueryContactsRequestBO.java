/*
 * Serializable bean that carries one useOrgId, null until set, which its getter and setter pass
 * through unchanged.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Contacts (counter-parties) lookup.
 */
public class QueryContactsRequestBO implements Serializable {

    private String useOrgId;

    public String getUseOrgId() {
        return useOrgId;
    }

    public void setUseOrgId(String useOrgId) {
        this.useOrgId = useOrgId;
    }
}
