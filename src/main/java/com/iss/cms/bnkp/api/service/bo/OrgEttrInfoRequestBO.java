/*
 * Carries the two lists for one org extension lookup: the org ids and the extension keys wanted
 * for them.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Org extension values: request.
 */
public class OrgEttrInfoRequestBO implements Serializable {

    private List<String> orgIdList;

    private List<String> ettrKey;

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this request.
     */
    public List<String> getOrgIdList() {
        return orgIdList;
    }

    public void setOrgIdList(List<String> orgIdList) {
        this.orgIdList = orgIdList;
    }

    public List<String> getEttrKey() {
        return ettrKey;
    }

    public void setEttrKey(List<String> ettrKey) {
        this.ettrKey = ettrKey;
    }
}
