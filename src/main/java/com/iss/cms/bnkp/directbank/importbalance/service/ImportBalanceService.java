/*
 * Pairs an import that returns nothing with a paged query. Both take the same ImportBalanceQueryBO
 * filter.
 */
package com.iss.cms.bnkp.directbank.importbalance.service;

import com.iss.cms.bnkp.directbank.importbalance.bo.ImportBalanceBO;
import com.iss.cms.bnkp.directbank.importbalance.bo.ImportBalanceQueryBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 直联账户历史余额导入 Service
 */
public interface ImportBalanceService {

    void doImportDirctBankBalance(ImportBalanceQueryBO importBalanceQueryBO);

    /**
     * Pages with a separate PageInfo argument and returns ImportBalanceBO rows.
     */
    PageResult<ImportBalanceBO> queryDirectBalanceByPage(ImportBalanceQueryBO importBalanceQueryBO, PageInfo pageInfo);
}
