/*
 * Declares the salary statement operations over AcctSalaryStatementBO. They cover record changes
 * that return an Integer, lookups and a paged list, and bank-facing steps that take an account,
 * ids or dates and return instructions or a String.
 */
package com.iss.cms.bnkp.salarystatement.service;

import com.iss.cms.bnkp.instruction.batch.bo.BatchInstructionBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.salarystatement.service.bo.AcctSalaryStatementBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 代发工资对账单 Service
 */
public interface AcctSalaryStatementService {

    Integer insertAcctSalaryStatement(AcctSalaryStatementBO acctSalaryStatementBO);

    Integer deleteAcctSalaryStatementById(AcctSalaryStatementBO acctSalaryStatementBO);

    Integer updateAcctSalaryStatement(AcctSalaryStatementBO acctSalaryStatementBO);

    AcctSalaryStatementBO queryAcctSalaryStatementById(String id);

    PageResult<AcctSalaryStatementBO> queryAcctSalaryStatementByPage(AcctSalaryStatementBO acctSalaryStatementBO, PageInfo pageInfo);

    Integer saveAcctSalaryStatement(AcctSalaryStatementBO acctSalaryStatementBO);

    AcctSalaryStatementBO queryAcctSalaryStatementByMainOrderNo(AcctSalaryStatementBO acctSalaryStatementBO);

    /**
     * Takes bank type, account number and begin date as separate Strings, so the signature
     * enforces no format.
     */
    List<BatchInstructionBO> queryAcctSalaryStatementInstruction(String bankType, String accountNo, String beginDate);

    List<AcctSalaryStatementBO> queryAcctSalaryStatementForQueryResult(AcctSalaryStatementBO acctSalaryStatementBO);

    String syncBankSalaryStatementQueryResult(List<String> ids);

    /**
     * Returns BatchInstructionBO rows, the same type queryAcctSalaryStatementInstruction returns,
     * for an account from a begin date.
     */
    List<BatchInstructionBO> createAcctSalaryStatement(AcctDetailInfoResponseBO account, String beginDate);

    String queryBankSalaryStatement(String id);
}
