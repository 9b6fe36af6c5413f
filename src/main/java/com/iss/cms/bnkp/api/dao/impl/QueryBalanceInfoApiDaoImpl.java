/*
 * Returns one page of balance records with the total match count. It runs the queryBalanceInfo
 * statement with the filter object and bounds built from pageInfo.
 */
package com.iss.cms.bnkp.api.dao.impl;

import com.iss.cms.bnkp.api.dao.QueryBalanceInfoApiDao;
import com.iss.cms.bnkp.api.dao.entity.QueryBalanceApiInfo;
import com.iss.cms.bnkp.api.dao.entity.QueryBalanceInfo;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * The bean name starts with an upper-case letter, so injection or lookup by name must use exactly
 * this string.
 */
@Repository("QueryBalanceInfoApiDao")
public class QueryBalanceInfoApiDaoImpl implements QueryBalanceInfoApiDao {
	
	private static final String NAMESPACE = "com.iss.cms.bnkp.api.dao.entity.QueryBalanceInfo.";
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	
	
	@Override
	public PageResult<QueryBalanceInfo> queryBalanceInfoByPage(QueryBalanceApiInfo queryBalanceApiInfo,
			PageInfo pageInfo) {
		// Bounds are built fresh on each call. The total is read from them after selectList, and
		// PageResult pairs that total with the rows of the requested page.
		PageRowBounds page = new PageRowBounds(pageInfo);
		List<QueryBalanceInfo> list = sqlSessionTemplate.selectList(NAMESPACE + "queryBalanceInfo", queryBalanceApiInfo, page);
		return new PageResult<QueryBalanceInfo>(page.getTotal(), list);
	}

	

}
