/*
 * Inserts, deletes and fetches CurAcctBalance rows by way of MyBatis statements named NAMESPACE
 * plus an operation name. An id lookup wraps the id in a fresh entity so the mapper gets the same
 * parameter type as for writes.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.CurAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.entity.CurAcctBalance;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("curAcctBalanceDao")
public class CurAcctBalanceDaoImpl implements CurAcctBalanceDao{
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.CurAcctBalance.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;
    @Override
    public Integer insertCurAcctBalance(CurAcctBalance curAcctBalance) {
        return sqlSessionTemplate.insert(NAMESPACE+"insertCurAcctBalance", curAcctBalance);
    }

    @Override
    public Integer deleteCurAcctBalanceById(CurAcctBalance curAcctBalance) {
        // Returns the count of deleted rows, which is 0 when no row matched.
        int result = sqlSessionTemplate.delete(NAMESPACE+"deleteCurAcctBalanceById", curAcctBalance);
        return result;
    }


    @Override
    public CurAcctBalance queryCurAcctBalanceById(String id) {
        // The probe carries only the id. The result is null when no row exists, and selectOne
        // throws if more than one row matches.
        CurAcctBalance curAcctBalance=new CurAcctBalance();
        curAcctBalance.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryCurAcctBalanceById", curAcctBalance);
    }

}
