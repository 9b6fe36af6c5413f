// Stand-in for the multi-bank API library: com.iss.cms.mbmp.common.BankServiceConfig (the bank API connection settings).
package com.iss.cms.mbmp.common;

public class BankServiceConfig {
    private String spIcipOrgid;
    private String spIcipUrl;
    private String tenantId;
    private String alisasName;

    public String getSpIcipOrgid() {
        return spIcipOrgid;
    }

    public void setSpIcipOrgid(String spIcipOrgid) {
        this.spIcipOrgid = spIcipOrgid;
    }

    public String getSpIcipUrl() {
        return spIcipUrl;
    }

    public void setSpIcipUrl(String spIcipUrl) {
        this.spIcipUrl = spIcipUrl;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAlisasName() {
        return alisasName;
    }

    public void setAlisasName(String alisasName) {
        this.alisasName = alisasName;
    }
}
