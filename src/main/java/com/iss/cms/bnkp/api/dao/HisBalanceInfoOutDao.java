/*
 * Declares a paged query of historical balances that takes a HisBalanceOutApiInfo filter and
 * returns HisBalanceInfo rows together with a total.
 */
package com.iss.cms.bnkp.api.dao;

import com.iss.cms.bnkp.api.dao.entity.HisBalanceInfo;
import com.iss.cms.bnkp.api.dao.entity.HisBalanceOutApiInfo;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 描述:过往余额信息查询Dao层
 *
 **/
public interface  HisBalanceInfoOutDao {

    public PageResult<HisBalanceInfo> queryHisBalance(HisBalanceOutApiInfo apiInfo, PageInfo pageInfo);

}
