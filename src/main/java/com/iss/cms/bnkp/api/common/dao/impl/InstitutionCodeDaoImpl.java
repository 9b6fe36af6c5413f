/*
 * Fetches institution-code configuration through the mapped queryInstitutionCode select and keeps
 * only the first row of the result.
 */
package com.iss.cms.bnkp.api.common.dao.impl;

import com.iss.cms.bnkp.api.common.dao.InstitutionCodeDao;
import com.iss.cms.bnkp.common.dao.entity.InstitutionCode;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 机构代码配置
 * */
@Repository("institutionCodeDao")
public class InstitutionCodeDaoImpl implements InstitutionCodeDao {
	
	private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.InstitutionCode."; 
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public InstitutionCode queryInstitutionCode(InstitutionCode institutionCode) {
		// Starts as an empty entity, so a miss returns a blank InstitutionCode rather than null;
		// callers must inspect its fields, not test for null, to detect that nothing matched.
		InstitutionCode newInstitutionCode = new InstitutionCode();
		List<InstitutionCode> list = sqlSessionTemplate.selectList(NAMESPACE + "queryInstitutionCode", institutionCode);
		if(list != null && list.size() > 0) {
			newInstitutionCode = list.get(0);
		}
		return newInstitutionCode;
	}

}
