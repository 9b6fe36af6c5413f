/*
 * Returns one page of historical balance records together with the total match count. It runs the
 * queryHisBalance statement in the outapi HisBalanceOutApiInfo namespace, passing the filter
 * object and bounds built from pageInfo.
 */
package com.iss.cms.bnkp.api.dao.impl;

import com.iss.cms.bnkp.api.dao.HisBalanceInfoOutDao;
import com.iss.cms.bnkp.api.dao.entity.HisBalanceInfo;
import com.iss.cms.bnkp.api.dao.entity.HisBalanceOutApiInfo;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("hisBalanceInfoOutDao")
public class HisBalanceInfoOutDaoImpl implements HisBalanceInfoOutDao {

	private static final String NAMESPACE = "com.iss.cms.bnkp.outapi.dao.entity.HisBalanceOutApiInfo.";
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	@Override
	public PageResult<HisBalanceInfo> queryHisBalance(HisBalanceOutApiInfo hisBalanceOutApiInfo, PageInfo pageInfo) {
		// A new bounds object is created on each call, so the total held by one call's bounds is
		// never shared with another call on this singleton bean.
		PageRowBounds page = new PageRowBounds(pageInfo);
		List<HisBalanceInfo> list = sqlSessionTemplate.selectList(NAMESPACE + "queryHisBalance", hisBalanceOutApiInfo, page);
		// The total comes from the same bounds object after selectList, so the page list and the
		// count belong to one query call.
		return new PageResult<HisBalanceInfo>(page.getTotal(), list);
	}

}
