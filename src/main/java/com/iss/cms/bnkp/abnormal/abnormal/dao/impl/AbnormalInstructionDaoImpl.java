/*
 * Runs the abnormal-instruction queries and status updates through MyBatis with one injected
 * SqlSessionTemplate, for both direct and credit instructions. Each method uses the statement id
 * NAMESPACE plus its own method name, so a mapper statement with that exact id must exist. Paged
 * queries wrap the caller's PageInfo in a PageRowBounds, pass it to selectList with the filter
 * object, then pair the bounds' total with the returned rows in a PageResult. Updates return the
 * affected row count, and the two transaction-status updates first add tenantId and tableNo to the
 * caller's map.
 */
package com.iss.cms.bnkp.abnormal.abnormal.dao.impl;

import com.iss.cms.bnkp.abnormal.abnormal.dao.AbnormalInstructionDao;
import com.iss.cms.bnkp.abnormal.abnormal.dao.entity.AbnormalCreditInstruction;
import com.iss.cms.bnkp.abnormal.abnormal.dao.entity.AbnormalInstruction;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.HashMap;
import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * 功能说明: 银行直连同步直连指令异常处理Dao
 */
@Repository("abnormalInstructionDao")
public class AbnormalInstructionDaoImpl implements AbnormalInstructionDao {

    /**
     * Ends with a dot so that appending a method name yields a full statement id; the credit
     * statements share this same namespace.
     */
    private final static String NAMESPACE = "com.iss.cms.bnkp.abnormal.abnormal.dao.entity.AbnormalInstruction.";

    /**
     * Public and field-injected, so every method assumes Spring has set it before the first call;
     * an instance built outside the container leaves it null.
     */
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public PageResult<AbnormalInstruction> queryAbnormalInstructionByPage(AbnormalInstruction instruction, PageInfo pageInfo) {
        // The bounds object built here is both the row limit for selectList and the source of
        // getTotal afterwards; the total is read only once the select has run.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<AbnormalInstruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE + "queryAbnormalInstructionByPage",instruction,pageRowBounds);
        return new PageResult<AbnormalInstruction>(pageRowBounds.getTotal(),directDiscountList);
    }

    @Override
    public int updateInstructionAfterSync(AbnormalInstruction instruction) {
        // Returns the number of rows the statement changed, so 0 means no instruction matched the
        // given fields.
        return this.sqlSessionTemplate.update(NAMESPACE + "updateInstructionAfterSync",instruction);
    }

    @Override
    public int updateCreditInstructionAfterSync(AbnormalInstruction instruction) {
        return this.sqlSessionTemplate.update(NAMESPACE + "updateCreditInstructionAfterSync",instruction);
    }

    @Override
    public int updateTransactionStatusUpdate(HashMap<String, Object> map) {
        // tenantId and tableNo come from a newly built instance, so the map gets whatever
        // Instruction gives a new object rather than values from the caller; HashMap.put also
        // replaces any entry the caller already stored under either key.
        AbnormalInstruction instruction = new AbnormalInstruction();
        map.put("tenantId", instruction.getTenantId());
        map.put("tableNo", instruction.getTableNo());
        return this.sqlSessionTemplate.update(NAMESPACE + "updateTransactionStatusUpdate", map);
    }

	@Override
	public PageResult<Instruction> queryAbnormalInstructionForSynchronize(AbnormalInstruction queryInstruction, PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<Instruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE + "queryAbnormalInstructionForSynchronize",queryInstruction,pageRowBounds);
        return new PageResult<Instruction>(pageRowBounds.getTotal(),directDiscountList);
	}

    @Override
    public PageResult<Instruction> queryInstructionBatchNoForSynchronize(AbnormalInstruction queryInstruction, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<Instruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionBatchNoForSynchronize",queryInstruction,pageRowBounds);
        return new PageResult<Instruction>(pageRowBounds.getTotal(),directDiscountList);
    }

    @Override
    public int updateInstructionSyncAbnormal(AbnormalInstruction queryInstruction) {
        return this.sqlSessionTemplate.update(NAMESPACE + "updateInstructionSyncAbnormal",queryInstruction);
    }

	@Override
	public PageResult<CreditInstruction> queryAbnormalCreditInstructionForSynchronize(AbnormalInstruction queryInstruction, PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        // Credit rows come back as CreditInstruction while the filter is still an
        // AbnormalInstruction, matching the direct query above.
        List<CreditInstruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE + "queryAbnormalCreditInstructionForSynchronize",queryInstruction,pageRowBounds);
        return new PageResult<CreditInstruction>(pageRowBounds.getTotal(),directDiscountList);
	}
    @Override
    public PageResult<AbnormalCreditInstruction> queryAbnormalCreditInstructionByPage(AbnormalCreditInstruction abnormalInstruction, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<AbnormalCreditInstruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE + "queryAbnormalCreditInstructionByPage",abnormalInstruction,pageRowBounds);
        return new PageResult<AbnormalCreditInstruction>(pageRowBounds.getTotal(),directDiscountList);
    }
    @Override
    public int updateCreditTransactionStatusUpdate(HashMap<String, Object> map) {
        // Same map preparation as the direct status update, but the tenantId and tableNo values
        // come from a new AbnormalCreditInstruction.
        AbnormalCreditInstruction instruction = new AbnormalCreditInstruction();
        map.put("tenantId", instruction.getTenantId());
        map.put("tableNo", instruction.getTableNo());
        return this.sqlSessionTemplate.update(NAMESPACE + "updateCreditTransactionStatusUpdate", map);
    }


}
