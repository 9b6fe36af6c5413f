/*
 * Declares insert, delete, update, lookup by id, a paged query and an unpaged list query for
 * statement settings, each using StatementSettingBO.
 */
package com.iss.cms.bnkp.conf.statementsetting.service;

import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 对账单参数设置 Service
 */
public interface StatementSettingService {

    Integer insertStatementSetting(StatementSettingBO statementSettingBO);

    /**
     * Takes the whole BO rather than a bare id string.
     */
    Integer deleteStatementSettingById(StatementSettingBO statementSettingBO);

    Integer updateStatementSetting(StatementSettingBO statementSettingBO);

    StatementSettingBO queryStatementSettingById(String id);

    PageResult<StatementSettingBO> queryStatementSettingByPage(StatementSettingBO statementSettingBO, PageInfo pageInfo);

    /**
     * Returns an unpaged List filtered by the BO, unlike queryStatementSettingByPage.
     */
    List<StatementSettingBO> queryStatementSetting(StatementSettingBO statementSettingBO);
}
