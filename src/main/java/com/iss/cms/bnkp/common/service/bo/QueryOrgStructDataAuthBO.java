/*
 * Serializable request for the orgs a user may see in a module, starting at a given org, with a
 * paging window. Plain fields only; nothing validates or links them.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * Orgs within the user's data authority: request.
 */
public class QueryOrgStructDataAuthBO implements Serializable {

    private String userId;

    private String moduleCode;

    private String orgId;

    /**
     * Boxed, so it can be left null, unlike start and limit below.
     */
    private Integer containSub;

    /**
     * Primitive ints that default to 0 when never set, so an unset limit arrives as 0 rather than
     * null.
     */
    private int start;

    private int limit;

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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Integer getContainSub() {
        return containSub;
    }

    public void setContainSub(Integer containSub) {
        this.containSub = containSub;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
