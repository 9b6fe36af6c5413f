/*
 * Code and name pair for one account in the route configuration package. Unlike the other entities
 * here, it does not extend BaseEntity and only implements Serializable.
 */
package com.iss.cms.bnkp.conf.routeconfig.dao.entity;

import java.io.Serializable;

/**
 * 路由配置账户
 */
public class Account implements Serializable {

    private String accountCode;

    private String accountName;

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
