/*
 * Runs the paged balance-info MyBatis select through the injected SqlSessionTemplate, using the
 * statement id NAMESPACE plus queryBalanceInfoByPage.
 */
package com.iss.cms.bnkp.query.acctbalance.dao.impl;

import com.iss.cms.bnkp.query.acctbalance.dao.QueryBalanceInfoDao;
import com.iss.cms.bnkp.query.acctbalance.dao.entity.QueryBalanceInfo;
import com.iss.cms.bnkp.query.acctbalance.dao.entity.QueryBalanceInfoParam;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 实现DAO接口
 */
@Repository("QueryBalanceInfoDao")
public class QueryBalanceInfoDaoImpl implements QueryBalanceInfoDao {

    /**
     * 实体映射文件Id前缀
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.query.acctbalance.dao.entity.QueryBalanceInfo.";

    /**
     * 注入dao层
     */
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    /**
     * @param queryBalanceInfoParam param
     * @param pageInfo pageInfo
     * @return PageResult<QueryBalanceInfo>
     */
    @Override
    public PageResult<QueryBalanceInfo> queryBalanceInfoByPage(QueryBalanceInfoParam queryBalanceInfoParam, PageInfo pageInfo) {
    	
        // PageInfo is wrapped in PageRowBounds and passed with the parameter object; the total
        // placed in the result is read from that same bounds object after the select, while the
        // list holds only the returned rows.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<QueryBalanceInfo> list = sqlSessionTemplate.selectList(NAMESPACE +
                "queryBalanceInfoByPage", queryBalanceInfoParam, pageRowBounds);
        return new PageResult<QueryBalanceInfo>(pageRowBounds.getTotal(), list);
    }
}
