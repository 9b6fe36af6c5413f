/*
 * Runs the parameter-set SQL through MyBatis. Each method joins NAMESPACE with a statement id and
 * hands it to the injected SqlSessionTemplate. Write methods return the affected row count from
 * MyBatis. The paged query passes row bounds into selectList and only reads the total afterwards.
 */
package com.iss.cms.bnkp.conf.parameterset.dao.impl;

import com.iss.cms.bnkp.conf.parameterset.dao.ParameterSetDao;
import com.iss.cms.bnkp.conf.parameterset.dao.entity.ParameterSet;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 参数设置 Dao实现类
 *
 */
@Repository("bnkpPrameterSetDao")
public class ParameterSetDaoImpl implements ParameterSetDao {

    /**
     * The trailing dot lets a statement name be appended directly, as in NAMESPACE +
     * "insertParameterSet".
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.conf.parameterset.dao.entity.ParameterSet.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer updateParameterSetByKey(ParameterSet parameterSet) {
        // Returns the number of rows matched by key; 0 means no row had that key.
        return sqlSessionTemplate.update(NAMESPACE + "updateParameterSetByKey", parameterSet);
    }

    @Override
    public ParameterSet queryParameterSetByKey(String parameterKey) {
        // The key is wrapped in an entity so that the mapped statement reads it as the
        // parameterKey property.
        ParameterSet parameterSet = new ParameterSet();
        parameterSet.setParameterKey(parameterKey);
        // selectOne gives null when no row matches and fails if more than one row does.
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryParameterSetByKey", parameterSet);
    }

    @Override
    public Integer insertParameterSet(ParameterSet parameterSet) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertParameterSet", parameterSet);
    }

    @Override
    public Integer updateParameterSetById(ParameterSet updateInfo) {
        // The statement id here is "updateParameterSet", not the method's own name.
        return sqlSessionTemplate.update(NAMESPACE + "updateParameterSet", updateInfo);
    }

    /**
     * 分页查询参数设置
     *
     * @param parameterSet
     * @param pageInfo
     * @return
     */
    @Override
    public PageResult<ParameterSet> queryParameterSetByPage(ParameterSet parameterSet, PageInfo pageInfo) {
        // The row bounds built from pageInfo go into selectList, and getTotal is read only after
        // that query has run.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<ParameterSet> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryParameterSetByPage", parameterSet, pageRowBounds);
        return new PageResult<>(pageRowBounds.getTotal(), directDiscountList);
    }
}
