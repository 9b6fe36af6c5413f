package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.ImmediateBalanceParamBO;
import com.iss.cms.bnkp.api.service.bo.QueryBalanceDetail;
import com.iss.cms.bnkp.api.service.bo.QueryBalanceInfoBO;

import java.util.List;

/**
 * Stored balances, and balances asked of the bank now, for other modules.
 */
public interface QueryBalanceInfoApiService {

    List<QueryBalanceDetail> queryBalanceInfo(QueryBalanceInfoBO queryBalanceInfoBO);

    List<QueryBalanceDetail> queryImmediateBalanceInfo(List<ImmediateBalanceParamBO> immediateBalanceParamList, String tenantId);
}
