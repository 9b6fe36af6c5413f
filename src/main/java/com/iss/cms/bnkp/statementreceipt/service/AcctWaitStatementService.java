/*
 * Declares one void operation taking an AcctStatementBO, returning no result.
 */
package com.iss.cms.bnkp.statementreceipt.service;

import com.iss.cms.bnkp.statement.bo.AcctStatementBO;

/**
 * 待对账数据查询 service
 */
public interface AcctWaitStatementService {

    void queryAcctWaitStatement(AcctStatementBO acctStatementBO);
}
