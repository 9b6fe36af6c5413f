// Stand-in for the maker's framework: com.iss.cms.core.entity.RequestData (the envelope of a call to another module).
package com.iss.cms.core.entity;

import java.io.Serializable;

public class RequestData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Module code of the caller, e.g. "13". */
    private String systemCode;

    private String tenantId;

    private String lang;

    private String userId;

    /** The request body. */
    private T data;

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
