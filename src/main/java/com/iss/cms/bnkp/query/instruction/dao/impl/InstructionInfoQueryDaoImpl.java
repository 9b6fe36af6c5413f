/*
 * Runs the three instruction queries through MyBatis, building each mapped statement id from
 * NAMESPACE plus the method name. The two paged queries wrap the caller's PageInfo in a
 * PageRowBounds, pass it to selectList and build a PageResult from its getTotal() and the returned
 * rows. The currency sum query runs without paging and returns the raw column maps.
 */
package com.iss.cms.bnkp.query.instruction.dao.impl;

import com.iss.cms.bnkp.query.instruction.dao.InstructionInfoQueryDao;
import com.iss.cms.bnkp.query.instruction.dao.entity.InstructionInfoQuery;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("instructionInfoQueryDao")
public class InstructionInfoQueryDaoImpl implements InstructionInfoQueryDao {

    /**
     * Prefix of every statement id, trailing dot included; the mapped statements must be
     * registered under exactly this namespace or selectList will not find them.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.query.instruction.dao.entity.InstructionInfoQuery.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;


    @Override
    public PageResult<InstructionInfoQuery> queryInstructionInfoByPage(
            InstructionInfoQuery instructionInfoQuery, PageInfo pageInfo) {

        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        
        List<InstructionInfoQuery> list = sqlSessionTemplate.selectList(NAMESPACE+"queryInstructionInfoByPage", instructionInfoQuery, pageRowBounds);
        
        // The total is read from the same bounds object only after selectList has run with it, so
        // this line has to stay after the query.
        return new PageResult<InstructionInfoQuery>(pageRowBounds.getTotal(), list);

    }

    @Override
    public PageResult<InstructionInfoQuery> querySuspiciousInstructionInfoByPage(
            InstructionInfoQuery instructionInfoQuery, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        
        List<InstructionInfoQuery> list = sqlSessionTemplate.selectList(NAMESPACE+"querySuspiciousInstructionInfoByPage", instructionInfoQuery, pageRowBounds);
        
        return new PageResult<InstructionInfoQuery>(pageRowBounds.getTotal(), list);

    }

    @Override
    public List<Map<String, Object>> queryCurrencySumAmount(
            InstructionInfoQuery instructionInfoQuery) {
        return sqlSessionTemplate.selectList(NAMESPACE+"queryCurrencySumAmount", instructionInfoQuery);
    }

}
