/*
 * Inserts, deletes and fetches HisAcctBalance rows through MyBatis statements prefixed with
 * NAMESPACE. For an id lookup, the id is wrapped in a new entity so the mapper receives the same
 * parameter type as for writes.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.HisAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("hisAcctBalanceDao")
public class HisAcctBalanceDaoImpl implements HisAcctBalanceDao{
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.HisAcctBalance.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;
    @Override
    public Integer insertHisAcctBalance(HisAcctBalance hisAcctBalance) {
        return sqlSessionTemplate.insert(NAMESPACE+"insertHisAcctBalance", hisAcctBalance);
    }

    @Override
    public Integer deleteHisAcctBalanceById(HisAcctBalance hisAcctBalance) {
        // Returns the count of deleted rows, or 0 when no row matched.
        int result = sqlSessionTemplate.delete(NAMESPACE+"deleteHisAcctBalanceById", hisAcctBalance);
        return result;
    }


    @Override
    public HisAcctBalance queryHisAcctBalanceById(String id) {
        // Only the id is set. The result is null when absent, and selectOne throws if several rows
        // match.
        HisAcctBalance hisAcctBalance=new HisAcctBalance();
        hisAcctBalance.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryHisAcctBalanceById", hisAcctBalance);
    }

}
