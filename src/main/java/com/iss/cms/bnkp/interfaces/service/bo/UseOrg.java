/*
 * Serializable bean that pairs a useOrgKey with a useOrgCode, two independent strings that stay
 * null until set and are returned unchanged.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * An org that uses an account.
 */
public class UseOrg implements Serializable {

    private String useOrgKey;

    private String useOrgCode;

    public String getUseOrgKey() {
        return useOrgKey;
    }

    public void setUseOrgKey(String useOrgKey) {
        this.useOrgKey = useOrgKey;
    }

    public String getUseOrgCode() {
        return useOrgCode;
    }

    public void setUseOrgCode(String useOrgCode) {
        this.useOrgCode = useOrgCode;
    }
}
