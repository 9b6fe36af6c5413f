/*
 * Implements the Cust contract by forwarding each call to MyBatis through the injected
 * SqlSessionTemplate. Each mapped statement is addressed as the namespace prefix plus a statement
 * id, and writes return the row count MyBatis reports.
 */
package com.iss.cms.bnkp.conf.cust.dao.impl;

import com.iss.cms.bnkp.conf.cust.dao.CustDao;
import com.iss.cms.bnkp.conf.cust.dao.entity.Cust;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * CustDao的实现类
 *
 */
@Repository("custDao")
public class CustDaoImpl implements CustDao {

    /** mybatis的命名空间 **/
    private static final String NAMESPACE = "com.iss.cms.bnkp.conf.cust.dao.entity.Cust.";

    /**
     * Shared by all methods; SqlSessionTemplate is thread-safe, so one instance serves concurrent
     * calls.
     */
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    /** 新增客户信息配置 **/
    @Override
    public Integer insertCust(Cust Cust) {
        return this.sqlSessionTemplate.insert(NAMESPACE + "insertCust", Cust);
    }

    /** 删除客户信息配置 **/
    @Override
    public Integer deleteCustById(Cust Cust) {
        int result = this.sqlSessionTemplate.delete(NAMESPACE + "deleteCustById", Cust);
        return result;
    }

    /** 根据id查询客户信息配置 **/
    @Override
    public Cust queryCustById(String id) {
        // The id is wrapped in an otherwise empty Cust because the mapped statement takes the
        // entity as its parameter. selectOne returns null when no row matches and throws when more
        // than one does.
        Cust cust = new Cust();
        cust.setId(id);
        return this.sqlSessionTemplate.selectOne(NAMESPACE + "queryCustById", cust);
    }

    /** 查询客户信息配置 **/
    @Override
    public List<Cust> queryCust(Cust cust) {
        return this.sqlSessionTemplate.selectList(NAMESPACE + "queryCust", cust);
    }

}
