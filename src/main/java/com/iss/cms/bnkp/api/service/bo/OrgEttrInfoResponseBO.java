/*
 * Wraps a single nested map for returning org extension values; the getter and setter hand over
 * the map reference unchanged.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Org extension values: org id to key to values.
 */
public class OrgEttrInfoResponseBO implements Serializable {

    /**
     * The nested map is read in two steps: getOrgIdEttrKeyList().get(orgId).get(key) gives the
     * list of string-to-string rows for that pair. With standard maps, an absent org id makes the
     * first get return null.
     */
    private Map<String, Map<String, List<Map<String, String>>>> orgIdEttrKeyList;

    public Map<String, Map<String, List<Map<String, String>>>> getOrgIdEttrKeyList() {
        return orgIdEttrKeyList;
    }

    public void setOrgIdEttrKeyList(Map<String, Map<String, List<Map<String, String>>>> orgIdEttrKeyList) {
        this.orgIdEttrKeyList = orgIdEttrKeyList;
    }
}
