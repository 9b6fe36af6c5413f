/*
 * Persists and reads statement-period bank records through a shared MyBatis SqlSessionTemplate.
 * Each method passes its argument to a mapped statement whose id is the NAMESPACE prefix plus the
 * statement name. It returns the MyBatis result unchanged: affected-row counts for writes and
 * mapped entities for reads.
 */
package com.iss.cms.bnkp.conf.statementperiod.dao.impl;

import com.iss.cms.bnkp.conf.statementperiod.dao.StatementPeriodBankDao;
import com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriodBank;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("statementPeriodBankDao")
public class StatementPeriodBankDaoImpl implements StatementPeriodBankDao {
	
	/**
	 * The trailing dot is needed because statement names are appended directly, and the prefix
	 * must match the mapper namespace or the statement lookup fails.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriodBank.";

	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public Integer insertStatementPeriodBank(StatementPeriodBank statementPeriodBank) {	
		return sqlSessionTemplate.insert(NAMESPACE + "insertStatementPeriodBank", statementPeriodBank);
	}

	@Override
	public Integer updateStatementPeriodBank(StatementPeriodBank statementPeriodBank) {
		return sqlSessionTemplate.update(NAMESPACE + "updateStatementPeriodBank", statementPeriodBank);
	}

	@Override
	public Integer deleteStatementPeriodBankById(StatementPeriodBank statementPeriodBank) {
		return sqlSessionTemplate.delete(NAMESPACE + "deleteStatementPeriodBankById", statementPeriodBank);
	}

	@Override
	public StatementPeriodBank queryStatementPeriodBankById(String id) {
		// Only the id is set, so the statement gets the same parameter type as the other calls.
		// selectOne yields null when no row matches and throws when more than one does.
		StatementPeriodBank statementPeriodBank=new StatementPeriodBank();
		statementPeriodBank.setId(id);
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryStatementPeriodBankById",
				statementPeriodBank);
	}

	@Override
	public List<StatementPeriodBank> queryStatementPeriodBankList(StatementPeriodBank statementPeriodBankCondition) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryStatementPeriodBankList", statementPeriodBankCondition);
	}

	@Override
	public List<StatementPeriodBank> queryStatementPeriodBank(StatementPeriodBank statementPeriodBank) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryStatementPeriodBank", statementPeriodBank);
	}

}
