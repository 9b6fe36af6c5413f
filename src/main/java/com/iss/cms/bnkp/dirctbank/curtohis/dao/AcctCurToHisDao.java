/*
 * Data-access contract for account balances and transactions in a current set and a history set of
 * tables. It covers condition queries on both sets, copying current rows into history, deleting
 * current rows and single-record updates.
 */
package com.iss.cms.bnkp.dirctbank.curtohis.dao;

import com.iss.cms.bnkp.common.dao.entity.CurAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.CurAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;

import java.util.List;

public interface AcctCurToHisDao {
    /**
     * Every query, copy and delete method is driven by an AcctCurToHisQuery, whose fields the
     * implementing statements use to choose rows.
     */
    List<CurAcctTransInfo> queryAcctCurBankTransInfoByCondition(AcctCurToHisQuery query);

    public List<CurAcctBalance> queryAcctCurBankBalanceByCondition(AcctCurToHisQuery query);

    /**
     * The copy and delete methods return Integer row counts from the implementing statements
     * rather than the rows themselves.
     */
    Integer transAcctCurTransInfoToHis(AcctCurToHisQuery acctCurToHisQuery);

    Integer transAcctCurBalanceToHis(AcctCurToHisQuery acctCurToHisQuery);

    Integer deleteAcctCurBalance(AcctCurToHisQuery acctCurToHisQuery);

    Integer deleteAcctCurTrans(AcctCurToHisQuery acctCurToHisQuery);

    public Integer updateCurAcctBalance(CurAcctBalance curAcctBalance);

    /**
     * 交易数据表 更新
     *
     * @param curAcctTransInfo
     * @return
     */
    public Integer updateCurAcctTransInfo(CurAcctTransInfo curAcctTransInfo);

    /**
     * 余额历史 更新
     *
     * @param hisAcctBalance
     * @return
     */
    public Integer updateHisAcctBalance(HisAcctBalance hisAcctBalance);

    /**
     * The two history balance queries map to different statements in the implementation, so they
     * can select different rows for the same query object.
     */
    List<HisAcctBalance> queryHisBankBalanceByCondition(AcctCurToHisQuery query);

    List<HisAcctBalance> queryHisBankBalance(AcctCurToHisQuery query);

    List<HisAcctTransInfo> queryAcctHisBankTransInfoByCondition(AcctCurToHisQuery query);

    public Integer updateHisAcctTransInfo(HisAcctTransInfo hisAcctTransInfo);
}
