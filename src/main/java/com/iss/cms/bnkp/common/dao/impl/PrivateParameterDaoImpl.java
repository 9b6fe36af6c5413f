/*
 * Inserts, deletes, updates and fetches PrivateParameter rows through MyBatis statements whose ids
 * are NAMESPACE plus an operation name. Writes return affected-row counts. An id lookup wraps the
 * id in a fresh entity so the mapper gets the same parameter type as for writes.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.PrivateParameterDao;
import com.iss.cms.bnkp.common.dao.entity.PrivateParameter;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("privateParameterDao")
public class PrivateParameterDaoImpl implements PrivateParameterDao{
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.PrivateParameter.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertPrivateParameter(PrivateParameter privateParameter) {
        return sqlSessionTemplate.insert(NAMESPACE+"insertPrivateParameter", privateParameter);
    }

    @Override
    public Integer deletePrivateParameterById(PrivateParameter privateParameter) {
        // Returns the count of deleted rows, or 0 when nothing matched.
        int result = sqlSessionTemplate.delete(NAMESPACE+"deletePrivateParameterById", privateParameter);
        return result;
    }

    @Override
    public Integer updatePrivateParameter(PrivateParameter privateParameter) {
        // Returns the affected-row count, so 0 means no row satisfied the statement's condition.
        return sqlSessionTemplate.update(NAMESPACE+"updatePrivateParameter", privateParameter);
    }

    @Override
    public PrivateParameter queryPrivateParameterById(String id) {
        // The probe carries only the id. The result is null when absent, and selectOne throws if
        // several rows match.
        PrivateParameter privateParameter=new PrivateParameter();
        privateParameter.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryPrivateParameterById", privateParameter);
    }

}
