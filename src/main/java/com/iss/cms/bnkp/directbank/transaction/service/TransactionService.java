/*
 * Pages through today's transactions for one account. Paging and filter travel together in a
 * TransactionBO rather than in a separate PageInfo.
 */
package com.iss.cms.bnkp.directbank.transaction.service;

import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.directbank.transaction.service.bo.TransactionBO;
import com.iss.finance.pagehelper.PageResult;

/**
 * 当日交易查询 Service
 */
public interface TransactionService {

    PageResult<AcctTransInfoBO> queryAccountCurrentTransaction(TransactionBO queryAccountBO);
}
