/*
 * Declares revocation. The queries for revocable ordinary and credit instructions take no
 * parameters, and the revoke methods act on one BO or a list. Status updates take the persisted
 * Instruction or CreditInstruction entity, and every mutating method returns an Integer.
 */
package com.iss.cms.bnkp.instruction.revoke.service;

import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.instruction.revoke.bo.RevokeInstructionBO;

import java.util.List;

/**
 * 指令撤销
 */
public interface RevokeInstructionService {

    List<RevokeInstructionBO> queryRevokeInstruction();

    Integer doRevokeInstruction(RevokeInstructionBO revokeInstructionBO);

    Integer updateTransactionStatus(Instruction instruction);

    List<RevokeInstructionBO> queryRevokeCreditInstruction();

    Integer doRevokeCreditInstruction(RevokeInstructionBO revokeInstructionBO);

    Integer updateCreditTransactionStatus(CreditInstruction creditInstruction);

    Integer doBatchRevokeInstruction(List<RevokeInstructionBO> revokeInstructionBOList);
}
