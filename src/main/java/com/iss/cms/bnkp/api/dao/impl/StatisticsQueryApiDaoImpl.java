/*
 * Runs two balance statistics statements, queryBalanceForBank and queryBalanceForOrg. Both take a
 * StatisticsQuery as the filter and return StatisticsQuery rows.
 */
package com.iss.cms.bnkp.api.dao.impl;

import com.iss.cms.bnkp.api.dao.StatisticsQueryApiDao;
import com.iss.cms.bnkp.api.dao.entity.StatisticsQuery;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * The bean is registered under this hyphenated name, so lookups by name must use the exact string.
 */
@Repository(value = "bnkp-statisticsQueryApiDao")
public class StatisticsQueryApiDaoImpl implements StatisticsQueryApiDao {

	private static final String NAMESPACE = "com.iss.cms.bnkp.api.dao.entity.StatisticsQuery.";
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	@Override
	public List<StatisticsQuery> queryBalanceForBank(StatisticsQuery statisticsQuery) {
		// selectList returns an empty list, not null, when no rows match.
		return sqlSessionTemplate.selectList(NAMESPACE + "queryBalanceForBank", statisticsQuery);
	}

	@Override
	public List<StatisticsQuery> queryBalanceForOrg(StatisticsQuery statisticsQuery) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryBalanceForOrg", statisticsQuery);
	}
}
