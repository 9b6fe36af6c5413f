/*
 * Declares a single lookup of current balance information keyed by a CurBalanceInfo filter.
 */
package com.iss.cms.bnkp.api.dao;

import com.iss.cms.bnkp.api.dao.entity.CurBalanceInfo;

/**
 * 描述:当期余额信息查询Dao层
 *
 **/
public interface CurBalanceInfoOutDao {
    public CurBalanceInfo queryCurBalance( CurBalanceInfo curBalanceInfo);
}
