package com.iss.cms.bnkp.conf.statementperiod.dao;

import com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriodBank;

import java.util.List;

/**
 * Persistence for 结算期间(银行) records. Writes and list queries take a StatementPeriodBank, and lookup
 * by id takes a plain string. There are two separate list queries, queryStatementPeriodBankList
 * and queryStatementPeriodBank.
 */
public interface StatementPeriodBankDao {

	/**
	 * 保存结算期间(银行)
	 * 
	 * @param statementPeriodBank
	 * @return
	 */
	public Integer insertStatementPeriodBank(StatementPeriodBank statementPeriodBank);

	/**
	 * 更新结算期间(银行)
	 * 
	 * @param statementPeriodBank
	 * @return
	 */
	public Integer updateStatementPeriodBank(StatementPeriodBank statementPeriodBank);

	/**
	 * 根据id删除结算期间(银行)
	 * 
	 * @param statementPeriodBank
	 * @return
	 */
	public Integer deleteStatementPeriodBankById(StatementPeriodBank statementPeriodBank);

	/**
	 * 根据id查询结算日期(银行)
	 * 
	 * @param id
	 * @return
	 */
	public StatementPeriodBank queryStatementPeriodBankById(String id);

	/**
	 * 查询结算日期(银行)列表
	 * 
	 * @param statementPeriodBank
	 * @return
	 */
	public List<StatementPeriodBank> queryStatementPeriodBankList(StatementPeriodBank statementPeriodBank);

	/**
	 * 查询结算期间(银行)
	 * 
	 * @param statementPeriodBank
	 * @return
	 */
	public List<StatementPeriodBank> queryStatementPeriodBank(StatementPeriodBank statementPeriodBank);
}
