/*
 * Maps each DAO operation onto a MyBatis mapped statement by joining a shared namespace prefix
 * with a statement id, passing the entity as the parameter. Insert, delete and update return the
 * affected-row counts from the session template. The paged query runs with row bounds built from
 * the caller's page info, then reads the total count back from those same bounds.
 */
package com.iss.cms.bnkp.conf.modifiableconfig.dao.impl;

import com.iss.cms.bnkp.conf.modifiableconfig.dao.ModifiableConfigDao;
import com.iss.cms.bnkp.conf.modifiableconfig.dao.entity.ModifiableConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * <p>描述：可修改信息配置</p>
 */
@Repository("modifiableConfigDao")
public class ModifiableConfigDaoImpl implements ModifiableConfigDao {

	/**
	 * Ends with a dot so that appending a statement id yields the fully qualified mapped statement
	 * name.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.conf.modifiableconfig.dao.entity.ModifiableConfig.";

	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	/**
	 * 插入可修改信息配置数据信息
	 */
	@Override
	public Integer insertModifiableConfig(ModifiableConfig modifiableConfig) {
		// The result is the number of rows the insert statement reported as affected.
		return sqlSessionTemplate.insert(NAMESPACE + "insertModifiableConfig", modifiableConfig);
	}

	/**
	 * 删除可修改信息配置信息
	 */
	@Override
	public Integer deleteModifiableConfigById(ModifiableConfig modifiableConfig) {
		int result = sqlSessionTemplate.delete(NAMESPACE + "deleteModifiableConfigById", modifiableConfig);
		return result;
		
	}

	/**
	 * 更新可修改信息配置数据信息
	 */
	@Override
	public Integer updateModifiableConfig(ModifiableConfig modifiableConfig) {
		return sqlSessionTemplate.update(NAMESPACE + "updateModifiableConfig", modifiableConfig);
	}

	@Override
	public List<ModifiableConfig> queryModifiableConfig(ModifiableConfig modifiableConfig) {
		// Uses the statement id queryModifiableConfigList, which differs from the method name,
		// with the entity's filled fields as the filter.
		return sqlSessionTemplate.selectList(NAMESPACE + "queryModifiableConfigList", modifiableConfig);
	}

	/**
	 * 查询可修改信息配置数据信息
	 */
	@Override
	public ModifiableConfig queryModifiableConfigById(String id) {
		// Wraps the id in a fresh entity so this statement gets the same parameter type as the
		// others; selectOne throws if the statement returns more than one row.
		ModifiableConfig modifiableConfig = new ModifiableConfig();
		modifiableConfig.setId(id);
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryModifiableConfigById", modifiableConfig);
	}

	/**
	 * 查询可修改信息配置信息
	 */
	@Override
	public PageResult<ModifiableConfig> queryModifiableConfigByPage(ModifiableConfig modifiableConfig, PageInfo pageInfo) {
		// The total row count is read from the same bounds object after selectList has run with
		// it, so that read must stay after the query.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<ModifiableConfig> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryModifiableConfigByPage", modifiableConfig, pageRowBounds);
		return new PageResult<ModifiableConfig>(pageRowBounds.getTotal(), directDiscountList);
		
	}

}
