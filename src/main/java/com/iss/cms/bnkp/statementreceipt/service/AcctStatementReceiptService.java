/*
 * Declares receipt operations: insert and update returning Integer, sending by an id array,
 * queries returning id or receipt lists, and synchronising results by ids.
 */
package com.iss.cms.bnkp.statementreceipt.service;

import com.iss.cms.bnkp.statementreceipt.bo.AcctStatementReceiptBO;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 账户对账单回执 service
 */
public interface AcctStatementReceiptService {

    Integer insertAcctStatementReceipt(AcctStatementReceiptBO acctStatementReceiptBO);

    Integer updateAcctStatementReceipt(AcctStatementReceiptBO acctStatementReceiptBO);

    String doSendStatementReceipt(String[] idArr);

    List<String> queryStatementReceiptForSend(AcctStatementReceiptBO acctStatementReceiptBO);

    List<AcctStatementReceiptBO> queryStatementReceiptForSendToBank(AcctStatementReceiptBO acctStatementReceiptBO);

    /**
     * Returns nothing and takes a CountDownLatch, so completion can only be signalled through that
     * latch.
     */
    void asynSendBankStatementReceipt(List<AcctStatementReceiptBO> acctStatementReceiptBOList, CountDownLatch countDownLatch);

    List<AcctStatementReceiptBO> queryStatementReceiptForSynchronize(AcctStatementReceiptBO acctStatementReceiptBO);

    void synchronizeStatementReceiptResult(String[] idArr);
}
