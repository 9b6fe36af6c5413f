package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;

/**
 * Delete takes the whole entity, while the id lookup takes only a String key.
 */
public interface HisAcctBalanceDao
{
	/**
	 * 新增一条信息
	 * @param hisAcctBalance 待新增信息
	 */
	Integer insertHisAcctBalance(HisAcctBalance hisAcctBalance);
	
	/**
     * 根据id删除对象
     * @param hisAcctBalance 待删除信息
     */
	Integer deleteHisAcctBalanceById(HisAcctBalance hisAcctBalance);
	
  
    /**
     * 根据id获取对象
     * @return HisAcctBalance HisAcctBalance
     */
	HisAcctBalance queryHisAcctBalanceById(String id);
}
