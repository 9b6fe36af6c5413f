/*
 * Stores and fetches CurAcctTransInfo rows through MyBatis statements prefixed with NAMESPACE. An
 * id lookup builds its own probe entity. The lookup by transaction-info number instead takes the
 * caller's entity as is, so the caller chooses which fields the mapper filters on.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.CurAcctTransInfoDao;
import com.iss.cms.bnkp.common.dao.entity.CurAcctTransInfo;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("curAcctTransInfoDao")
public class CurAcctTransInfoDaoImpl implements CurAcctTransInfoDao{
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.CurAcctTransInfo.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;
    @Override
    public Integer insertCurAcctTransInfo(CurAcctTransInfo curAcctTransInfo) {
        return sqlSessionTemplate.insert(NAMESPACE+"insertCurAcctTransInfo", curAcctTransInfo);
    }

    @Override
    public Integer deleteCurAcctTransInfoById(CurAcctTransInfo curAcctTransInfo) {
        // Returns the count of deleted rows, or 0 when nothing matched.
        int result = sqlSessionTemplate.delete(NAMESPACE+"deleteCurAcctTransInfoById", curAcctTransInfo);
        return result;
    }


    @Override
    public CurAcctTransInfo queryCurAcctTransInfoById(String id) {
        // Only the id is populated, and selectOne yields null for no match.
        CurAcctTransInfo curAcctTransInfo=new CurAcctTransInfo();
        curAcctTransInfo.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryCurAcctTransInfoById", curAcctTransInfo);
    }

    @Override
    public CurAcctTransInfo queryCurAcctTransInfoByTransInfoNo(CurAcctTransInfo curAcctTransInfo) {
        // The caller must fill the fields this statement filters on. More than one matching row
        // makes selectOne throw rather than pick one.
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryCurAcctTransInfoByTransInfoNo", curAcctTransInfo);
    }

}
