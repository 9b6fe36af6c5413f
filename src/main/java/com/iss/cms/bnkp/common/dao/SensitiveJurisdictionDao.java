/*
 * Declares insert, delete, single lookup and per-user list calls for SensitiveJurisdiction
 * records. Delete takes the whole entity, the single lookup takes a code string, and the user
 * query returns a list.
 */
package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.SensitiveJurisdiction;

import java.util.List;

/**
 * 敏感管辖审核
 */
public interface SensitiveJurisdictionDao
{
    /**
     * 新增一条信息
     * 
     * @param data 待新增信息
     */
	Integer insertSensitiveJurisdiction(SensitiveJurisdiction data);
	
    /**
     * 根据id删除对象
     * 
     * @param data 待删除信息
     */
	Integer deleteSensitiveJurisdictionById(SensitiveJurisdiction data);
	
    /**
     * 根据id获取对象
     * @return SensitiveJurisdiction
     */
	SensitiveJurisdiction querySensitiveJurisdictionById(String code);

	List<SensitiveJurisdiction> querySensitiveJurisdictionByUserId(String userId);
}
