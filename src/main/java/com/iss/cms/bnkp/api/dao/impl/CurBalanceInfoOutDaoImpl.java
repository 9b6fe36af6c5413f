/*
 * Looks up a single current balance record through one MyBatis statement, using the given record
 * as the filter.
 */
package com.iss.cms.bnkp.api.dao.impl;

import com.iss.cms.bnkp.api.dao.CurBalanceInfoOutDao;
import com.iss.cms.bnkp.api.dao.entity.CurBalanceInfo;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("curBalanceInfoOutDao")
public class CurBalanceInfoOutDaoImpl implements CurBalanceInfoOutDao {

	private static final String NAMESPACE = "com.iss.cms.bnkp.outapi.dao.entity.CurBalanceInfo.";
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	@Override
	public CurBalanceInfo queryCurBalance(CurBalanceInfo curBalanceInfo) {
		
		// selectOne gives null when nothing matches and fails when the query returns several rows,
		// so the filter must narrow the result to at most one record.
		CurBalanceInfo resultCurBalanceInfo = sqlSessionTemplate.selectOne(NAMESPACE + "queryCurBalance", curBalanceInfo);
		return resultCurBalanceInfo;
	}

}
