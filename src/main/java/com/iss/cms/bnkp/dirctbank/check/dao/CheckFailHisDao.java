/*
 * Declares the persistence operations for reconciliation failure history records: insert, query by
 * condition and delete by primary key.
 */
package com.iss.cms.bnkp.dirctbank.check.dao;

import com.iss.cms.bnkp.dirctbank.check.dao.entity.CheckFailHis;

import java.util.List;

/**
 * 对账失败历史结果dao层
 */
public interface CheckFailHisDao {

	public Integer insertCheckFailHis(CheckFailHis checkFailHis);

	/**
	 * 根据条件查询对账失败数据
	 * 
	 * @param checkFailHis
	 *            查询条件
	 */
	public List<CheckFailHis> queryCheckFailHis(CheckFailHis checkFailHis);

	/**
	 * 根据id主键删除对账失败数据
	 * 
	 * @param checkFailHis
	 *            含主键id的对账失败数据
	 */
	public Integer deleteCheckFailById(CheckFailHis checkFailHis);
}
