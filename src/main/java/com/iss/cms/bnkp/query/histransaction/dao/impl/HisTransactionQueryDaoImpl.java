/*
 * Implements the history-transaction DAO by passing each call to MyBatis through the injected
 * SqlSessionTemplate. Every mapped statement is addressed by the query entity's class name plus a
 * dot and the statement id. Lookups by id wrap the id in a query entity, paged lookups add row
 * bounds built from the page info, and the update sends a HisAcctTransInfo under the same
 * namespace.
 */
package com.iss.cms.bnkp.query.histransaction.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.query.histransaction.dao.HisTransactionQueryDao;
import com.iss.cms.bnkp.query.histransaction.dao.entity.HisTransactionQuery;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 银行账户历史交易查询 Dao
 */
@Repository("hisTransinfoQueryDao")  //注解标示这是一个Dao类
public class HisTransactionQueryDaoImpl implements HisTransactionQueryDao {

    /**
     * Ids come out as NAMESPACE + name, so the mapper namespace must equal HisTransactionQuery's
     * fully qualified name; the update statement is looked up there too.
     */
    private static final String NAMESPACE = HisTransactionQuery.class.getName() + ".";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public HisTransactionQuery queryHisTransInfoById(String id) {
        // The id travels inside an entity, so the mapped statement reads it as a property of the
        // parameter object.
        HisTransactionQuery hisTransinfoQuery = new HisTransactionQuery();
        hisTransinfoQuery.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryHisTransInfoById", hisTransinfoQuery);
    }

    @Override
    public PageResult<HisTransactionQuery> queryHisTransInfoByPage(HisTransactionQuery hisTransinfoQuery, PageInfo pageInfo) {
        // The same PageRowBounds goes into selectList and is then asked for the total, so the
        // total is read only after the query has run.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<HisTransactionQuery> list= sqlSessionTemplate.selectList(NAMESPACE + "queryHisTransInfoByPage", hisTransinfoQuery,pageRowBounds);
        return new PageResult<>(pageRowBounds.getTotal(), list);
    }

    @Override
    public Integer updateHisAcctTransInfo(HisAcctTransInfo hisAcctTransInfo) {
        // Returns the affected-row count reported by SqlSessionTemplate.update.
        return sqlSessionTemplate.update(NAMESPACE + "updateHisAcctTransInfo", hisAcctTransInfo);
    }


}
