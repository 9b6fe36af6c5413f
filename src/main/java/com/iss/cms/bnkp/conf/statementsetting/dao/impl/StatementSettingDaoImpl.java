/*
 * Maps each statement-setting data call onto a MyBatis statement through the shared
 * SqlSessionTemplate, building each statement id from a fixed namespace plus a name. Write calls
 * return the template's affected-row count, list queries pass the entity as the filter, and the
 * paged query reads its total from the row bounds it supplied.
 */
package com.iss.cms.bnkp.conf.statementsetting.dao.impl;

import com.iss.cms.bnkp.conf.statementsetting.dao.StatementSettingDao;
import com.iss.cms.bnkp.conf.statementsetting.dao.entity.StatementSetting;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository(value="statementSettingDao")
public class StatementSettingDaoImpl implements StatementSettingDao {

	/**
	 * Prefix of every statement id; the trailing dot makes NAMESPACE + "insertStatementSetting"
	 * name the insertStatementSetting statement within this namespace.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.conf.statementsetting.dao.entity.StatementSetting.";
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public Integer insertStatementSetting(StatementSetting statementSetting) {
		return sqlSessionTemplate.insert(NAMESPACE+"insertStatementSetting", statementSetting);
	}

	@Override
	public Integer deleteStatementSettingById(StatementSetting statementSetting) {
		return sqlSessionTemplate.delete(NAMESPACE+"deleteStatementSettingById", statementSetting);
	}

	@Override
	public Integer updateStatementSetting(StatementSetting statementSetting) {
		return sqlSessionTemplate.update(NAMESPACE+"updateStatementSetting", statementSetting);
	}

	@Override
	public List<StatementSetting> queryStatementSetting(
			StatementSetting statementSetting) {
		// The mapped statement used here is queryStatementSettingList, not a name matching this
		// method.
		return sqlSessionTemplate.selectList(NAMESPACE+"queryStatementSettingList", statementSetting);
	}

	@Override
	public StatementSetting queryStatementSettingById(String id) {
		// The id is wrapped in an entity so the statement receives the same parameter type as the
		// other calls.
		StatementSetting statementSetting=new StatementSetting();
		statementSetting.setId(id);
		return sqlSessionTemplate.selectOne(NAMESPACE+"queryStatementSettingById", statementSetting);
	}



	@Override
	public PageResult<StatementSetting> queryStatementSettingByPage(
			StatementSetting statementSetting, PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<StatementSetting> statementSettingList = sqlSessionTemplate.
				selectList(NAMESPACE+"queryStatementSettingByPage", statementSetting,pageRowBounds);
		// The total comes from the same PageRowBounds that was handed to selectList and is read
		// only after that query has run.
		return new PageResult<StatementSetting>(pageRowBounds.getTotal(), statementSettingList);
	}

}
