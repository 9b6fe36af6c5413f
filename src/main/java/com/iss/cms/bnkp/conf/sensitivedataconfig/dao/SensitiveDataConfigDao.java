package com.iss.cms.bnkp.conf.sensitivedataconfig.dao;

import com.iss.cms.bnkp.conf.sensitivedataconfig.dao.entity.SensitiveDataConfig;

import java.util.List;

/**
 * <p> Description:敏感基础信息配置表
 * <p> @see SensitiveDataConfigDaoImpl
 */
public interface SensitiveDataConfigDao{
	
	/**
	 * 保存敏感基础信息配置信息
	 * <p> @param sensitiveDataConfig
	 * <p> @return
	 */
	Integer updateSensitiveData(SensitiveDataConfig sensitiveDataConfig);
	
	/**
	 * 敏感基本配置信息查询
	 * <p> @param sensitiveDataConfig
	 * <p> @return
	 */
	List<SensitiveDataConfig> querySensitiveData(SensitiveDataConfig sensitiveDataConfig);
	
}
