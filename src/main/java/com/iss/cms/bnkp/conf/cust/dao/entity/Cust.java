/*
 * Persistence-side customer record extending BaseEntity that pairs custNo and custName with both
 * orgId and orgCode. The two org fields are set independently, so nothing here keeps them
 * consistent, and setters store values unchecked.
 */
package com.iss.cms.bnkp.conf.cust.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 客户信息配置
 */
public class Cust extends BaseEntity implements Serializable {

    private String id;

    private String orgId;

    private String orgCode;

    /**
     * custNo is a String, so leading zeros are kept and ordering is by characters.
     */
    private String custNo;

    private String custName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }
}
