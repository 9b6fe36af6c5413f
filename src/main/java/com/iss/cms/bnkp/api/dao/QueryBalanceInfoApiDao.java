package com.iss.cms.bnkp.api.dao;

import com.iss.cms.bnkp.api.dao.entity.QueryBalanceApiInfo;
import com.iss.cms.bnkp.api.dao.entity.QueryBalanceInfo;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 描述:银行余额信息查询Dao层
 **/
public interface QueryBalanceInfoApiDao {

    /**
     * 查询银行余额信息
     * @param queryBalanceApiInfo 要查询的实体
     * @return 返回银行余额信息
     */
    public PageResult<QueryBalanceInfo> queryBalanceInfoByPage(QueryBalanceApiInfo queryBalanceApiInfo, PageInfo pageInfo);

}
