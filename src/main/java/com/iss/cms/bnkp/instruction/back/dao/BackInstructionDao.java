package com.iss.cms.bnkp.instruction.back.dao;

import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.instruction.back.dao.entity.BackInstruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 跨行直连交易记录查询（回传）
 */
public interface BackInstructionDao {

    /**
     * 分页查询回传的交易指令
     *
     * @param backInstruction
     * @param pageInfo
     * @return
     */
    PageResult<Instruction> queryBackInstructionByPage(BackInstruction backInstruction, PageInfo pageInfo);

    /**
     * 分页查询分期回传的交易指令
     *
     * @param backInstruction
     * @param pageInfo
     * @return
     */
    PageResult<CreditInstruction> queryBackCreditInstructionByPage(BackInstruction backInstruction, PageInfo pageInfo);

    /**
     * 修改指令的回传状态
     *
     * @param instruction
     * @return
     */
    int updateBackStatus(Instruction instruction);

    /**
     * 批量更新指令的回传标识
     * @param instructionList
     * @return
     */
    int updateBatchBackStatus(List<Instruction> instructionList);

    /**
     * 更新分期交易表回传状态
     * @param creditInstruction
     * @return
     */
    int updateBackCreditInstructionStatus(CreditInstruction creditInstruction);
}
