/*
 * Implements the bank service configuration DAO by forwarding each call to a MyBatis
 * SqlSessionTemplate. The mapped statement is named by NAMESPACE plus a statement id, and the
 * entity is passed as the parameter object. Insert, delete and update return the affected row
 * count. The paged query wraps PageInfo in PageRowBounds and reads the total back after the
 * select.
 */
package com.iss.cms.bnkp.conf.bankserviceconfig.dao.impl;

import com.iss.cms.bnkp.conf.bankserviceconfig.dao.BankServiceConfigDao;
import com.iss.cms.bnkp.conf.bankserviceconfig.dao.entity.BankServiceConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("bankServiceConfigDao")
public class BankServiceConfigDaoImpl implements BankServiceConfigDao {

    /**
     * The trailing dot lets each statement id be appended directly, so each concatenated name must
     * match an id in the mapper.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.conf.bankserviceconfig.dao.entity.BankServiceConfig.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertBankServiceConfig(BankServiceConfig bankServiceConfig) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertBankServiceConfig", bankServiceConfig);
    }

    @Override
    public Integer deleteBankServiceConfigById(BankServiceConfig bankServiceConfig) {
        int result = sqlSessionTemplate.delete(NAMESPACE + "deleteBankServiceConfigById", bankServiceConfig);
        return result;
    }

    @Override
    public Integer updateBankServiceConfig(BankServiceConfig bankServiceConfig) {
        return sqlSessionTemplate.update(NAMESPACE + "updateBankServiceConfig", bankServiceConfig);
    }

    @Override
    public List<BankServiceConfig> queryBankServiceConfig(BankServiceConfig bankServiceConfig) {
        // The statement id here is queryBankServiceConfigList, not the method name.
        return sqlSessionTemplate.selectList(NAMESPACE + "queryBankServiceConfigList", bankServiceConfig);
    }

    @Override
    public BankServiceConfig queryBankServiceConfigById(BankServiceConfig bankServiceConfig) {
        // selectOne returns null when no row matches and throws if more than one row does.
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryBankServiceConfigById", bankServiceConfig);
    }

    @Override
    public PageResult<BankServiceConfig> queryBankServiceConfigByPage(BankServiceConfig bankServiceConfig,
            PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<BankServiceConfig> directDiscountList = sqlSessionTemplate
                .selectList(NAMESPACE + "queryBankServiceConfigByPage", bankServiceConfig, pageRowBounds);
        // The total is taken from the same bounds object after selectList has run with it, so this
        // must follow the query.
        return new PageResult<BankServiceConfig>(pageRowBounds.getTotal(), directDiscountList);
    }

    @Override
    public List<BankServiceConfig> queryByAlisasName(BankServiceConfig bankServiceConfig) {
        return sqlSessionTemplate.selectList(NAMESPACE + "queryByAlisasName", bankServiceConfig);
    }
}
