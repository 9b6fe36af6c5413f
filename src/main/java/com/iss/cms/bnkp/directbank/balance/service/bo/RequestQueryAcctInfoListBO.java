/*
 * Carries the request for an account lookup. It has the tenant and user making the call and a
 * module code, account filters given as arrays of keys and org keys, single-value filters for
 * account number, currency and direct code, several Integer switches, and start and limit for
 * paging. It is a plain bean with no logic. Every getter returns the stored field as it is, so
 * arrays and lists are shared with the caller rather than copied.
 */
package com.iss.cms.bnkp.directbank.balance.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Account lookup: request.
 */
public class RequestQueryAcctInfoListBO implements Serializable {

    /**
     * Tenant and user are sent in the request body itself rather than read from the calling
     * thread.
     */
    private String tenantId;

    private String userId;

    private String moduleCode;

    /**
     * An array rather than a list, passed through unchanged. Null and an empty array are both
     * possible and are not told apart here.
     */
    private String[] acctKeyList;

    private String acctNo;

    private String currencyCode;

    private String directCode;

    private String cooperativeFinancNetName;

    /**
     * The use-org keys. containSubUseOrg is a separate Integer switch that stays null unless it is
     * set.
     */
    private String[] useOrgKeyList;

    private Integer containSubUseOrg;

    /**
     * A separate array of org keys, kept apart from useOrgKeyList.
     */
    private String[] legalPersonOrgKeyList;

    /**
     * The only list-typed filter in this class; the other multi-value filters are arrays.
     */
    private List<Integer> cooperativeInstitutionTypeList;

    /**
     * This and the following Integer switches are null when unset. A receiver that treats null as
     * a default must not be sent 0 instead.
     */
    private Integer acctInWay;

    private Integer busiAcctType;

    /**
     * The name is spelled this way in the field, getter and setter alike. Any renaming must change
     * all three and any mapping that uses the name.
     */
    private Integer ingnoreFreezeType;

    private Integer dataAuthType;

    /**
     * An Integer switch, null unless set.
     */
    private Integer excludeDetailInfo;

    /**
     * Paging values are primitive ints, so an unset request sends start 0 and limit 0, never null.
     */
    private int start;

    /**
     * A limit of 0 is what a new object carries. How the receiver reads 0 is not decided here.
     */
    private int limit;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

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

    public String[] getAcctKeyList() {
        return acctKeyList;
    }

    public void setAcctKeyList(String[] acctKeyList) {
        this.acctKeyList = acctKeyList;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public String getCooperativeFinancNetName() {
        return cooperativeFinancNetName;
    }

    public void setCooperativeFinancNetName(String cooperativeFinancNetName) {
        this.cooperativeFinancNetName = cooperativeFinancNetName;
    }

    public String[] getUseOrgKeyList() {
        return useOrgKeyList;
    }

    public void setUseOrgKeyList(String[] useOrgKeyList) {
        this.useOrgKeyList = useOrgKeyList;
    }

    public Integer getContainSubUseOrg() {
        return containSubUseOrg;
    }

    public void setContainSubUseOrg(Integer containSubUseOrg) {
        this.containSubUseOrg = containSubUseOrg;
    }

    public String[] getLegalPersonOrgKeyList() {
        return legalPersonOrgKeyList;
    }

    public void setLegalPersonOrgKeyList(String[] legalPersonOrgKeyList) {
        this.legalPersonOrgKeyList = legalPersonOrgKeyList;
    }

    public List<Integer> getCooperativeInstitutionTypeList() {
        return cooperativeInstitutionTypeList;
    }

    public void setCooperativeInstitutionTypeList(List<Integer> cooperativeInstitutionTypeList) {
        this.cooperativeInstitutionTypeList = cooperativeInstitutionTypeList;
    }

    public Integer getAcctInWay() {
        return acctInWay;
    }

    public void setAcctInWay(Integer acctInWay) {
        this.acctInWay = acctInWay;
    }

    public Integer getBusiAcctType() {
        return busiAcctType;
    }

    public void setBusiAcctType(Integer busiAcctType) {
        this.busiAcctType = busiAcctType;
    }

    public Integer getIngnoreFreezeType() {
        return ingnoreFreezeType;
    }

    public void setIngnoreFreezeType(Integer ingnoreFreezeType) {
        this.ingnoreFreezeType = ingnoreFreezeType;
    }

    public Integer getDataAuthType() {
        return dataAuthType;
    }

    public void setDataAuthType(Integer dataAuthType) {
        this.dataAuthType = dataAuthType;
    }

    public Integer getExcludeDetailInfo() {
        return excludeDetailInfo;
    }

    public void setExcludeDetailInfo(Integer excludeDetailInfo) {
        this.excludeDetailInfo = excludeDetailInfo;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
