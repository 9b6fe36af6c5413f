// Stand-in for the maker's framework: com.iss.cms.core.entity.LoginUserInfo (the user a call runs for).
package com.iss.cms.core.entity;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;

    private String userCode;

    private String userName;

    private String tenantId;

    private String orgId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
