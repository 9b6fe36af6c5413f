/*
 * Runs MyBatis statements for abnormal suspicious instructions: two paged selects of Instruction
 * rows and one update. Each method joins NAMESPACE with a statement id and passes the caller's
 * entity as the SQL parameter. The paged methods wrap PageInfo in PageRowBounds, run the select,
 * then pair the bounds' total with the returned rows.
 */
package com.iss.cms.bnkp.abnormal.suspicious.dao.impl;

import com.iss.cms.bnkp.abnormal.suspicious.dao.AbnormalSuspiciousInstructionDao;
import com.iss.cms.bnkp.abnormal.suspicious.dao.entity.AbnormalSuspiciousInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("abnormalSuspiciousInstructionDao")
public class AbnormalSuspiciousInstructionDaoImpl implements AbnormalSuspiciousInstructionDao {
	
	/**
	 * The trailing dot lets statement ids be appended directly; the prefix must match the mapper
	 * namespace.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.abnormal.suspicious.dao.entity.AbnormalSuspiciousInstruction."; 
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public PageResult<Instruction> queryAbnormalSuspiciousInstructionByPage(AbnormalSuspiciousInstruction abnormalSuspiciousInstruction,
                                                                            PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		// The same bounds object limits this select and then supplies the total, so getTotal is
		// read only after selectList has used it.
		List<Instruction> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryAbnormalSuspiciousInstructionByPage", abnormalSuspiciousInstruction, pageRowBounds);
		return new PageResult<>(pageRowBounds.getTotal(), directDiscountList);
	}

	@Override
	public PageResult<Instruction> queryAbnormalSuspiciousInstructionDelByPage(AbnormalSuspiciousInstruction abnormalSuspiciousInstruction,
                                                                               PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<Instruction> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryAbnormalSuspiciousInstructionDelByPage", abnormalSuspiciousInstruction, pageRowBounds);
		return new PageResult<>(pageRowBounds.getTotal(), directDiscountList);
	}

	@Override
	public int doDelAbnormalSuspiciousInstruction(Instruction instruction) {
		// Runs as an update, not a delete, and returns the number of rows it changed, which is 0
		// when nothing matches.
		return sqlSessionTemplate.update(NAMESPACE + "doDelAbnormalSuspiciousInstruction", instruction);
	}

}
