/*
 * Wraps a single org key string and serves as the element type of the sub-org list in
 * OrgStructApiBO.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * One org.
 */
public class OrgInfoApiBO implements Serializable {

    private String orgKey;

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }
}
