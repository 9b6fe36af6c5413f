/*
 * Reads instruction data through MyBatis statements in the InstructionInterface namespace:
 * suspicious instruction lists, instruction lists matched by order number or serial number, and
 * one private parameter record. Each method passes its argument straight to one mapped statement.
 * Ordinary and credit instructions come back as separate types from separate statements, so a
 * caller that needs both must make two calls.
 */
package com.iss.cms.bnkp.api.dao.impl;

import com.iss.cms.bnkp.api.dao.InstructionInterfaceApiDao;
import com.iss.cms.bnkp.api.dao.entity.InstructionInterface;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.PrivateParameter;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("instructionInterfaceApiDao")
public class InstructionInterfaceApiDaoImpl implements InstructionInterfaceApiDao {

	private static final String NAMESPACE = "com.iss.cms.bnkp.api.dao.InstructionInterface.";
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public List<Instruction> querySuspiciousIntructionList(InstructionInterface instruction) {	
		// The statement id must match the mapper entry character for character.
		return sqlSessionTemplate.selectList(NAMESPACE + "querySuspiciousIntructionList", instruction);
	}
	
	@Override
	public List<CreditInstruction> querySuspiciousCreditIntructionList(InstructionInterface instruction) {	
		// Uses the same filter type as the ordinary suspicious query, but the rows are mapped to
		// CreditInstruction.
		return sqlSessionTemplate.selectList(NAMESPACE + "querySuspiciousCreditIntructionList", instruction);
	}	

	@Override
	public PrivateParameter queryPrivateParameter(PrivateParameter queryPrivateParameter) {
		// selectOne returns null when no parameter row matches and throws if several rows match.
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryPrivateParameter", queryPrivateParameter);
	}
	
	@Override
	public List<Instruction> queryInstructionList(Instruction queryInstruction) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionList", queryInstruction);
	}
	
	@Override
	public List<Instruction> queryInstructionListByOrderNo(Instruction queryInstruction) {
		// A whole Instruction is the filter. Which of its fields the query reads is set in the
		// mapper, not here.
		return sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionListByOrderNo", queryInstruction);
	}
	
	@Override
	public List<CreditInstruction> queryCreditInstructionListByOrderNo(CreditInstruction queryCreditInstruction) {
		return sqlSessionTemplate.selectList(NAMESPACE + "queryCreditInstructionListByOrderNo", queryCreditInstruction);
	}
	
	@Override
	public List<Instruction> queryInstructionListBySerialNo(Instruction queryInstruction) {
		// The result is a list even though the lookup is by serial number. When nothing matches,
		// selectList returns an empty list rather than null.
		return sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionListBySerialNo", queryInstruction);
	}
}
