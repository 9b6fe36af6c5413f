/*
 * Declares the one paged balance query, where a QueryBalanceInfoBO is both the filter passed in
 * and the type of each row returned.
 */
package com.iss.cms.bnkp.query.acctbalance.service;

import com.iss.cms.bnkp.query.acctbalance.service.bo.QueryBalanceInfoBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * Balance list with data authority.
 */
public interface QueryBalanceInfoService {

    PageResult<QueryBalanceInfoBO> queryBalanceInfoByPage(QueryBalanceInfoBO queryBalanceInfoBO, PageInfo pageInfo);
}
