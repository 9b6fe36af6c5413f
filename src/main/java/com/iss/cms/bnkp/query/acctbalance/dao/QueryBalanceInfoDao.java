package com.iss.cms.bnkp.query.acctbalance.dao;

import com.iss.cms.bnkp.query.acctbalance.dao.entity.QueryBalanceInfo;
import com.iss.cms.bnkp.query.acctbalance.dao.entity.QueryBalanceInfoParam;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 处理银行账户的dao层接口
 */
public interface QueryBalanceInfoDao {
    /**
     * 分页查询处理银行账户列表
     * 
     * @param queryBalanceInfoParam param
     * @param pageInfo pageInfo
     * @return PageResult<QueryBalanceInfo>
     */
    public PageResult<QueryBalanceInfo> queryBalanceInfoByPage(QueryBalanceInfoParam queryBalanceInfoParam, PageInfo pageInfo);
}
