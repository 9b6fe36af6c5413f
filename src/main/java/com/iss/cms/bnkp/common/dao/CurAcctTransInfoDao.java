package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.CurAcctTransInfo;

/**
 * Besides lookup by id, a record can be fetched by the fields set on a CurAcctTransInfo passed as
 * the condition.
 */
public interface CurAcctTransInfoDao
{
	/**
	 * 新增一条信息
	 * @param curAcctTransInfo 待新增信息
	 */
	Integer insertCurAcctTransInfo(CurAcctTransInfo curAcctTransInfo);
	
	/**
     * 根据id删除对象
     * @param curAcctTransInfo 待删除信息
     */
	Integer deleteCurAcctTransInfoById(CurAcctTransInfo curAcctTransInfo);

    /**
     * 根据id获取对象
     * @return CurAcctTransInfo curAcctTransInfo
     */
	CurAcctTransInfo queryCurAcctTransInfoById(String id);
	
	/**
	 * 根据执行流水号+集团行号获取对象
	 * @param curAcctTransInfo 查询条件
	 * @return CurAcctTransInfo
	 */
	CurAcctTransInfo queryCurAcctTransInfoByTransInfoNo(CurAcctTransInfo curAcctTransInfo);
}
