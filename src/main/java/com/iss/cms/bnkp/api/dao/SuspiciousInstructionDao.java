/*
 * Declares the data operations for suspicious instructions: updating transaction status, fetching
 * an Instruction by serial number, and relieving the suspicious status. Both writes take a
 * SuspiciousInstruction and return an int.
 */
package com.iss.cms.bnkp.api.dao;

import com.iss.cms.bnkp.api.dao.entity.SuspiciousInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;

public interface SuspiciousInstructionDao {
    /**
     * 根据银行流水号更新指令状态
     * 
     * @param suspiciousInstruction
     * @return
     */
    public int updateTransactionStatus(SuspiciousInstruction suspiciousInstruction);
    
    /**
     * 根据流水号查找
     * 
     * @param serialNo
     * @return
     */
    public Instruction queryInstructionBySerialNo(String serialNo);
    
    /**
     * 解除可疑信息
     * 
     * @param suspiciousInstruction
     * @return
     */
    public int doRelieveSuspiciousInstruction(SuspiciousInstruction suspiciousInstruction);
}
