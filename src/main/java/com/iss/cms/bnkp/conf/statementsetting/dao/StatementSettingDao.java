package com.iss.cms.bnkp.conf.statementsetting.dao;

import com.iss.cms.bnkp.conf.statementsetting.dao.entity.StatementSetting;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 对账单参数设置dao
 * 包路径： com.iss.cms.bnkp.conf.statementsetting.dao
 * 类名称： StatementSettingDao
 */
public interface StatementSettingDao {

	/**
	 * @Description 添加设置参数 
	 *
	 * @param statementSetting
	 * @return
	 */
	Integer insertStatementSetting(StatementSetting statementSetting);
	
	/**
	 * @Description 根据id删除对账单参数设置
	 *  
	 * @param statementSetting
	 * @return
	 */
	Integer deleteStatementSettingById(StatementSetting statementSetting);
	
	/**
	 * @Description 根据id更新
	 *  
	 * @param statementSetting
	 * @return
	 */
	Integer updateStatementSetting(StatementSetting statementSetting);
	
	
	/**
	 * @Description 条件查询
	 *  
	 * @param statementSetting
	 * @return
	 */
	List<StatementSetting> queryStatementSetting(StatementSetting statementSetting);
	
	/**
	 * @Description 根据id查询
	 *  
	 * @param id
	 * @return
	 */
	public StatementSetting queryStatementSettingById(String id);

	

	/**
	 * @Description 分页查询对账单参数设置
	 *
	 * @param statementSetting
	 * @param pageInfo
	 * @return
	 */
	PageResult<StatementSetting> queryStatementSettingByPage(StatementSetting statementSetting, PageInfo pageInfo);
}
