/*
 * Issues MyBatis insert, update, delete and list statements for statement-period detail rows
 * through an injected SqlSessionTemplate. Writes return affected-row counts, and the list returns
 * mapped entities.
 */
package com.iss.cms.bnkp.conf.statementperiod.dao.impl;

import com.iss.cms.bnkp.conf.statementperiod.dao.StatementPeriodDetailDao;
import com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriodDetail;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("statementPeriodDetailDao")
public class StatementPeriodDetailDaoImpl implements StatementPeriodDetailDao {

	private static final String NAMESPACE = "com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriodDetail.";

	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public Integer deleteStatementPeriodDetail(
			StatementPeriodDetail statementPeriodDetail) {
		// The delete runs the statement named deleteStatementPeriodDetailById, so the rows removed
		// depend on the fields that statement reads from the passed entity.
		return sqlSessionTemplate.delete(NAMESPACE + "deleteStatementPeriodDetailById", statementPeriodDetail);
	}

	@Override
	public List<StatementPeriodDetail> queryStatementPeriodDetailList(
			StatementPeriodDetail statementPeriodDetail) {
		// The service calls this with only periodId set, or with an entity copied from a BO when
		// updating.
		return sqlSessionTemplate.selectList(NAMESPACE + "queryStatementPeriodDetailList", statementPeriodDetail);
	}

	@Override
	public Integer insertStatementPeriodDetail(
			StatementPeriodDetail statementPeriodDetail) {
		return sqlSessionTemplate.insert(NAMESPACE + "insertStatementPeriodDetail", statementPeriodDetail);	
	}

	@Override
	public Integer updateStatementPeriodDetail(
			StatementPeriodDetail statementPeriodDetail) {
		return sqlSessionTemplate.update(NAMESPACE + "updateStatementPeriodDetail", statementPeriodDetail);
	}

}
