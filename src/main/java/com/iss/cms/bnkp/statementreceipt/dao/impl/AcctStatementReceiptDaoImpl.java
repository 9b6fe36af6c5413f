/*
 * Implements the statement-receipt data access by handing every call to a MyBatis
 * SqlSessionTemplate, with the mapped statement id built as NAMESPACE plus a statement name.
 * Writes return the affected-row count that insert, update or delete reports. Each paged query
 * wraps the caller's PageInfo in a new PageRowBounds, runs selectList with it, and then builds the
 * PageResult from that same bounds object's total and the returned list.
 */
package com.iss.cms.bnkp.statementreceipt.dao.impl;

import com.iss.cms.bnkp.statementreceipt.dao.AcctStatementReceiptDao;
import com.iss.cms.bnkp.statementreceipt.dao.entity.AcctStatementReceipt;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("acctStatementReceiptDao")
public class AcctStatementReceiptDaoImpl implements AcctStatementReceiptDao {
    /**
     * The trailing dot lets a plain statement name be appended, so NAMESPACE +
     * "insertAcctStatementReceipt" yields the fully qualified mapper id.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.statementreceipt.dao.entity.AcctStatementReceipt.";

    /**
     * Spring injects the template; every method here depends on it, so the class only works as a
     * Spring-managed bean.
     */
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertAcctStatementReceipt(final AcctStatementReceipt acctStatementReceipt) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertAcctStatementReceipt", acctStatementReceipt);
    }

    @Override
    public Integer deleteAcctStatementReceiptById(final AcctStatementReceipt acctStatementReceipt) {
        // The whole entity is passed as the parameter, so the mapped delete decides which of its
        // fields identify the row.
        int result = sqlSessionTemplate.delete(NAMESPACE + "deleteAcctStatementReceiptById", acctStatementReceipt);
        return result;
    }

    @Override
    public Integer updateAcctStatementReceipt(final AcctStatementReceipt acctStatementReceipt) {
        return sqlSessionTemplate.update(NAMESPACE + "updateAcctStatementReceipt", acctStatementReceipt);
    }

    @Override
    public List<AcctStatementReceipt> queryAcctStatementReceipt(final AcctStatementReceipt acctStatementReceipt) {
        // The mapper id used here is "queryAcctStatementReceiptList", not the method name, so
        // renaming either side needs care.
        return sqlSessionTemplate.selectList(NAMESPACE + "queryAcctStatementReceiptList", acctStatementReceipt);
    }

    @Override
    public AcctStatementReceipt queryAcctStatementReceiptById(final String id) {
        // The id is wrapped in an otherwise empty entity so the mapped statement receives the same
        // parameter type as the other statements; selectOne gives null when no row matches and
        // throws when more than one does.
        AcctStatementReceipt acctStatementReceipt = new AcctStatementReceipt();
        acctStatementReceipt.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryAcctStatementReceiptById", acctStatementReceipt);
    }

    @Override
    public PageResult<AcctStatementReceipt> queryAcctStatementReceiptByPage(final AcctStatementReceipt acctStatementReceipt, final PageInfo pageInfo) {
        // A fresh PageRowBounds is made per call, so paging state is never shared between
        // requests.
        final PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        final List<AcctStatementReceipt> list = sqlSessionTemplate.selectList(NAMESPACE + "queryAcctStatementReceiptByPage", acctStatementReceipt, pageRowBounds);
        // The total is read only after selectList has run with these bounds, so it belongs to this
        // query rather than to any earlier one.
        return new PageResult(pageRowBounds.getTotal(), list);
    }
    public PageResult<AcctStatementReceipt> queryAcctStatementReceiptResultByPage(final AcctStatementReceipt acctStatementReceipt,final PageInfo pageInfo) {
        final PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);

        // Same paging steps as above, but against the statement used for the generate-receipt page
        // list.
        final List<AcctStatementReceipt> list = sqlSessionTemplate.selectList(NAMESPACE + "queryAcctStatementReceiptResultByPage", acctStatementReceipt, pageRowBounds);
        return new PageResult(pageRowBounds.getTotal(), list);
    }
    public Integer updateStatementReceiptForFlagSend(AcctStatementReceipt acctStatementReceipt){
        return sqlSessionTemplate.update(NAMESPACE + "updateStatementReceiptForFlagSend", acctStatementReceipt);
    }

    public PageResult<AcctStatementReceipt> queryStatementReceiptForSendByPage(final AcctStatementReceipt acctStatementReceipt, final PageInfo pageInfo){
        final PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        // Each of the following paged queries differs only in the mapped statement it names; the
        // filter entity and paging handling are identical.
        final List<AcctStatementReceipt> list = sqlSessionTemplate.selectList(NAMESPACE + "queryStatementReceiptForSendByPage", acctStatementReceipt, pageRowBounds);
        return new PageResult(pageRowBounds.getTotal(), list);
    }
    public PageResult<AcctStatementReceipt> queryStatementReceiptForSendToBankByPage(final AcctStatementReceipt acctStatementReceipt, final PageInfo pageInfo){
        final PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        final List<AcctStatementReceipt> list = sqlSessionTemplate.selectList(NAMESPACE + "queryStatementReceiptForSendToBankByPage", acctStatementReceipt, pageRowBounds);
        return new PageResult(pageRowBounds.getTotal(), list);
    }
    public PageResult<AcctStatementReceipt> queryStatementReceiptForSynchronizeByPage(final AcctStatementReceipt acctStatementReceipt, final PageInfo pageInfo){
        final PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        final List<AcctStatementReceipt> list = sqlSessionTemplate.selectList(NAMESPACE + "queryStatementReceiptForSynchronizeByPage", acctStatementReceipt, pageRowBounds);
        return new PageResult(pageRowBounds.getTotal(), list);
    }
    public Integer lockStatementReceiptSendFlag(AcctStatementReceipt acctStatementReceipt){
        // Returns the number of rows the mapped update changed, which callers can check to see
        // whether any row was affected.
        return sqlSessionTemplate.update(NAMESPACE + "lockStatementReceiptSendFlag", acctStatementReceipt);
    }

    /**
     * 修改状态，用于对账单回执自动回执
     *  updateStatementStatusForAutoSendToBank
     * @param acctStatementReceipt
     * @return
     */
    public Integer updateStatementStatusForAutoSendToBank(AcctStatementReceipt acctStatementReceipt){
        // Passes the entity straight to the mapped update; which fields are set and matched is
        // decided by that statement.
        return sqlSessionTemplate.update(NAMESPACE + "updateStatementStatusForAutoSendToBank", acctStatementReceipt);
    }

    @Override
    public Integer updateAcctStatementReceiptAfterSync(AcctStatementReceipt acctStatementReceipt) {
        // Returns the affected-row count from the mapped post-sync update.
        return sqlSessionTemplate.update(NAMESPACE + "updateAcctStatementReceiptAfterSync", acctStatementReceipt);
    }
}
