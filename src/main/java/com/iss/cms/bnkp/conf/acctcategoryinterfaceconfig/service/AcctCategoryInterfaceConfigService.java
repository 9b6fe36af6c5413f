/*
 * Service contract for balance and transaction interface settings: insert, delete, update, lookup
 * by id and paged query. Apart from the lookup, which takes a bare id, each call passes an
 * AcctCategoryInterfaceConfigBO.
 */
package com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.service;

import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.service.bo.AcctCategoryInterfaceConfigBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 余额和交易接口配置 Service
 */
public interface AcctCategoryInterfaceConfigService {

    Integer insertAcctCategoryInterfaceConfig(AcctCategoryInterfaceConfigBO acctCategoryInterfaceConfigBO);

    /**
     * Takes the whole BO, not just an id.
     */
    Integer deleteAcctCategoryInterfaceConfigById(AcctCategoryInterfaceConfigBO acctCategoryInterfaceConfigBO);

    Integer updateAcctCategoryInterfaceConfig(AcctCategoryInterfaceConfigBO acctCategoryInterfaceConfigBO);

    AcctCategoryInterfaceConfigBO queryAcctCategoryInterfaceConfigById(String id);

    /**
     * The BO gives the query values and PageInfo selects the page; the matches come back wrapped
     * in a PageResult.
     */
    PageResult<AcctCategoryInterfaceConfigBO> queryAcctCategoryInterfaceConfigByPage(
            AcctCategoryInterfaceConfigBO acctCategoryInterfaceConfigBO, PageInfo pageInfo);
}
