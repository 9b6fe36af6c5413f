/*
 * Handles data access for statement periods by issuing MyBatis mapped statements through an
 * injected SqlSessionTemplate under one namespace prefix. Writes return affected-row counts, and
 * reads map rows to StatementPeriod entities. The paged query runs a bounded select, reads a total
 * from the same bounds object and packs both into a PageResult.
 */
package com.iss.cms.bnkp.conf.statementperiod.dao.impl;

import com.iss.cms.bnkp.conf.statementperiod.dao.StatementPeriodDao;
import com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriod;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("statementPeriodDao")
public class StatementPeriodDaoImpl implements StatementPeriodDao {

	private static final String NAMESPACE = "com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriod.";

	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public Integer insertStatementPeriod(StatementPeriod statementPeriod) {
		return sqlSessionTemplate.insert(NAMESPACE + "insertStatementPeriod", statementPeriod);	
	}

	@Override
	public Integer updateStatementPeriod(StatementPeriod statementPeriod) {
		
		return sqlSessionTemplate.update(NAMESPACE + "updateStatementPeriod", statementPeriod);
	}

	@Override
	public Integer deleteStatementPeriodById(StatementPeriod statementPeriod) {
		return sqlSessionTemplate.delete(NAMESPACE + "deleteStatementPeriodById", statementPeriod);
	}

	@Override
	public StatementPeriod queryStatementPeriodById(String id) {
		// The probe entity carries only the id. selectOne returns null when nothing matches and
		// throws when several rows match.
		StatementPeriod statementPeriod=new StatementPeriod();
		statementPeriod.setId(id);
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryStatementPeriodById",
				statementPeriod);
	}

	@Override
	public List<StatementPeriod> queryStatementPeriodListByYear(StatementPeriod statementPeriodCondition) {
		// The condition entity is passed as-is, so the fields that filter the rows are chosen by
		// the mapped statement.
		return sqlSessionTemplate.selectList(NAMESPACE + "queryStatementPeriodListByYear", statementPeriodCondition);
	}

	@Override
	public PageResult<StatementPeriod> queryStatementPeriodByPage(
			StatementPeriod statementPeriod, PageInfo pageInfo) {
		// The bounds built from pageInfo go to selectList first and are read for the total only
		// afterwards, so the total belongs to this query run. Swapping the order would read the
		// total before the query.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<StatementPeriod> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryStatementPeriodByPage",
        		statementPeriod, pageRowBounds);
        return new PageResult<StatementPeriod>(pageRowBounds.getTotal(), directDiscountList);
	}

}
