package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.SensitiveData;

import java.util.List;

/**
 * 敏感数据
 */
public interface SensitiveDataDao
{
    /**
     * 新增一条信息
     * 
     * @param data 待新增信息
     */
	Integer insertSensitiveData(SensitiveData data);
	
    /**
     * 根据id删除对象
     * 
     * @param data 待删除信息
     */
	Integer deleteSensitiveDataById(SensitiveData data);
	
    /**
     * 根据id获取对象
     * @return SensitiveData
     */
	SensitiveData querySensitiveDataById(String code);

	/**
	 * Returns every record matching the conditions carried in data, so one call may yield several
	 * rows.
	 */
	List<SensitiveData> querySensitiveDataList(SensitiveData data);
}
