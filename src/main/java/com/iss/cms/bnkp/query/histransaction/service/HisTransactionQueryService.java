/*
 * Declares history transaction reads: one record by id, a paged list and a receipt lookup, each
 * driven by an id or a HisTransactionQueryBO, plus a file download.
 */
package com.iss.cms.bnkp.query.histransaction.service;

import com.iss.cms.bnkp.interfaces.service.bo.ReceiptRelativeResponseBO;
import com.iss.cms.bnkp.query.histransaction.bo.HisTransactionQueryBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import javax.servlet.http.HttpServletResponse;

/**
 * History transactions with data authority, their receipts, and the receipt file download.
 */
public interface HisTransactionQueryService {

    HisTransactionQueryBO queryHisTransInfoById(String id);

    PageResult<HisTransactionQueryBO> queryHisTransInfoByPage(HisTransactionQueryBO hisTransinfoQueryBO, PageInfo pageInfo);

    ReceiptRelativeResponseBO queryReceiptInfoBySerialNo(HisTransactionQueryBO hisTransinfoQueryBO);

    /**
     * Returns nothing, so its output reaches the caller only through the response it writes to.
     */
    void downloadFile(HttpServletResponse response, String fileName, String filePath);
}
