/*
 * Implements the statement record DAO by forwarding each call to a MyBatis SqlSessionTemplate,
 * which addresses each mapped statement as the shared namespace plus a statement id. The write
 * methods return the affected row count that the session reports, and the paged query returns a
 * total together with its rows.
 */
package com.iss.cms.bnkp.statementrecord.dao.impl;

import com.iss.cms.bnkp.statementrecord.dao.StatementRecordDao;
import com.iss.cms.bnkp.statementrecord.dao.entity.StatementRecord;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("statementRecordDao")
public class StatementRecordDaoImpl implements StatementRecordDao {
    /**
     * Prefix for every statement id. Its trailing dot joins it to the names below, so it must
     * match the mapper's namespace exactly.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.statementrecord.dao.entity.StatementRecord.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertStatementRecord(StatementRecord statementRecord) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertStatementRecord", statementRecord);
    }

    @Override
    public Integer deleteStatementRecordById(StatementRecord statementRecord) {
        int result = sqlSessionTemplate.delete(NAMESPACE + "deleteStatementRecordById", statementRecord);
        return result;
    }

    @Override
    public Integer updateStatementRecord(StatementRecord statementRecord) {
        return sqlSessionTemplate.update(NAMESPACE + "updateStatementRecord", statementRecord);
    }

    @Override
    public List<StatementRecord> queryStatementRecord(StatementRecord statementRecord) {
        // The statement id used here is queryStatementRecordList, which differs from the method's
        // name.
        return sqlSessionTemplate.selectList(NAMESPACE + "queryStatementRecordList", statementRecord);
    }

    @Override
    public StatementRecord queryStatementRecordById(String id) {
        // The id is wrapped in an entity so that the mapped statement receives an object parameter
        // with an id property.
        StatementRecord statementRecord = new StatementRecord();
        statementRecord.setId(id);
        return (StatementRecord) sqlSessionTemplate.selectOne(NAMESPACE + "queryStatementRecordById", statementRecord);
    }

    @Override
    public PageResult<StatementRecord> queryStatementRecordByPage(StatementRecord statementRecord, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<StatementRecord> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryStatementRecordByPage", statementRecord, pageRowBounds);
        // The total is read from the same row bounds object that was passed to selectList, after
        // the query has run.
        return new PageResult<StatementRecord>(pageRowBounds.getTotal(), directDiscountList);
    }
}
