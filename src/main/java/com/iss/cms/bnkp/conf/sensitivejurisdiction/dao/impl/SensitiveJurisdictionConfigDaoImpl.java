/*
 * Runs deletes and queries on sensitive jurisdiction configuration through MyBatis, with statement
 * ids built from the SensitiveJurisdictionConfig class name and the entity passed as the
 * parameter. The paged query wraps the caller's PageInfo in a PageRowBounds. It reads the total
 * count back from that bounds object after the select and returns it with the page of rows. The
 * list query uses no bounds.
 */
package com.iss.cms.bnkp.conf.sensitivejurisdiction.dao.impl;

import com.iss.cms.bnkp.conf.sensitivejurisdiction.dao.SensitiveJurisdictionConfigDao;
import com.iss.cms.bnkp.conf.sensitivejurisdiction.dao.entity.SensitiveJurisdictionConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <p> Description:敏感信息配置表
 * <p> @see SensitiveJurisdictionConfigDao
 */
@Repository("sensitiveJurisdictionConfigDao")
public class SensitiveJurisdictionConfigDaoImpl implements SensitiveJurisdictionConfigDao {
	
	/**
	 * NAMESPACE:命名空间
	 */
	private static final String NAMESPACE = SensitiveJurisdictionConfig.class.getName() + ".";

	/**
	 * Spring-injected MyBatis template used by all three methods.
	 */
	@Autowired
    public SqlSessionTemplate sqlSessionTemplate;
	
	/**
	 * 批量删除敏感权限配置信息
	 * <p> @param sensitiveJurisdictionConfig
	 * <p> @return
	 */
	@Override
	public Integer doBatchDeletesensitiveJurisdiction(SensitiveJurisdictionConfig sensitiveJurisdictionConfig) {
		// Returns the number of rows the delete statement removed, matched by whatever conditions
		// the mapped statement reads from the entity.
		int result = sqlSessionTemplate.delete(NAMESPACE + "doBatchDeletesensitiveJurisdiction", sensitiveJurisdictionConfig);
		return result;
	}
	
	/**
	 * 敏感配置信息查询
	 * <p> @param sensitiveJurisdictionConfig
	 * <p> @param pageInfo
	 * <p> @return
	 */
	@Override
	public PageResult<SensitiveJurisdictionConfig> querySensitiveJurisdictionByPage(SensitiveJurisdictionConfig sensitiveJurisdictionConfig, PageInfo pageInfo) {
		// The bounds object carries the page window into selectList and afterwards supplies the
		// total, so the same instance is used for both.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<SensitiveJurisdictionConfig> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "querySensitiveJurisdictionByPage", sensitiveJurisdictionConfig, pageRowBounds);
		
		return new PageResult<SensitiveJurisdictionConfig>(pageRowBounds.getTotal(), directDiscountList);
	}

	/**
     * 根据实体条件，查询敏感信息配置集合
     * <p> @param sensitiveJurisdictionConfig
     * <p> @return
     */
	@Override
	public List<SensitiveJurisdictionConfig> querySensitiveJurisdictionList(SensitiveJurisdictionConfig sensitiveJurisdictionConfig) {
		// Returns every matching row with no paging, for callers that need the whole set.
		return sqlSessionTemplate.selectList(NAMESPACE + "querySensitiveJurisdictionList", sensitiveJurisdictionConfig);
	}

}
