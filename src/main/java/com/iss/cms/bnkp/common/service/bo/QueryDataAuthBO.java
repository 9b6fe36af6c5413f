/*
 * Serializable bean for one user's data authority within a module: which user, which module,
 * whether sub-items are included, and the authorised ids grouped by authority type. There is no
 * logic; fields stay null until set.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data authority of a user; dataAuthMap keys: 1 orgs, 2 accounts, 4 business types, 5 currencies.
 */
public class QueryDataAuthBO implements Serializable {

    private String userId;

    private String moduleCode;

    /**
     * Boxed Integer, so null stays distinct from any number the caller sets.
     */
    private Integer containSub;

    /**
     * The setter keeps the caller's map reference, so later changes the caller makes to that map
     * or its lists show through the getter.
     */
    private Map<String, List<String>> dataAuthMap;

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

    public Integer getContainSub() {
        return containSub;
    }

    public void setContainSub(Integer containSub) {
        this.containSub = containSub;
    }

    public Map<String, List<String>> getDataAuthMap() {
        return dataAuthMap;
    }

    public void setDataAuthMap(Map<String, List<String>> dataAuthMap) {
        this.dataAuthMap = dataAuthMap;
    }
}
