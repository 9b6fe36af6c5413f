/*
 * Handles records that link transactions to instructions, with insert, delete and update, and
 * three reads: a full list, a single row by id, and a paged list with its total count. Every call
 * goes through the shared SqlSessionTemplate to a statement under the TransInstrRelative
 * namespace. The paged read also passes row bounds built from the caller's page information.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.TransInstrRelativeDao;
import com.iss.cms.bnkp.common.dao.entity.TransInstrRelative;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("transInstrRelativeDao")
public class TransInstrRelativeDaoImpl implements TransInstrRelativeDao {
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.TransInstrRelative" + ".";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertTransInstrRelative(TransInstrRelative transInstrRelative) {
        return sqlSessionTemplate.insert(NAMESPACE + "insertTransInstrRelative", transInstrRelative);
    }

    @Override
    public Integer deleteTransInstrRelativeById(TransInstrRelative transInstrRelative) {
        int result = sqlSessionTemplate.delete(NAMESPACE + "deleteTransInstrRelativeById", transInstrRelative);
        return result;
    }

    @Override
    public Integer updateTransInstrRelative(TransInstrRelative transInstrRelative) {
        return sqlSessionTemplate.update(NAMESPACE + "updateTransInstrRelative", transInstrRelative);
    }

    @Override
    public List<TransInstrRelative> queryTransInstrRelative(TransInstrRelative transInstrRelative) {
        // The method name differs from its statement id, which ends in List, so renaming either
        // one means updating the other to match.
        return sqlSessionTemplate.selectList(NAMESPACE + "queryTransInstrRelativeList", transInstrRelative);
    }

    @Override
    public TransInstrRelative queryTransInstrRelativeById(String id) {
        TransInstrRelative transInstrRelative = new TransInstrRelative();
        transInstrRelative.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryTransInstrRelativeById", transInstrRelative);
    }

    @Override
    public PageResult<TransInstrRelative> queryTransInstrRelativeByPage(TransInstrRelative transInstrRelative, PageInfo pageInfo) {
        // The bounds are passed to selectList as its RowBounds argument, which limits the rows
        // returned to the requested page.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<TransInstrRelative> directDiscountList = sqlSessionTemplate
                .selectList(NAMESPACE + "queryTransInstrRelativeByPage", transInstrRelative, pageRowBounds);
        // The total is read from the same bounds object after the select returns, and it is paired
        // with that page's rows in the result.
        return new PageResult<>(pageRowBounds.getTotal(), directDiscountList);
    }

}
