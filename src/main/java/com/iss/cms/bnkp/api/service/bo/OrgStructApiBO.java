/*
 * Describes an org by moduleCode and orgKey, together with two Integer flags and a list of
 * sub-orgs. Each sub-org is an OrgInfoApiBO that carries only its own orgKey. All values are
 * stored as given; nothing here fills the list from the flags or checks that the flags and the
 * list agree.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * An org and its sub-orgs.
 */
public class OrgStructApiBO implements Serializable {

    private String moduleCode;

    private String orgKey;

    /**
     * Both flags are boxed Integers, so an unset flag is null, not 0. No allowed values are
     * enforced here.
     */
    private Integer containSub;

    private Integer containSelfDetail;

    private List<OrgInfoApiBO> son_orgInfoApiBO;

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }

    public Integer getContainSub() {
        return containSub;
    }

    public void setContainSub(Integer containSub) {
        this.containSub = containSub;
    }

    public Integer getContainSelfDetail() {
        return containSelfDetail;
    }

    public void setContainSelfDetail(Integer containSelfDetail) {
        this.containSelfDetail = containSelfDetail;
    }

    public List<OrgInfoApiBO> getSon_orgInfoApiBO() {
        return son_orgInfoApiBO;
    }

    public void setSon_orgInfoApiBO(List<OrgInfoApiBO> son_orgInfoApiBO) {
        this.son_orgInfoApiBO = son_orgInfoApiBO;
    }
}
