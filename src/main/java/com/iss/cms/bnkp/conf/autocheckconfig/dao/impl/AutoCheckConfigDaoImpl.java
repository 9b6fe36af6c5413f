/*
 * Maps each DAO call onto a MyBatis statement whose id is the shared namespace prefix plus a
 * statement name, with an AutoCheckConfig as the parameter object. Lookups by id or account code
 * build a fresh entity that holds only that key. The paged query runs its statement with
 * PageRowBounds built from the page request, then packs the bounds' total and the returned rows
 * into a PageResult. Insert, delete and update return the row count from the session template.
 */
package com.iss.cms.bnkp.conf.autocheckconfig.dao.impl;

import com.iss.cms.bnkp.conf.autocheckconfig.dao.AutoCheckConfigDao;
import com.iss.cms.bnkp.conf.autocheckconfig.dao.entity.AutoCheckConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 自动核对账户设置操作dao实现类。
 */
@Repository("autoCheckConfigDao")
public class AutoCheckConfigDaoImpl implements AutoCheckConfigDao {

    /**
     * Prefix for every statement id; the mapper namespace must match it exactly, including the
     * trailing dot, or the statement lookup fails.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.dao.entity.AutoCheckConfig.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    /**
     * 插入自动核对账户设置
     *
     * @param autoCheckConfig 自动核对账户设置模型
     */
    @Override
    public Integer insertAutoCheckConfig(AutoCheckConfig autoCheckConfig) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertAutoCheckConfig", autoCheckConfig);
    }

    /**
     * 删除自动核对账户设置
     *
     * @param autoCheckConfig 自动核对账户设置模型
     */
    @Override
    public Integer deleteAutoCheckConfigById(AutoCheckConfig autoCheckConfig) {
        // Returns the number of rows the delete statement affects; the service treats 0 as a
        // failed delete.
        int result = sqlSessionTemplate.delete(NAMESPACE + "deleteAutoCheckConfigById",
                autoCheckConfig);
        return result;
    }

    /**
     * 更新自动核对账户设置
     *
     * @param autoCheckConfig 自动核对账户设置模型
     */
    @Override
    public Integer updateAutoCheckConfig(AutoCheckConfig autoCheckConfig) {
        return sqlSessionTemplate.update(NAMESPACE + "updateAutoCheckConfig", autoCheckConfig);
    }


    /**
     * 查询自动核对账户设置
     *
     * @param autoCheckConfig 自动核对账户设置模型
     */
    @Override
    public List<AutoCheckConfig> queryAutoCheckConfig(AutoCheckConfig autoCheckConfig) {
        // The statement name here is queryAutoCheckConfigList, not the method name, so the mapper
        // id must match this string.
        return sqlSessionTemplate.selectList(NAMESPACE + "queryAutoCheckConfigList",                autoCheckConfig);
    }

    /**
     * 查询自动核对账户列表
     */
    @Override
    public List<String> queryAutoCheckAcct() {
        // An empty entity is passed as the parameter, so the statement gets no filter values from
        // Java.
        AutoCheckConfig autoCheckConfig = new AutoCheckConfig();
        return sqlSessionTemplate.selectList(NAMESPACE + "queryAutoCheckAcct",autoCheckConfig);
    }

    /**
     * 根据ID查询自动核对账户设置
     *
     * @param id
     */
    @Override
    public AutoCheckConfig queryAutoCheckConfigById(String  id) {
        AutoCheckConfig autoCheckConfig = new AutoCheckConfig();
        autoCheckConfig.setId(id);
        // selectOne returns null when no row matches and throws if more than one row does.
        return (AutoCheckConfig) sqlSessionTemplate.selectOne(NAMESPACE + "queryAutoCheckConfigById",
                autoCheckConfig);
    }


    /**
     * 根据账户代码查询自动核对账户设置
     *
     * @param accountCode
     */
    @Override
    public AutoCheckConfig queryAutoCheckConfigByAccountCode(String  accountCode) {
        AutoCheckConfig autoCheckConfig = new AutoCheckConfig();
        autoCheckConfig.setAccountCode(accountCode);
        return (AutoCheckConfig) sqlSessionTemplate.selectOne(NAMESPACE + "queryAutoCheckConfigByAccountCode",
                autoCheckConfig);
    }

    /**
     * 分页查询自动核对账户设置
     *
     * @param autoCheckConfig autoCheckConfig
     * @param pageInfo   pageInfo
     * @return PageResult
     */
    @Override
    public PageResult<AutoCheckConfig> queryAutoCheckConfigByPage(AutoCheckConfig autoCheckConfig, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<AutoCheckConfig> directDiscountList = sqlSessionTemplate.selectList(
                NAMESPACE + "queryAutoCheckConfigByPage", autoCheckConfig,
                pageRowBounds);
        // The total is read after selectList, once the bounds have been used by the query, and is
        // paired with this page's rows.
        return new PageResult<>(pageRowBounds.getTotal(), directDiscountList);
    }

}
