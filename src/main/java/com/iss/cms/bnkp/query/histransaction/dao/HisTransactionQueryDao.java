package com.iss.cms.bnkp.query.histransaction.dao;

import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.query.histransaction.dao.entity.HisTransactionQuery;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 银行账户历史交易查询 Dao
 */
public interface HisTransactionQueryDao {

    /**
     * 根据id获取银行账户历史交易信息
     * @param id
     * @return
     */
    public HisTransactionQuery queryHisTransInfoById(String id);

    /**
     * 分页获取银行账户历史交易信息
     * @param newHisTransinfoQuery
     * @param pageInfo
     * @return
     */
    public PageResult<HisTransactionQuery> queryHisTransInfoByPage(HisTransactionQuery newHisTransinfoQuery, PageInfo pageInfo);

    /**
     * 更新银行账户历史交易信息
     * @param hisAcctTransInfo
     * @return
     */
    public Integer updateHisAcctTransInfo(HisAcctTransInfo hisAcctTransInfo);

}
