package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;

/**
 * Mirrors CurAcctTransInfoDao for history records: insert, delete by entity, lookup by id, and
 * lookup by condition fields.
 */
public interface HisAcctTransInfoDao
{
	/**
	 * 新增一条信息
	 * @param hisAcctTransInfo 待新增信息
	 */
	Integer insertHisAcctTransInfo(HisAcctTransInfo hisAcctTransInfo);
	
	/**
     * 根据id删除对象
     * @param hisAcctTransInfo 待删除信息
     */
	Integer deleteHisAcctTransInfoById(HisAcctTransInfo hisAcctTransInfo);
    /**
     * 根据id获取对象
     * @return HisAcctTransInfo
     */
	HisAcctTransInfo queryHisAcctTransInfoById(String id);
	
	/**
	 * 根据执行流水号+集团行号获取对象
	 * @param hisAcctTransInfo 查询条件
	 * @return hisAcctTransInfo
	 */
	HisAcctTransInfo queryHisAcctTransInfoByTransInfoNo(HisAcctTransInfo hisAcctTransInfo);
}
