/*
 * Reads and writes CreditInstruction rows through MyBatis statements whose ids are NAMESPACE plus
 * a statement name, so the SQL lives in the mapper bound to that namespace. Lookups by id or
 * serial number build a probe entity that carries only that key. List and page queries pass the
 * caller's entity through as the filter. Writes return the affected-row count. Every call goes
 * through the one injected SqlSessionTemplate, which joins any Spring transaction already open on
 * the calling thread.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("creditInstructionDao")
public class CreditInstructionDaoImpl implements CreditInstructionDao{
    /**
     * This must match the mapper namespace exactly, including the trailing dot that separates it
     * from the statement name.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.CreditInstruction.";

    /**
     * Field injection sets the template only on instances that Spring creates, so an instance
     * built with new has a null template.
     */
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertCreditInstruction(CreditInstruction creditInstruction) {
        return sqlSessionTemplate.insert(NAMESPACE+"insertCreditInstruction", creditInstruction);
    }

    @Override
    public Integer deleteCreditInstructionById(CreditInstruction creditInstruction) {
        // This is the number of rows removed, which is 0 when nothing matched the properties the
        // mapper reads from the entity.
        int result = sqlSessionTemplate.delete(NAMESPACE+"deleteCreditInstructionById", creditInstruction);
        return result;
    }

    @Override
    public Integer updateCreditInstruction(CreditInstruction creditInstruction) {
        return sqlSessionTemplate.update(NAMESPACE+"updateCreditInstruction", creditInstruction);
    }

    @Override
    public List<CreditInstruction> queryCreditInstruction(CreditInstruction creditInstruction) {
        // No row bounds are passed, so every matching row is returned in one list.
        return sqlSessionTemplate.selectList(NAMESPACE+"queryCreditInstructionList", creditInstruction);
    }

    @Override
    public CreditInstruction queryCreditInstructionById(String id) {
        // Only the id is set, so the mapper sees null in every other property. selectOne returns
        // null for no match and throws if more than one row comes back.
        CreditInstruction creditInstruction=new CreditInstruction();
        creditInstruction.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryCreditInstructionById", creditInstruction);
    }

    @Override
    public PageResult<CreditInstruction> queryCreditInstructionByPage(CreditInstruction creditInstruction, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        // Only the requested page is in this list, while the total computed through pageRowBounds
        // covers all matching rows.
        List<CreditInstruction> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE+"queryCreditInstructionByPage", creditInstruction, pageRowBounds);
        return new PageResult<CreditInstruction>(pageRowBounds.getTotal(), directDiscountList);
    }

    @Override
    public CreditInstruction queryCreditInstructionBySerialNo(String serialNo) {
        CreditInstruction creditInstruction = new CreditInstruction();
        // The serial number is the only key here, so it must identify at most one row, or
        // selectOne throws.
        creditInstruction.setSerialNo(serialNo);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryCreditInstructionBySerialNo", creditInstruction);
    }

    @Override
    public int updateCreditInstructionStatus(CreditInstruction creditInstruction) {
        // This uses its own statement, apart from updateCreditInstruction, and unboxes the count
        // to int.
        return sqlSessionTemplate.update(NAMESPACE+"updateCreditInstructionStatus", creditInstruction);
    }

}
