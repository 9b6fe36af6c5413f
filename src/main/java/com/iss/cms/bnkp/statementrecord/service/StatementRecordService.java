/*
 * Declares the statement query record operations: insert and update each return an Integer, and
 * records are read back one by id or as a list that matches a given StatementRecordBO.
 */
package com.iss.cms.bnkp.statementrecord.service;

import com.iss.cms.bnkp.statementrecord.bo.StatementRecordBO;

import java.util.List;

/**
 * 对账单查询记录 service
 */
public interface StatementRecordService {

    Integer insertStatementRecord(StatementRecordBO statementRecordBO);

    Integer updateStatementRecord(StatementRecordBO statementRecordBO);

    StatementRecordBO queryStatementRecordById(String id);

    List<StatementRecordBO> queryStatementRecordList(StatementRecordBO statementRecordBO);
}
