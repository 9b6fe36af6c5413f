/*
 * Declares listing detail rows by period id, saving detail rows from a period id, year and period
 * number, and updating one detail row.
 */
package com.iss.cms.bnkp.conf.statementperiod.service;

import com.iss.cms.bnkp.conf.statementperiod.service.bo.StatementPeriodDetailBO;

import java.util.List;

/**
 * 对账单账期明细 Service
 */
public interface StatementPeriodDetailService {

    List<StatementPeriodDetailBO> queryStatementPeriodDetailByPeriodId(String periodId);

    void saveStatementPeriodDetail(String periodId, Integer year, Integer period);

    void updateStatementPeriodDetail(StatementPeriodDetailBO statementPeriodDetailBO);
}
