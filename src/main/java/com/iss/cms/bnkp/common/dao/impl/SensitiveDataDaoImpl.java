/*
 * Stores, deletes and reads sensitive-data records by passing each call to a MyBatis mapped
 * statement through the shared SqlSessionTemplate. Each method only builds the statement id and
 * its parameter; the SQL and the result mapping live in the mapper bound to this namespace.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.SensitiveDataDao;
import com.iss.cms.bnkp.common.dao.entity.SensitiveData;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("sensitiveDataDao")
public class SensitiveDataDaoImpl implements SensitiveDataDao {
    /**
     * The trailing dot lets a statement name be appended directly, so the ids read as this
     * namespace followed by names such as insertSensitiveData.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.SensitiveData" + ".";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertSensitiveData(SensitiveData sensitiveData) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertSensitiveData", sensitiveData);
    }

    @Override
    public Integer deleteSensitiveDataById(SensitiveData sensitiveData) {
        int result = sqlSessionTemplate.delete(NAMESPACE + "deleteSensitiveDataById", sensitiveData);
        return result;
    }

    @Override
    public SensitiveData querySensitiveDataById(String id) {
        // The id is wrapped in an entity because the mapped statement takes the entity as its
        // parameter. selectOne returns null when no row matches and throws when more than one
        // does.
        SensitiveData sensitiveData = new SensitiveData();
        sensitiveData.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE + "querySensitiveDataById", sensitiveData);
    }

    @Override
    public List<SensitiveData> querySensitiveDataList(SensitiveData sensitiveData) {
        return sqlSessionTemplate.selectList(NAMESPACE + "querySensitiveDataList", sensitiveData);
    }
}
