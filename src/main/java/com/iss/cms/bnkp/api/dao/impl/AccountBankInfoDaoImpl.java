/*
 * Reads account transaction records through MyBatis, either as a full list or as one page with a
 * total count. Both methods run the same queryTransactionInfo statement with the same filter
 * object, so a change to that mapped query changes both results.
 */
package com.iss.cms.bnkp.api.dao.impl;

import com.iss.cms.bnkp.api.dao.AccountBankInfoDao;
import com.iss.cms.bnkp.api.dao.entity.AccountBankApiInfo;
import com.iss.cms.bnkp.api.dao.entity.AccountBankInfo;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("accountBankInfoDao")
public class AccountBankInfoDaoImpl implements AccountBankInfoDao {

	/**
	 * Statement ids are built as this prefix plus a statement name, so the text must match the
	 * namespace declared in the mapper exactly.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.api.dao.entity.AccountBankInfo.";
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	@Override
	public List<AccountBankInfo> queryTransactionInfo(AccountBankApiInfo accountBankApiInfo) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryTransactionInfo", accountBankApiInfo);
	}
	
	@Override
	public PageResult<AccountBankInfo> queryTransactionInfoByPage(AccountBankApiInfo accountBankApiInfo,
			PageInfo pageInfo) {
		// The bounds object is built from pageInfo and passed to selectList, and its total is read
		// only after that call returns.
		PageRowBounds page = new PageRowBounds(pageInfo);
		List<AccountBankInfo> list = sqlSessionTemplate.selectList(NAMESPACE + "queryTransactionInfo", accountBankApiInfo, page);
		return new PageResult<AccountBankInfo>(page.getTotal(), list);
	}
}
