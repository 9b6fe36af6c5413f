package com.iss.cms.bnkp.conf.privateparameterconfig.dao;

import com.iss.cms.bnkp.common.dao.entity.PrivateParameterField;
import com.iss.cms.bnkp.conf.privateparameterconfig.dao.entity.PrivateParameterConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 对私参数配置 DAO
 */
public interface PrivateParameterConfigDao {

	/**
	 * 更新对私参数配置
	 * 
	 * @param privateParameter 
	 * @return Integer
	 */
	Integer updatePrivateParameter(PrivateParameterConfig privateParameter);
	
	/**
	 * 查询对私参数配置列表
	 * 
	 * @param privateParameter 
	 * @return List<PrivateParameterConfig>
	 */
	List<PrivateParameterConfig> queryPrivateParameter(PrivateParameterConfig privateParameter);
	
	/**
	 * 分页查询对私参数配置
	 * 
	 * @param privateParameter 
	 * @param pageInfo 
	 * @return PageResult<PrivateParameterConfig>
	 */
	PageResult<PrivateParameterConfig> queryPrivateParameterByPage(PrivateParameterConfig privateParameter, PageInfo pageInfo);
	
	/**
	 * 根据银行代码查询记录
	 * 
	 * @param bankCode 
	 * @return List<PrivateParameterConfig>
	 */
	List<PrivateParameterConfig> queryPrivateParameterListByBankCode(String bankCode);

	/**
	 * 查询可能重复的对私参数配置记录
	 * 
	 * @param privateParameter 
	 * @return List<PrivateParameterConfig>
	 */
	List<PrivateParameterConfig> queryPrivateParameterListForDuplicateCheck(PrivateParameterConfig privateParameter);
	
	
	/**
	 * 根据银行代码获取区分银行参数的查询字段
	 * 
	 * @param bankCode 
	 * @return List<PrivateParameterField>
	 */
	List<PrivateParameterField> queryPrivateParameterFieldByBankCode(String bankCode);
}
