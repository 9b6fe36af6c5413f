package com.iss.cms.bnkp.conf.sensitivejurisdiction.dao;

import com.iss.cms.bnkp.conf.sensitivejurisdiction.dao.entity.SensitiveJurisdictionConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * <p> Description:敏感信息配置表
 * <p> @see SensitiveJurisdictionConfigDaoImpl
 */
public interface SensitiveJurisdictionConfigDao{
	
	/**
	 * 批量删除敏感权限配置信息
	 * <p> @param sensitiveJurisdictionConfig
	 * <p> @return
	 */
	Integer doBatchDeletesensitiveJurisdiction(SensitiveJurisdictionConfig sensitiveJurisdictionConfig);
	
	/**
	 * 敏感配置信息查询
	 * <p> @param sensitiveJurisdictionConfig
	 * <p> @param pageInfo
	 * <p> @return
	 */
	PageResult<SensitiveJurisdictionConfig> querySensitiveJurisdictionByPage(SensitiveJurisdictionConfig sensitiveJurisdictionConfig, PageInfo pageInfo);
	
	
	/**
     * 根据实体条件，查询敏感信息配置集合
     * <p> @param sensitiveJurisdictionConfig
     * <p> @return
     */
    List<SensitiveJurisdictionConfig> querySensitiveJurisdictionList(SensitiveJurisdictionConfig sensitiveJurisdictionConfig);
	
}
