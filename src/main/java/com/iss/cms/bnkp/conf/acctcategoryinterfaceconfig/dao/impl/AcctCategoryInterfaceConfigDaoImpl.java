/*
 * Maps each operation on the balance and transaction interface configuration table onto a MyBatis
 * statement run through the injected SqlSessionTemplate. Each statement is addressed as NAMESPACE
 * plus a statement name, so every name used here must exist in the mapper under that namespace.
 * Insert, update and delete return the affected-row count, which the service layer checks against
 * zero. The query methods return mapped entities, and the paged query pairs its rows with a total
 * read from its row-bounds object.
 */
package com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.impl;

import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.AcctCategoryInterfaceConfigDao;
import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.entity.AcctCategoryInterfaceConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("acctCategoryInterfaceConfigDao")
public class AcctCategoryInterfaceConfigDaoImpl implements AcctCategoryInterfaceConfigDao {

    /**
     * namespace
     */
    private static final String NAMESPACE =
            "com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.entity.AcctCategoryInterfaceConfig.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;


    @Override
    public  Integer insertAcctCategoryInterfaceConfig(AcctCategoryInterfaceConfig acctCategoryInterfaceConfig ){
        return this.sqlSessionTemplate.insert(
                NAMESPACE+"insertAcctCategoryInterfaceConfig",
                acctCategoryInterfaceConfig);
    }

    @Override
    public Integer deleteAcctCategoryInterfaceConfigById(AcctCategoryInterfaceConfig acctCategoryInterfaceConfig) {
        int result = this.sqlSessionTemplate.delete(NAMESPACE+"deleteAcctCategoryInterfaceConfigById",acctCategoryInterfaceConfig);

        return result;
    }

    @Override
    public Integer updateAcctCategoryInterfaceConfig(AcctCategoryInterfaceConfig acctCategoryInterfaceConfig ){
        return this.sqlSessionTemplate.update(
                NAMESPACE+"updateAcctCategoryInterfaceConfig",
                acctCategoryInterfaceConfig);
    }

    /**
     * The statement name here is queryAcctCategoryInterfaceConfigList, not the method name. The
     * service calls this with an entity holding only bank code and account category code to detect
     * an existing configuration before saving.
     */
    @Override
    public List<AcctCategoryInterfaceConfig> queryAcctCategoryInterfaceConfig(AcctCategoryInterfaceConfig acctCategoryInterfaceConfig) {
        return this.sqlSessionTemplate.selectList(
                NAMESPACE + "queryAcctCategoryInterfaceConfigList",
                acctCategoryInterfaceConfig);
    }

    /**
     * Builds a probe entity carrying only the id and passes it to selectOne, which yields null
     * when no row matches and throws if more than one row comes back.
     */
    @Override
    public AcctCategoryInterfaceConfig queryAcctCategoryInterfaceConfigById(String id) {
        AcctCategoryInterfaceConfig acctCategoryInterfaceConfig = new AcctCategoryInterfaceConfig();
        acctCategoryInterfaceConfig.setId(id);
        return (AcctCategoryInterfaceConfig) this.sqlSessionTemplate.selectOne(NAMESPACE + "queryAcctCategoryInterfaceConfigById", acctCategoryInterfaceConfig);
    }

    /**
     * The same PageRowBounds object handed to selectList is asked for its total afterwards, so the
     * total is read only once the select has run.
     */
    @Override
    public PageResult<AcctCategoryInterfaceConfig> queryAcctCategoryInterfaceConfigByPage(AcctCategoryInterfaceConfig acctCategoryInterfaceConfig, PageInfo pageInfo){
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<AcctCategoryInterfaceConfig> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE+"queryAcctCategoryInterfaceConfigByPage", acctCategoryInterfaceConfig, pageRowBounds);
        return new PageResult<>(pageRowBounds.getTotal(), directDiscountList);
    }


}
