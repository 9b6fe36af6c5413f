/*
 * Serializable bean for one reminder sent to the remind platform. It names the tenant, module and
 * function it comes from, the business record and its description, the reminder configuration code
 * and a link, the orgs it targets, and free-form data. There is no logic; unset fields are null.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A reminder sent to the remind platform.
 */
public class ReceiveRemindBO implements Serializable {

    private String tenantId;

    private String moduleCode;

    private String funcCode;

    private String businessNo;

    private String businessDesc;

    private String remindConfigCode;

    private String remindUrl;

    /**
     * Kept by reference, so the caller's later edits to this list show through the getter.
     */
    private List<String> orgIdList;

    /**
     * Values are typed Object, so default Java serialization of this bean fails with
     * NotSerializableException if any value is not itself Serializable.
     */
    private Map<String, Object> data;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getBusinessDesc() {
        return businessDesc;
    }

    public void setBusinessDesc(String businessDesc) {
        this.businessDesc = businessDesc;
    }

    public String getRemindConfigCode() {
        return remindConfigCode;
    }

    public void setRemindConfigCode(String remindConfigCode) {
        this.remindConfigCode = remindConfigCode;
    }

    public String getRemindUrl() {
        return remindUrl;
    }

    public void setRemindUrl(String remindUrl) {
        this.remindUrl = remindUrl;
    }

    public List<String> getOrgIdList() {
        return orgIdList;
    }

    public void setOrgIdList(List<String> orgIdList) {
        this.orgIdList = orgIdList;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
