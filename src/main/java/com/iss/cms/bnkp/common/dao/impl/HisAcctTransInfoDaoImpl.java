/*
 * Stores and fetches HisAcctTransInfo rows through MyBatis statements prefixed with NAMESPACE. The
 * id lookup builds a probe entity itself. The lookup by transaction-info number passes the
 * caller's entity straight through, so the caller decides which fields the mapper filters on.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.HisAcctTransInfoDao;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("hisAcctTransInfoDao")
public class HisAcctTransInfoDaoImpl implements HisAcctTransInfoDao{
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;
    @Override
    public Integer insertHisAcctTransInfo(HisAcctTransInfo hisAcctTransInfo) {
        return sqlSessionTemplate.insert(NAMESPACE+"insertHisAcctTransInfo", hisAcctTransInfo);
    }

    @Override
    public Integer deleteHisAcctTransInfoById(HisAcctTransInfo hisAcctTransInfo) {
        // Returns the count of deleted rows, or 0 when nothing matched.
        int result = sqlSessionTemplate.delete(NAMESPACE+"deleteHisAcctTransInfoById", hisAcctTransInfo);
        return result;
    }


    @Override
    public HisAcctTransInfo queryHisAcctTransInfoById(String id) {
        // The probe carries only the id, and selectOne returns null when no row exists.
        HisAcctTransInfo hisAcctTransInfo=new HisAcctTransInfo();
        hisAcctTransInfo.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryHisAcctTransInfoById", hisAcctTransInfo);
    }

    @Override
    public HisAcctTransInfo queryHisAcctTransInfoByTransInfoNo(HisAcctTransInfo hisAcctTransInfo) {
        // The caller must fill the filter fields. If more than one row matches, selectOne throws.
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryHisAcctTransInfoByTransInfoNo", hisAcctTransInfo);
    }

}
