// Stand-in for the maker's framework: com.iss.cms.core.entity.BaseEntity (base of the stored entities: tenant and table number).
package com.iss.cms.core.entity;

import java.io.Serializable;

import com.iss.cms.core.utils.DynamicRouterUtil;

public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The current tenant when the entity is made. */
    private String tenantId = DynamicRouterUtil.getCurrentTenantId();

    /** Table suffix; empty, there is one table per entity. */
    private String tableNo = "";

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }
}
