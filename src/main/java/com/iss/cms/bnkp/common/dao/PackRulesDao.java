package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.PackRules;

/**
 * Supports insert, delete by entity and lookup by id only; there is no update.
 */
public interface PackRulesDao
{
	/**
	 * 新增一条信息
	 * @param packRules 待新增信息
	 */
	Integer insertPackRules(PackRules packRules);
	
	/**
     * 根据id删除对象
     * @param packRules 待删除信息
     */
	Integer deletePackRulesById(PackRules packRules);
  
    /**
     * 根据id获取对象
     * @return PackRules
     */
	PackRules queryPackRulesById(String id);
}
