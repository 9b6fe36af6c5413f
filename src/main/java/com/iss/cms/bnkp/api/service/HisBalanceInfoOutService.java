package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.HisBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.ResultHisBalanceInfo;
import com.iss.finance.pagehelper.PageInfo;

/**
 * Stored history balances of one account, paged, for other modules.
 */
public interface HisBalanceInfoOutService {

    ResultHisBalanceInfo queryHisBalance(HisBalanceInfoBO hisBalanceInfoBO, PageInfo pageInfo);
}
