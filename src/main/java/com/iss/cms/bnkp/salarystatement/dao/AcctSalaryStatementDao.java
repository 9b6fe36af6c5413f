/*
 * Declares the persistence operations for salary statement records: single-record insert, delete,
 * update and lookups, a filtered list, a paged query, and a batch update of a list. Most methods
 * take an AcctSalaryStatement as both filter and value carrier.
 */
package com.iss.cms.bnkp.salarystatement.dao;

import com.iss.cms.bnkp.salarystatement.dao.entity.AcctSalaryStatement;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

public interface AcctSalaryStatementDao {

    Integer insertAcctSalaryStatement(AcctSalaryStatement acctSalaryStatement);

    Integer deleteAcctSalaryStatementById(AcctSalaryStatement acctSalaryStatement);

    Integer updateAcctSalaryStatement(AcctSalaryStatement acctSalaryStatement);

    List<AcctSalaryStatement> queryAcctSalaryStatement(AcctSalaryStatement acctSalaryStatement);

    /**
     * The only lookup that takes a bare id string rather than an entity as its parameter.
     */
    AcctSalaryStatement queryAcctSalaryStatementById(String acctSalaryStatementId);

    /**
     * Returns one page of matches together with the total match count held by the PageResult.
     */
    PageResult<AcctSalaryStatement> queryAcctSalaryStatementByPage(AcctSalaryStatement acctSalaryStatement, PageInfo pageInfo);

    AcctSalaryStatement queryOneAcctSalaryStatementByMainOrderNo(AcctSalaryStatement acctSalaryStatement);

    List<AcctSalaryStatement> queryAcctSalaryStatementForQueryResult(AcctSalaryStatement acctSalaryStatement);

    int updateAcctSalaryStatementListAfterSync(List<AcctSalaryStatement> acctSalaryStatementList);

    int updateAcctSalaryStatementAfterQuery(AcctSalaryStatement acctSalaryStatement);

    int updateAcctSalaryStatementFilePath(AcctSalaryStatement acctSalaryStatement);
    
    /**
     * 通过对账单号查询对账记录
     */
    AcctSalaryStatement queryAcctSalaryStatementByStatementNo(AcctSalaryStatement acctSalaryStatement);

}
