/*
 * Implements the salary statement DAO on MyBatis: each method sends its argument to a mapped
 * statement whose id is NAMESPACE plus a statement name, through the injected SqlSessionTemplate.
 * The list update is the exception, going through a batch helper bean looked up from the Spring
 * context at call time. Single-record inserts, deletes and updates return the affected-row counts
 * MyBatis reports.
 */
package com.iss.cms.bnkp.salarystatement.dao.impl;

import com.iss.cms.bnkp.instruction.common.dao.CommonBatchDataDao;
import com.iss.cms.bnkp.salarystatement.dao.AcctSalaryStatementDao;
import com.iss.cms.bnkp.salarystatement.dao.entity.AcctSalaryStatement;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("acctSalaryStatementDao")
public class AcctSalaryStatementDaoImpl implements AcctSalaryStatementDao {

    private static final Logger LOGGER = LoggerFactory.getLogger(AcctSalaryStatementDaoImpl.class);

    /**
     * Ends with a dot so that appending a statement name yields a fully qualified mapped-statement
     * id, e.g. this namespace followed by insertAcctSalaryStatement; these ids must match the
     * mapped statements' namespace and ids.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.salarystatement.dao.entity.AcctSalaryStatement.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertAcctSalaryStatement(AcctSalaryStatement acctSalaryStatement) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertAcctSalaryStatement", acctSalaryStatement);
    }

    @Override
    public Integer deleteAcctSalaryStatementById(AcctSalaryStatement acctSalaryStatement) {
        int result = sqlSessionTemplate.delete(NAMESPACE + "deleteAcctSalaryStatementById", acctSalaryStatement);
        return result;
    }

    @Override
    public Integer updateAcctSalaryStatement(AcctSalaryStatement acctSalaryStatement) {
        return sqlSessionTemplate.update(NAMESPACE + "updateAcctSalaryStatement", acctSalaryStatement);
    }

    @Override
    public List<AcctSalaryStatement> queryAcctSalaryStatement(AcctSalaryStatement acctSalaryStatement) {
        // The statement id here is queryAcctSalaryStatementList, not the method name; renaming
        // either side breaks the lookup.
        return sqlSessionTemplate.selectList(NAMESPACE + "queryAcctSalaryStatementList", acctSalaryStatement);
    }

    @Override
    public AcctSalaryStatement queryAcctSalaryStatementById(String acctSalaryStatementId) {
        // Builds a probe entity carrying only the id, because the mapped statement takes the
        // entity as its parameter object.
        AcctSalaryStatement acctSalaryStatement = new AcctSalaryStatement();
        acctSalaryStatement.setId(acctSalaryStatementId);
        return (AcctSalaryStatement) sqlSessionTemplate.selectOne(NAMESPACE + "queryAcctSalaryStatementById", acctSalaryStatement);
    }

    @Override
    public PageResult<AcctSalaryStatement> queryAcctSalaryStatementByPage(AcctSalaryStatement acctSalaryStatement, PageInfo pageInfo) {
        // The row bounds carry the page position from pageInfo; the total is read from the same
        // object after the select, so that read must stay after the query.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<AcctSalaryStatement> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryAcctSalaryStatementByPage", acctSalaryStatement, pageRowBounds);
        return new PageResult<AcctSalaryStatement>(pageRowBounds.getTotal(), directDiscountList);
    }

    @Override
    public AcctSalaryStatement queryOneAcctSalaryStatementByMainOrderNo(AcctSalaryStatement acctSalaryStatement) {
        // MyBatis selectOne returns null when nothing matches and throws if more than one row
        // matches, so the criteria must identify at most one record.
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryOneAcctSalaryStatementByMainOrderNo", acctSalaryStatement);
    }

    @Override
    public List<AcctSalaryStatement> queryAcctSalaryStatementForQueryResult(AcctSalaryStatement acctSalaryStatement) {
        return sqlSessionTemplate.selectList(NAMESPACE + "queryAcctSalaryStatementForQueryResult", acctSalaryStatement);
    }

    @Override
    public int updateAcctSalaryStatementListAfterSync(List<AcctSalaryStatement> acctSalaryStatementList) {
        // Fetched by bean name on every call instead of injected; the batch helper receives the
        // full statement id, the list and an empty extra-condition map.
        CommonBatchDataDao commonBatchDataDao = (CommonBatchDataDao) SpringUtil.getBean("bnkp-CommonBatchDataDao");
        Map extendCondition = new HashMap();
        return commonBatchDataDao.batchDataUpdate(NAMESPACE + "updateAcctSalaryStatementListAfterSync", acctSalaryStatementList, extendCondition);
    }

    @Override
    public int updateAcctSalaryStatementAfterQuery(AcctSalaryStatement acctSalaryStatement) {
        return sqlSessionTemplate.update(NAMESPACE + "updateAcctSalaryStatementAfterQuery", acctSalaryStatement);
    }

    @Override
    public int updateAcctSalaryStatementFilePath(AcctSalaryStatement acctSalaryStatement) {
        return sqlSessionTemplate.update(NAMESPACE + "updateAcctSalaryStatementFilePath", acctSalaryStatement);
    }

	@Override
	public AcctSalaryStatement queryAcctSalaryStatementByStatementNo(
			AcctSalaryStatement acctSalaryStatement) {
		return sqlSessionTemplate.selectOne(NAMESPACE+"queryAcctSalaryStatementByStatementNo",acctSalaryStatement);
	}

}
