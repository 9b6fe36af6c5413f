package com.iss.cms.bnkp.abnormal.suspicious.dao;

import com.iss.cms.bnkp.abnormal.suspicious.dao.entity.AbnormalSuspiciousInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 疑似异常指令
 *
 */
public interface AbnormalSuspiciousInstructionDao {
	
	/**
     * 分页查询疑似异常指令
     */
    PageResult<Instruction> queryAbnormalSuspiciousInstructionByPage(AbnormalSuspiciousInstruction maker, PageInfo pageInfo);
    
    /**
     * 分页查询已删除的疑似异常指令
     */
    PageResult<Instruction> queryAbnormalSuspiciousInstructionDelByPage(AbnormalSuspiciousInstruction maker, PageInfo pageInfo);

    /**
     * 删除疑似异常指令
     * @param instruction
     */
    int doDelAbnormalSuspiciousInstruction(Instruction instruction);

}
