package com.iss.cms.bnkp.conf.statementperiod.dao;

import com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriod;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * Persistence for 结算期间 records. It is the only one of these DAOs with paging (entity plus
 * PageInfo, returning PageResult) and with a lookup by year. Lookup by id takes a plain string.
 */
public interface StatementPeriodDao {

	/**
	 * 保存结算期间
	 * 
	 * @param statementPeriod
	 * @return
	 */
	public Integer insertStatementPeriod(StatementPeriod statementPeriod);

	/**
	 * 更新结算期间
	 * 
	 * @param statementPeriod
	 * @return
	 */
	public Integer updateStatementPeriod(StatementPeriod statementPeriod);

	/**
	 * 根据id删除结算期间
	 * 
	 * @param statementPeriod
	 * @return
	 */
	public Integer deleteStatementPeriodById(StatementPeriod statementPeriod);

	/**
	 * 根据id查询结算日期
	 * 
	 * @param id
	 * @return
	 */
	public StatementPeriod queryStatementPeriodById(String id);

	/**
	 * 根据年份查询结算日期
	 * 
	 * @param statementPeriod
	 * @return
	 */
	public List<StatementPeriod> queryStatementPeriodListByYear(StatementPeriod statementPeriod);

	/**
	 * 分页查询结算期间
	 * 
	 * @param statementPeriod
	 * @param pageInfo
	 * @return
	 */
	public PageResult<StatementPeriod> queryStatementPeriodByPage(StatementPeriod statementPeriod, PageInfo pageInfo);

}
