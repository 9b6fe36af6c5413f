/*
 * Maps each DAO call onto a MyBatis statement run through the injected SqlSessionTemplate, with
 * the statement id formed by appending a statement name to NAMESPACE. Updates return the affected
 * row count and queries return lists, while the page query also wraps its rows with a total. The
 * two bank-code lookups build a fresh entity holding only the bank code, so a plain string can be
 * passed to statements that take an entity.
 */
package com.iss.cms.bnkp.conf.privateparameterconfig.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.PrivateParameterField;
import com.iss.cms.bnkp.conf.privateparameterconfig.dao.PrivateParameterConfigDao;
import com.iss.cms.bnkp.conf.privateparameterconfig.dao.entity.PrivateParameterConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 对私参数配置 DAO实现
 */
@Repository("privateParameterConfigDao")
public class PrivateParameterConfigDaoImpl implements PrivateParameterConfigDao {
	
	/**
	 * Ends in a dot, so appending a name such as updatePrivateParameter yields the full mapper
	 * statement id.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.conf.privateparameterconfig.dao.entity.PrivateParameterConfig.";
	
	@Autowired
    public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public Integer updatePrivateParameter(PrivateParameterConfig privateParameter) {
		return sqlSessionTemplate.update(NAMESPACE + "updatePrivateParameter", privateParameter);
	}
	
	@Override
	public List<PrivateParameterConfig> queryPrivateParameter(PrivateParameterConfig privateParameter) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryPrivateParameterList", privateParameter);
	}
	
	@Override
	public PageResult<PrivateParameterConfig> queryPrivateParameterByPage(PrivateParameterConfig privateParameter, PageInfo pageInfo) {
		// The same bounds object goes into selectList and is then read for the total, so the total
		// can only be taken after the query has run.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<PrivateParameterConfig> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryPrivateParameterConfigByPage", privateParameter, pageRowBounds);
		
		return new PageResult<PrivateParameterConfig>(pageRowBounds.getTotal(), directDiscountList);
	}
	
	@Override
	public List<PrivateParameterConfig> queryPrivateParameterListByBankCode(String bankCode) {
		PrivateParameterConfig privateParameterConfig = new PrivateParameterConfig();
		privateParameterConfig.setBankCode(bankCode);
		// Reuses the duplicate-check statement with only the bank code set and every other filter
		// field left null.
		return sqlSessionTemplate.selectList(NAMESPACE + "queryPrivateParameterListForDuplicateCheck", privateParameterConfig);
	}
	
	@Override
	public List<PrivateParameterConfig> queryPrivateParameterListForDuplicateCheck(PrivateParameterConfig privateParameter) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryPrivateParameterListForDuplicateCheck", privateParameter);
	}
	
	@Override
	public List<PrivateParameterField> queryPrivateParameterFieldByBankCode(String bankCode) {
		PrivateParameterField privateParameterField = new PrivateParameterField();
		privateParameterField.setBankCode(bankCode);
		return sqlSessionTemplate.selectList(NAMESPACE + "queryPrivateParameterFieldByBankCode", privateParameterField);
	}
	
}
