/*
 * Imports and pages history balances over an org's accounts, with one ImportHisBalanceBO filter
 * for both. The query returns QueryBalanceInfoBO rows, not ImportBalanceBO rows.
 */
package com.iss.cms.bnkp.directbank.importbalance.service;

import com.iss.cms.bnkp.directbank.importbalance.bo.ImportHisBalanceBO;
import com.iss.cms.bnkp.query.acctbalance.service.bo.QueryBalanceInfoBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 导入直联历史余额 Service (the accounts of an org scope)
 */
public interface ImportHisBalanceService {

    void doImportHisBalance(ImportHisBalanceBO importHisBalanceBO);

    PageResult<QueryBalanceInfoBO> queryImportHisBalanceByPage(ImportHisBalanceBO importHisBalanceBO, PageInfo pageInfo);
}
