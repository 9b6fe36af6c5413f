/*
 * Holds one business type as an id and a name, both plain strings set by the caller or by
 * deserialization.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Business types within the user's data authority: one type.
 */
public class BusinessTypeInfoResponseBO implements Serializable {

    /**
     * Has the same name as the businessTypeId parameter of the private-parameter lookups in
     * CommonInstructionService.
     */
    private String businessTypeId;

    private String businessTypeName;

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }
}
