/*
 * Extends the shared SensitiveJurisdiction entity with a list of ids, so one object can carry
 * several ids alongside the inherited fields.
 */
package com.iss.cms.bnkp.conf.sensitivejurisdiction.dao.entity;

import com.iss.cms.bnkp.common.dao.entity.SensitiveJurisdiction;
import java.io.Serializable;
import java.util.List;

/**
 * 敏感权限用户配置
 */
public class SensitiveJurisdictionConfig extends SensitiveJurisdiction implements Serializable {

    /**
     * Null until set; the setter stores the given list reference without copying it.
     */
    private List<String> idList;

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
