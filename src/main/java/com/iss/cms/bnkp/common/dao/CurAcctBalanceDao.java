package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.CurAcctBalance;

/**
 * Delete takes the whole entity, while the id lookup takes only a String key.
 */
public interface CurAcctBalanceDao
{
	/**
	 * 新增一条信息
	 * @param curAcctBalance 待新增信息
	 */
	Integer insertCurAcctBalance(CurAcctBalance curAcctBalance);
	
	/**
     * 根据id删除对象
     * @param curAcctBalance 待删除信息
     */
	Integer deleteCurAcctBalanceById(CurAcctBalance curAcctBalance);
	
  
    /**
     * 根据id获取对象
     * @return CurAcctBalance curAcctBalance
     */
	CurAcctBalance queryCurAcctBalanceById(String id);
}
