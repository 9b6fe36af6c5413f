/*
 * Declares two per-bank operations that return nothing: one takes a salary-statement record and
 * the other takes a statement setting, so any effect happens inside the implementations.
 */
package com.iss.cms.bnkp.salarystatementfile.service;

import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.salarystatement.service.bo.AcctSalaryStatementBO;

/**
 * 代发工资对账单文件 (one bean per bank, chosen by SalaryStatementFileFactory)
 */
public interface SalaryStatementFileService {

    void querySalaryStatementFile(AcctSalaryStatementBO acctSalaryStatementBO);

    void parsingSalaryStatementFile(StatementSettingBO statementSettingBO);
}
