/*
 * Declares one void query operation taking an AcctStatementBO, with no return value.
 */
package com.iss.cms.bnkp.statementreceipt.service;

import com.iss.cms.bnkp.statement.bo.AcctStatementBO;

/**
 * 招行云直联待对账数据查询 service
 */
public interface CMBCAcctWaitStatementService {

    void queryCMBCAcctWaitStatement(AcctStatementBO acctStatementBO);
}
