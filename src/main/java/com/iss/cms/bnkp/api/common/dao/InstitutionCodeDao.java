package com.iss.cms.bnkp.api.common.dao;

import com.iss.cms.bnkp.common.dao.entity.InstitutionCode;

/**
 * 机构代码配置
 */
public interface InstitutionCodeDao {

    /**
     * 查询机构代码配置
     * @param institutionCode
     * @return
     */
    public InstitutionCode queryInstitutionCode(InstitutionCode institutionCode);

}
