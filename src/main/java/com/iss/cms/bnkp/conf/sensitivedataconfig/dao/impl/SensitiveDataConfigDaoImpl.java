/*
 * Passes updates and queries of the sensitive-data configuration straight to MyBatis through the
 * injected SqlSessionTemplate, with the given entity as the parameter object. Each statement id is
 * the fully qualified SensitiveDataConfig class name plus a dot and a fixed suffix, so the mapper
 * namespace must match that class name.
 */
package com.iss.cms.bnkp.conf.sensitivedataconfig.dao.impl;

import com.iss.cms.bnkp.conf.sensitivedataconfig.dao.SensitiveDataConfigDao;
import com.iss.cms.bnkp.conf.sensitivedataconfig.dao.entity.SensitiveDataConfig;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <p> Description:敏感基础信息配置表
 * <p> @see SensitiveDataConfigDao
 */
@Repository("sensitiveDataConfigDao")
public class SensitiveDataConfigDaoImpl implements SensitiveDataConfigDao {
	
	/**
	 * NAMESPACE:命名空间
	 */
	private static final String NAMESPACE = SensitiveDataConfig.class.getName() + ".";

	/**
	 * Spring-injected MyBatis template shared by both methods; each call runs one mapped
	 * statement.
	 */
	@Autowired
    public SqlSessionTemplate sqlSessionTemplate;

	/**
	 * 保存敏感基础信息配置信息
	 * <p> @param sensitiveDataConfig
	 * <p> @return
	 */
	@Override
	public Integer updateSensitiveData(SensitiveDataConfig sensitiveDataConfig) {
		// Returns the row count the update statement reports; the service adds these counts to
		// decide whether a save did anything.
		return sqlSessionTemplate.update(NAMESPACE + "updateSensitiveData", sensitiveDataConfig);
	}
	
	/**
	 * 敏感基本配置信息查询
	 * <p> @param sensitiveDataConfig
	 * <p> @return
	 */
	@Override
	public List<SensitiveDataConfig> querySensitiveData(SensitiveDataConfig sensitiveDataConfig) {
		// The statement suffix is "querySensitiveDataList", not the method name, so renaming the
		// mapper entry must change this string.
		return sqlSessionTemplate.selectList(NAMESPACE + "querySensitiveDataList", sensitiveDataConfig);
	}

}
