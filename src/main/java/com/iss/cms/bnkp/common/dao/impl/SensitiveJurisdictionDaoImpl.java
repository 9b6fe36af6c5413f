/*
 * Stores, deletes and looks up sensitive-data permission records through MyBatis mapped statements
 * under one namespace. The lookups by id and by user id each wrap their key in a new entity, so
 * every statement here receives the entity type as its parameter.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.SensitiveJurisdictionDao;
import com.iss.cms.bnkp.common.dao.entity.SensitiveJurisdiction;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("sensitiveJurisdictionDao")
public class SensitiveJurisdictionDaoImpl implements SensitiveJurisdictionDao {
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.SensitiveJurisdiction" + ".";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertSensitiveJurisdiction(SensitiveJurisdiction sensitiveJurisdiction) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertSensitiveJurisdiction", sensitiveJurisdiction);
    }

    @Override
    public Integer deleteSensitiveJurisdictionById(SensitiveJurisdiction sensitiveJurisdiction) {
        // MyBatis returns the number of deleted rows, so zero means no row matched the entity
        // passed in.
        int result = sqlSessionTemplate.delete(NAMESPACE + "deleteSensitiveJurisdictionById", sensitiveJurisdiction);
        return result;
    }

    @Override
    public SensitiveJurisdiction querySensitiveJurisdictionById(String id) {
        SensitiveJurisdiction sensitiveJurisdiction = new SensitiveJurisdiction();
        sensitiveJurisdiction.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE + "querySensitiveJurisdictionById", sensitiveJurisdiction);
    }

    @Override
    public List<SensitiveJurisdiction> querySensitiveJurisdictionByUserId(String userId) {
        // Only userId is set and every other field of this entity is left unset. Any number of
        // rows may match, and selectList returns an empty list when none do.
        SensitiveJurisdiction sensitiveJurisdiction = new SensitiveJurisdiction();
        sensitiveJurisdiction.setUserId(userId);
        return sqlSessionTemplate.selectList(NAMESPACE + "querySensitiveJurisdictionByUserId", sensitiveJurisdiction);
    }

}
