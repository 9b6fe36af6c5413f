/*
 * Declares account-statement operations: insert; update by file name and path or by statement;
 * lookup by statement number or by an example BO; and building receipt data either from a list of
 * statements with a tenant id or from one statement with a waiting-receipt response.
 */
package com.iss.cms.bnkp.statement;

import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statementreceipt.bo.QueryWaitStatementReceiptResponseBO;

import java.util.List;

/**
 * 账户对账单 service
 */
public interface AcctStatementService {

    Integer insertAcctStatement(AcctStatementBO acctStatementBO);

    Integer updateAcctStatementByFileName(String fileName, String filePath);

    Integer updateAcctStatementByStatementNo(AcctStatementBO acctStatementBO);

    AcctStatementBO queryAcctStatementByStatementNo(String statementNo);

    List<AcctStatementBO> queryAcctStatementList(AcctStatementBO acctStatementBO);

    void createAcctStatementReceiptData(List<AcctStatementBO> acctStatementBOList, String tenantId);

    void createAcctWaitStatementReceiptData(AcctStatementBO acctStatementBO, QueryWaitStatementReceiptResponseBO waitBO);
}
