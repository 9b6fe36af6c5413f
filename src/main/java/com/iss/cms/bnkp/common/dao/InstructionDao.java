/*
 * Declares storage calls for Instruction records: a single insert and a list insert, plus lookups
 * by id, by serial number, or by serial number and tenant id.
 */
package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.Instruction;

import java.util.List;

public interface InstructionDao
{
	Integer insertInstruction(Instruction instruction);

	Instruction queryInstructionById(String instructionId);

	Instruction queryInstructionBySerial(String instructionSerialNo);

	Instruction queryInstructionBySerialByTenantId(String instructionSerialNo, String tenantId);
	
	Integer batchInsertInstruction(List<Instruction> instructionList);
}
