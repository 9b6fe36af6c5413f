/*
 * Declares the operations behind the abnormal-instruction pages, with a parallel set for credit
 * instructions: paged lists and single lookups, bank synchronisation by id array, manual marking
 * as paid or failed, and status updates. The actions that change state take arrays of ids and
 * return a String, while the query-for-synchronize methods return the rows a sync run works
 * through.
 */
package com.iss.cms.bnkp.abnormal.abnormal.service;

import com.iss.cms.bnkp.abnormal.abnormal.bo.AbnormalCreditInstructionBO;
import com.iss.cms.bnkp.abnormal.abnormal.bo.AbnormalInstructionBO;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 异常指令: instructions sent with no final result yet; list them, sync them with the bank, or mark
 * them paid or failed by hand (which sends them to review).
 */
public interface AbnormalInstructionService {

    PageResult<AbnormalInstructionBO> queryAbnormalInstructionByPage(AbnormalInstructionBO abnormalInstructionBO, PageInfo pageInfo);

    AbnormalInstructionBO queryAbnormalInstructionById(String id);

    /**
     * Takes instruction ids as an array; the credit variant below does the same for credit
     * instructions.
     */
    String synchronizeInstruction(String[] idArr);

    String synchronizeCreditInstruction(String[] idArr);

    /**
     * The pay time arrives as a string and applies to every id in the array.
     */
    String doPaySuccess(String[] idArr, String paySuccessTime);

    String doPayFailed(String[] idArr);

    Integer updateTransactionStatusUpdate(Instruction instruction);

    List<AbnormalInstructionBO> queryAbnormalInstructionForSynchronize(AbnormalInstructionBO abnormalInstructionBO);

    /**
     * Returns instruction numbers rather than full rows, paged by pageInfo, so a caller can walk
     * the sync set in pages.
     */
    List<String> queryInstructionNoForSynchronize(AbnormalInstructionBO abnormalInstructionBO, PageInfo pageInfo);

    List<AbnormalInstructionBO> queryAbnormalCreditInstructionForSynchronize(AbnormalInstructionBO abnormalInstructionBO);

    PageResult<AbnormalCreditInstructionBO> queryAbnormalCreditInstructionByPage(AbnormalCreditInstructionBO abnormalInstructionBO, PageInfo pageInfo);

    AbnormalCreditInstructionBO queryAbnormalCreditInstructionById(String id);

    String doPaySuccessCreditInstruction(String[] idArr, String paySuccessTime);

    String doPayFailedCreditInstruction(String[] idArr);

    Integer updateCreditTransactionStatusUpdate(CreditInstruction instruction);
}
