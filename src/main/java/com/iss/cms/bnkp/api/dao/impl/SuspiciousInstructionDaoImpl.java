/*
 * Updates and reads instruction records through three MyBatis statements: a status update, a
 * lookup by serial number and a relieve update. Both updates return affected row counts, so a
 * result of 0 tells the caller that no row matched.
 */
package com.iss.cms.bnkp.api.dao.impl;

import com.iss.cms.bnkp.api.dao.SuspiciousInstructionDao;
import com.iss.cms.bnkp.api.dao.entity.SuspiciousInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("suspiciousInstructionDao")
public class SuspiciousInstructionDaoImpl implements SuspiciousInstructionDao {
	
	private static final String NAMESPACE = "com.iss.cms.bnkp.api.dao.entity.SuspiciousInstruction.";
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
    @Override
    public int updateTransactionStatus(SuspiciousInstruction revokeInstruction) {
    	// Returns the number of rows the mapped update changed.
    	return sqlSessionTemplate.update(NAMESPACE + "updateTransactionStatus", revokeInstruction);
    }
    
    @Override
    public Instruction queryInstructionBySerialNo(String serialNo){
    	// The serial number is wrapped in a new Instruction so the mapped query can read it as the
    	// serialNo property. The other fields keep their defaults.
    	Instruction instruction = new Instruction();
    	instruction.setSerialNo(serialNo);
    	// Returns null when no instruction has this serial number and throws if more than one
    	// matches.
    	return sqlSessionTemplate.selectOne(NAMESPACE + "queryInstructionBySerialNo", instruction);
    }
    
	@Override
	public int doRelieveSuspiciousInstruction(SuspiciousInstruction suspiciousInstruction) {
		return sqlSessionTemplate.update(NAMESPACE + "doRelieveSuspiciousInstruction",suspiciousInstruction);
	}
}
