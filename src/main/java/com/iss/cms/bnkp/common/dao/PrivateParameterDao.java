package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.PrivateParameter;

/**
 * Unlike several neighbouring DAOs, this one supports update as well as insert, delete and lookup
 * by id.
 */
public interface PrivateParameterDao
{
	/**
	 * 新增一条信息
	 * @param privateParameter 待新增信息
	 */
	Integer insertPrivateParameter(PrivateParameter privateParameter);
	
	/**
     * 根据id删除对象
     * @param privateParameter 待删除信息
     */
	Integer deletePrivateParameterById(PrivateParameter privateParameter);

	/**
	 * 修改私有化配置数据
	 * @param privateParameter
	 * @return
	 */
	Integer updatePrivateParameter(PrivateParameter privateParameter);
	
  
    /**
     * 根据id获取对象
     * @return PrivateParameter
     */
	PrivateParameter queryPrivateParameterById(String id);
}
