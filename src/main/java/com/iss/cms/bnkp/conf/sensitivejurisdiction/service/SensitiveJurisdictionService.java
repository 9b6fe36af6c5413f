/*
 * Declares batch insert, batch delete and paged query of sensitive-permission user records, all
 * exchanged as SensitiveJurisdictionBO.
 */
package com.iss.cms.bnkp.conf.sensitivejurisdiction.service;

import com.iss.cms.bnkp.conf.sensitivejurisdiction.service.bo.SensitiveJurisdictionBO;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 敏感权限用户 Service
 */
public interface SensitiveJurisdictionService {

    /**
     * The LoginUserInfo is passed alongside the list rather than read from each BO.
     */
    Integer insertSensitiveJurisdictionList(List<SensitiveJurisdictionBO> listSensitiveJurisdictionBO,
            LoginUserInfo loginUserInfo);

    Integer deleteSensitiveJurisdictionList(SensitiveJurisdictionBO sensitiveJurisdictionBO);

    /**
     * The BO serves as the filter and PageInfo selects the page.
     */
    PageResult<SensitiveJurisdictionBO> querySensitiveJurisdictionByPage(SensitiveJurisdictionBO sensitiveJurisdictionBO,
            PageInfo pageInfo);
}
