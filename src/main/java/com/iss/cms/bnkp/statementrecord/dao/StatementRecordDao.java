/*
 * Declares the data-access operations for statement records. Insert, delete, update and list
 * queries take an entity as values or criteria, the single lookup takes an id, and the paged query
 * pairs criteria with page settings.
 */
package com.iss.cms.bnkp.statementrecord.dao;

import com.iss.cms.bnkp.statementrecord.dao.entity.StatementRecord;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

public interface StatementRecordDao {
    Integer insertStatementRecord(StatementRecord statementRecord);
    Integer deleteStatementRecordById(StatementRecord statementRecord);
    Integer updateStatementRecord(StatementRecord statementRecord);
    List<StatementRecord> queryStatementRecord(StatementRecord statementRecord);
    StatementRecord queryStatementRecordById(String id);
    PageResult<StatementRecord> queryStatementRecordByPage(StatementRecord statementRecord, PageInfo pageInfo );
}
