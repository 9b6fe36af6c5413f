/*
 * Runs the historical balance MyBatis statements through a shared SqlSessionTemplate: one plain
 * list query and one paged query, each addressed by a statement id under a single namespace.
 */
package com.iss.cms.bnkp.dirctbank.importbalance.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.dirctbank.importbalance.dao.ImportBalanceDao;
import com.iss.cms.bnkp.dirctbank.importbalance.dao.entity.ImportBalanceQuery;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 类功能说明：直联账户历史余额导入Dao实现
 */
@Repository("importBalanceDao")
public class ImportBalanceDaoImpl implements ImportBalanceDao{

    /**命名空间*/
    private static final String NAMESPACE = "com.iss.cms.bnkp.directbank.dao.entity.ImportDirctBankBalance.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;


    @Override
    public List<HisAcctBalance> queryAcctHisBankBalanceByCondition(ImportBalanceQuery importBalanceQuery) {
        // The statement id is the namespace plus the method name, so renaming either side breaks
        // the lookup in the mapper.
        return sqlSessionTemplate.selectList(NAMESPACE+ "queryAcctHisBankBalanceByCondition", importBalanceQuery);
    }

    @Override
    public PageResult<HisAcctBalance> queryDirectBalanceByPage(ImportBalanceQuery importBalanceQuery, PageInfo pageInfo) {
        // The bounds are built from the caller's page info and passed into the query. The total is
        // then read from these bounds rather than from the size of the returned list.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<HisAcctBalance> hisAcctBalanceList = sqlSessionTemplate.selectList(NAMESPACE+ "queryDirectBalanceByPage",
                importBalanceQuery, pageRowBounds);
        PageResult<HisAcctBalance> pageResult = new PageResult<>(pageRowBounds.getTotal(),hisAcctBalanceList);
        return pageResult;
    }
}
