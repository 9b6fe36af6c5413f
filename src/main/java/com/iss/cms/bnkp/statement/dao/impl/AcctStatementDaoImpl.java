/*
 * Maps each DAO call onto a MyBatis mapped statement through the injected SqlSessionTemplate,
 * passing the caller's AcctStatement or AccountBankApiInfo unchanged as the parameter object. Each
 * statement id is NAMESPACE plus the method's own name, so a matching statement must exist under
 * that namespace in the mapper. The class keeps no state besides the shared template.
 */
package com.iss.cms.bnkp.statement.dao.impl;

import com.iss.cms.bnkp.api.dao.entity.AccountBankApiInfo;
import com.iss.cms.bnkp.statement.dao.AcctStatementDao;
import com.iss.cms.bnkp.statement.dao.entity.AcctStatement;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * <li>Description: 账户查询接口</li>
 */
@Repository("acctStatementDao")
public class AcctStatementDaoImpl implements AcctStatementDao {

	/**
	 * The trailing dot lets a statement name be appended directly, as in NAMESPACE +
	 * "insertAcctStatement".
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.statement.dao.entity.AcctStatement.";

	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	@Override
	public Integer insertAcctStatement(AcctStatement acctStatement) {
		// MyBatis returns the affected row count as an int, which is boxed into the Integer
		// result.
		return sqlSessionTemplate.insert(NAMESPACE + "insertAcctStatement", acctStatement);
	}

	@Override
	public Integer updateAcctStatementByFileName(AcctStatement acctStatement) {
		return sqlSessionTemplate.update(NAMESPACE + "updateAcctStatementByFileName", acctStatement);
	}
	
	@Override
	public Integer updateAcctStatementByStatementNo(AcctStatement acctStatement) {
		return sqlSessionTemplate.update(NAMESPACE + "updateAcctStatementByStatementNo", acctStatement);
	}

	@Override
	public AcctStatement queryAcctStatementByFileName(AcctStatement acctStatement) {
		// selectOne yields null when no row matches and throws when more than one does, so the
		// criteria must select at most one record.
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryAcctStatementByFileName", acctStatement);
	}

	@Override
	public AcctStatement queryAcctStatementByStatementNo(AcctStatement acctStatement) {
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryAcctStatementByStatementNo", acctStatement);
	}

	@Override
	public PageResult<AcctStatement> queryAcctStatementInfoByPage(AccountBankApiInfo accountBankApiInfo, PageInfo pageInfo) {
		// The same bounds object handed to selectList later supplies the total count, so it is
		// created once and reused.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<AcctStatement> list = sqlSessionTemplate.selectList(NAMESPACE + "queryAcctStatementInfoByPage",
				accountBankApiInfo, pageRowBounds);
		return new PageResult<AcctStatement>(pageRowBounds.getTotal(), list);
	}

	@Override
	public List<AcctStatement> queryAcctStatementInfo(AccountBankApiInfo accountBankApiInfo) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryAcctStatementInfo", accountBankApiInfo);
	}
	
	@Override
	public List<AcctStatement> queryAcctStatementInfoList(AcctStatement acctStatement) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryAcctStatementInfoList", acctStatement);
	}

	@Override
	public List<AcctStatement> queryAcctStatementSuccessList(AcctStatement acctStatement) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryAcctStatementSuccessList",acctStatement);
	}
}
