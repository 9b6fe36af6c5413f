/*
 * Declares the write-back operations. Instructions due for return to the business system are
 * queried paged for ordinary ones and unpaged for credit ones. Back status is updated singly, in
 * batch from reply BOs, or for a credit instruction, and each update returns an Integer.
 */
package com.iss.cms.bnkp.instruction.back.service;

import com.iss.cms.bnkp.instruction.back.bo.BackInstructionBO;
import com.iss.cms.bnkp.instruction.back.bo.BackSettResponseBO;
import com.iss.finance.pagehelper.PageInfo;

import java.util.List;

/**
 * 跨行直连交易记录查询（回传）
 */
public interface BackInstructionService {

    List<BackInstructionBO> queryBackInstruction(BackInstructionBO backInstructionBO, PageInfo pageInfo);

    List<BackInstructionBO> queryBackCreditInstruction(BackInstructionBO backInstructionBO);

    Integer updateBackStatus(BackInstructionBO backInstructionBO);

    Integer updateBatchBackStatus(List<BackSettResponseBO> backSettResponseBOList);

    Integer updateCreditBackStatus(BackInstructionBO backInstructionBO);
}
