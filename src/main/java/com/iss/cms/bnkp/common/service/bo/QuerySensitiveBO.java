/*
 * Serializable bean for one user's sensitive-data settings within a tenant: the business types and
 * receipt/payment types the settings cover, plus two switches. There is no logic, and each getter
 * returns what its setter stored.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Sensitive-data settings of a user.
 */
public class QuerySensitiveBO implements Serializable {

    private String userId;

    private String tenantId;

    /**
     * Both lists keep the caller's reference, so later changes to them show through the getters,
     * and either may be null.
     */
    private List<String> businessTypeIdList;

    private List<String> receiptsPaymentTypeList;

    /**
     * Boxed Integer switches, so null (never set) stays distinct from any value; nothing here
     * limits which numbers are allowed.
     */
    private Integer selectMoney;

    private Integer selectReceivablesAccount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<String> getBusinessTypeIdList() {
        return businessTypeIdList;
    }

    public void setBusinessTypeIdList(List<String> businessTypeIdList) {
        this.businessTypeIdList = businessTypeIdList;
    }

    public List<String> getReceiptsPaymentTypeList() {
        return receiptsPaymentTypeList;
    }

    public void setReceiptsPaymentTypeList(List<String> receiptsPaymentTypeList) {
        this.receiptsPaymentTypeList = receiptsPaymentTypeList;
    }

    public Integer getSelectMoney() {
        return selectMoney;
    }

    public void setSelectMoney(Integer selectMoney) {
        this.selectMoney = selectMoney;
    }

    public Integer getSelectReceivablesAccount() {
        return selectReceivablesAccount;
    }

    public void setSelectReceivablesAccount(Integer selectReceivablesAccount) {
        this.selectReceivablesAccount = selectReceivablesAccount;
    }
}
