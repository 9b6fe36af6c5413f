/*
 * Implements AcctCurToHisDao by sending each method to a MyBatis statement through the injected
 * SqlSessionTemplate. Statement ids are built as NAMESPACE plus a statement name, which for every
 * method except queryHisBankBalance is the method's own name. Select methods return the mapped
 * lists. Copy methods go through insert, delete methods through delete and update methods through
 * update, each returning the row count MyBatis reports.
 */
package com.iss.cms.bnkp.dirctbank.curtohis.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.CurAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.CurAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.AcctCurToHisDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("acctCurToHisDao")
public class AcctCurToHisDaoImpl implements AcctCurToHisDao {
    /**
     * The trailing dot separates namespace and statement name. The prefix must match the mapper
     * namespace, or every call fails at run time for lack of the statement.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery.";
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public List<CurAcctTransInfo> queryAcctCurBankTransInfoByCondition(AcctCurToHisQuery query) {
        return this.sqlSessionTemplate.selectList(NAMESPACE + "queryAcctCurBankTransInfoByCondition",query);
    }

    @Override
    public List<CurAcctBalance> queryAcctCurBankBalanceByCondition(AcctCurToHisQuery query) {
        return this.sqlSessionTemplate.selectList(NAMESPACE + "queryAcctCurBankBalanceByCondition",query);
    }

    @Override
    public Integer transAcctCurTransInfoToHis(AcctCurToHisQuery acctCurToHisQuery) {
        // The copy into history runs as an insert statement, so the result counts inserted rows.
        return this.sqlSessionTemplate.insert(NAMESPACE + "transAcctCurTransInfoToHis",acctCurToHisQuery);
    }

    @Override
    public Integer transAcctCurBalanceToHis(AcctCurToHisQuery acctCurToHisQuery) {
        return this.sqlSessionTemplate.insert(NAMESPACE + "transAcctCurBalanceToHis",acctCurToHisQuery);
    }

    @Override
    public Integer deleteAcctCurBalance(AcctCurToHisQuery acctCurToHisQuery) {
        // The result counts deleted current balance rows, and 0 means the query matched none.
        return this.sqlSessionTemplate.delete(NAMESPACE + "deleteAcctCurBalance",acctCurToHisQuery);
    }

    @Override
    public Integer deleteAcctCurTrans(AcctCurToHisQuery acctCurToHisQuery) {
        return this.sqlSessionTemplate.delete(NAMESPACE + "deleteAcctCurTrans",acctCurToHisQuery);
    }

    /**
     * 余额数据表 更新
     *
     * @param curAcctBalance
     * @return
     */
    @Override
    public Integer updateCurAcctBalance(CurAcctBalance curAcctBalance) {
        // The result is the number of rows updated, for example 0 when no balance row matches the
        // object.
        return this.sqlSessionTemplate.update(NAMESPACE + "updateCurAcctBalance",curAcctBalance);
    }

    /**
     * 交易数据表 更新
     *
     * @param curAcctTransInfo
     * @return
     */
    @Override
    public Integer updateCurAcctTransInfo(CurAcctTransInfo curAcctTransInfo) {
        return this.sqlSessionTemplate.update(NAMESPACE + "updateCurAcctTransInfo",curAcctTransInfo);
    }

    /**
     * 余额历史 更新
     *
     * @param hisBalance
     * @return
     */
    @Override
    public Integer updateHisAcctBalance(HisAcctBalance hisBalance) {
        // Only history balance rows are affected here. Current balances go through
        // updateCurAcctBalance instead.
        return this.sqlSessionTemplate.update(NAMESPACE + "updateHisAcctBalance",hisBalance);
    }

    @Override
    public List<HisAcctBalance> queryHisBankBalanceByCondition(AcctCurToHisQuery query) {
        return this.sqlSessionTemplate.selectList(NAMESPACE +"queryHisBankBalanceByCondition",query);
    }

    @Override
    public List<HisAcctBalance> queryHisBankBalance(AcctCurToHisQuery query) {
        // The statement name here is queryHisBankBalanceList, not the method name, so renaming
        // either the method or the statement needs care to keep the mapping intact.
        return this.sqlSessionTemplate.selectList(NAMESPACE + "queryHisBankBalanceList",query);
    }

    @Override
    public List<HisAcctTransInfo> queryAcctHisBankTransInfoByCondition(AcctCurToHisQuery query) {
        return this.sqlSessionTemplate.selectList(NAMESPACE + "queryAcctHisBankTransInfoByCondition",query);
    }

    /**
     * 交易数据表 更新
     *
     * @param hisAcctTransInfo
     * @return
     */
    @Override
    public Integer updateHisAcctTransInfo(HisAcctTransInfo hisAcctTransInfo) {
        // This matches a statement under this class's namespace. It is separate from the method of
        // the same name in CommonDirctbankDaoImpl, which uses another namespace.
        return this.sqlSessionTemplate.update(NAMESPACE + "updateHisAcctTransInfo",hisAcctTransInfo);
    }
}
