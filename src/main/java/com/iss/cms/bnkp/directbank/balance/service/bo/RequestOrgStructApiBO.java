/*
 * Carries one org of an org lookup as a key, a code and a name.
 */
package com.iss.cms.bnkp.directbank.balance.service.bo;

import java.io.Serializable;

/**
 * One org of an org lookup.
 */
public class RequestOrgStructApiBO implements Serializable {

    /**
     * The key that org filters such as BalanceBO.orgKey match against.
     */
    private String orgKey;

    private String orgCode;

    private String orgName;

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
