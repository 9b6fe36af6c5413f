package com.iss.cms.bnkp.conf.statementperiod.dao;

import com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriodDetail;

import java.util.List;

/**
 * Persistence for 结算期间明细 records. There is no lookup by id or paging, and every method takes a
 * StatementPeriodDetail.
 */
public interface StatementPeriodDetailDao {

	/**
	 * 查询结算期间明细列表
	 * 
	 * @param statementPeriodDetail
	 * @return
	 */
	public List<StatementPeriodDetail> queryStatementPeriodDetailList(StatementPeriodDetail statementPeriodDetail);

	/**
	 * 删除
	 * 
	 * @param statementPeriodDetail
	 * @return
	 */
	public Integer deleteStatementPeriodDetail(StatementPeriodDetail statementPeriodDetail);

	/**
	 * 新增
	 * 
	 * @param statementPeriodDetail
	 * @return
	 */
	public Integer insertStatementPeriodDetail(StatementPeriodDetail statementPeriodDetail);

	/**
	 * 更新
	 * 
	 * @param statementPeriodDetail
	 * @return
	 */
	public Integer updateStatementPeriodDetail(StatementPeriodDetail statementPeriodDetail);

}
