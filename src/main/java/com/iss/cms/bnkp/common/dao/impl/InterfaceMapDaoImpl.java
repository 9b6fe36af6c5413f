/*
 * Fetches one InterfaceMap row by business code through a single MyBatis statement prefixed with
 * NAMESPACE, using a probe entity that carries only that code.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.InterfaceMapDao;
import com.iss.cms.bnkp.common.dao.entity.InterfaceMap;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("bnkp-interfaceMapDao")
public class InterfaceMapDaoImpl implements InterfaceMapDao{
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.InterfaceMap.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public InterfaceMap queryInterfaceMapByBizCode(String bizCode) {
        // The biz code must match at most one row, because selectOne throws on several matches and
        // returns null on none.
        InterfaceMap interfaceMap = new InterfaceMap();
        interfaceMap.setBizCode(bizCode);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryInterfaceMapByBizCode", interfaceMap);
    }

}
