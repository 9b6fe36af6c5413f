/*
 * Runs the paged single-instruction queries through MyBatis. Each method builds a PageRowBounds
 * from the caller's PageInfo and calls selectList with a statement id formed from NAMESPACE and
 * the query name. It then wraps the returned rows in a PageResult, together with the total read
 * back from those bounds. querySingleInstructionByPage and querySingleCreditInstructionByPage
 * first stamp the configured database dialect onto the parameter object. Spring injects the
 * SqlSessionTemplate, which every call shares.
 */
package com.iss.cms.bnkp.instruction.single.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.instruction.single.dao.SingleInstructionDao;
import com.iss.cms.bnkp.instruction.single.dao.entity.SingleCreditInstruction;
import com.iss.cms.bnkp.instruction.single.dao.entity.SingleInstruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository("singleInstructionDao")
public class SingleInstructionDaoImpl implements SingleInstructionDao {
	/**
	 * The namespace ends with a dot, so appending a query name gives the full statement id, for
	 * example NAMESPACE plus querySingleInstructionForSend.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.instruction.single.dao.entity.SingleInstruction.";

	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	/**
	 * The dialect falls back to oracle when the property is missing. It is lower-cased on each
	 * use, so a value of ORACLE reaches the statement as oracle.
	 */
	@Value("${mybatis.jdbc.dialect.type:oracle}")
	private String dbType;

	@Override
	public PageResult<Instruction> querySingleInstructionByPage(SingleInstruction singleInstruction, PageInfo pageInfo) {
		// The rows object carries the page requested by pageInfo into selectList, and the total
		// count is read from it afterwards.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		// This writes into the caller's object, so the dialect stays set on it after the call
		// returns. singleInstruction must not be null, or this line throws NullPointerException
		// before any query runs.
		singleInstruction.setDbType(dbType.toLowerCase());
		List<Instruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE+ "querySingleInstructionByPage", singleInstruction, pageRowBounds);
		// The total is read only after selectList has returned, from the same bounds object that
		// was passed to it.
		return new PageResult<Instruction>(pageRowBounds.getTotal(), directDiscountList);
	}

	@Override
	public PageResult<CreditInstruction> querySingleCreditInstructionByPage(
			SingleCreditInstruction singleCreditInstruction, PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		singleCreditInstruction.setDbType(dbType.toLowerCase());
		List<CreditInstruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE+ "querySingleCreditInstructionByPage", singleCreditInstruction, pageRowBounds);
		return new PageResult<CreditInstruction>(pageRowBounds.getTotal(), directDiscountList);
	}

	@Override
	public PageResult<SingleInstruction> querySingleInstructionForSendToBank(
			SingleInstruction singleInstruction, PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		// No dbType is set here, so the statement sees whatever the caller put in the parameter.
		List<SingleInstruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE+ "querySingleInstructionForSendToBank", singleInstruction, pageRowBounds);
		return new PageResult<SingleInstruction>(pageRowBounds.getTotal(), directDiscountList);
	}

    @Override
    public PageResult<SingleCreditInstruction> querySingleCreditInstructionForSendToBank(
            SingleCreditInstruction singleCreditInstruction, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<SingleCreditInstruction> result = this.sqlSessionTemplate.selectList(NAMESPACE+ "querySingleCreditInstructionForSendToBank", singleCreditInstruction, pageRowBounds);
        return new PageResult<SingleCreditInstruction>(pageRowBounds.getTotal(), result);
    }
    
    @Override
    public PageResult<SingleInstruction> querySingleInstructionForSend(SingleInstruction singleInstruction, PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<SingleInstruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE+ "querySingleInstructionForSend", singleInstruction, pageRowBounds);
		return new PageResult<SingleInstruction>(pageRowBounds.getTotal(), directDiscountList);
	}

    @Override
    public PageResult<SingleCreditInstruction> querySingleCreditInstructionForSend(
            SingleCreditInstruction singleCreditInstruction, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<SingleCreditInstruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE+ "querySingleCreditInstructionForSend", singleCreditInstruction, pageRowBounds);
        return new PageResult<SingleCreditInstruction>(pageRowBounds.getTotal(), directDiscountList);
    }

    @Override
    public PageResult<SingleInstruction> querySingleInstructionBoBeSentBankByPage(SingleInstruction singleInstruction, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        // The statement id is spelled ToBeSentBank, unlike the method name, so the mapped
        // statement must be defined under the id used here.
        List<SingleInstruction> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE+ "querySingleInstructionToBeSentBankByPage", singleInstruction, pageRowBounds);
        return new PageResult<SingleInstruction>(pageRowBounds.getTotal(), directDiscountList);
    }

}
