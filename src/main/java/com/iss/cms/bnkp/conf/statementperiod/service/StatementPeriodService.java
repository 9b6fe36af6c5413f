/*
 * Declares save, insert, update, delete, lookup by id, lookup by year and paged query for
 * statement periods, all exchanged as StatementPeriodBO.
 */
package com.iss.cms.bnkp.conf.statementperiod.service;

import com.iss.cms.bnkp.conf.statementperiod.service.bo.StatementPeriodBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 对账单账期 Service
 */
public interface StatementPeriodService {

    /**
     * Sits beside separate insert and update methods; which path it takes is decided by its
     * implementation.
     */
    void doSaveStatementPeriod(StatementPeriodBO statementPeriodBO);

    void updateStatementPeriod(StatementPeriodBO statementPeriodBO);

    void insertStatementPeriod(StatementPeriodBO statementPeriodBO);

    Integer deleteStatementPeriod(StatementPeriodBO statementPeriodBO);

    StatementPeriodBO queryStatementPeriodById(String id);

    /**
     * Returns a plain List for one year instead of a PageResult.
     */
    List<StatementPeriodBO> queryStatementPeriodByYear(Integer year);

    PageResult<StatementPeriodBO> queryStatementPeriodByPage(StatementPeriodBO statementPeriodBO, PageInfo pageInfo);
}
