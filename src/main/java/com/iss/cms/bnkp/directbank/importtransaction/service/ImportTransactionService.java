/*
 * Imports one account's history transactions and pages the stored rows. Both methods are driven by
 * an ImportTransactionQueryBO.
 */
package com.iss.cms.bnkp.directbank.importtransaction.service;

import com.iss.cms.bnkp.directbank.importtransaction.bo.ImportTransactionBO;
import com.iss.cms.bnkp.directbank.importtransaction.bo.ImportTransactionQueryBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 直联账户历史交易导入 Service
 */
public interface ImportTransactionService {

    /**
     * Unlike the balance imports, this one returns a String to its caller. Its content is set by
     * the implementation.
     */
    String doImportDirctBankTrans(ImportTransactionQueryBO importBO);

    PageResult<ImportTransactionBO> queryDirectTransByPage(ImportTransactionQueryBO importBO, PageInfo pageInfo);
}
