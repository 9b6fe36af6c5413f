/*
 * Declares the review side of abnormal instructions, split into plain and credit variants: paged
 * lists and lookups, approval by id array, refusal through a BO, status updates, and a currency
 * amount summary. Approval and refusal return a String, and the log of an instruction is paged
 * like the lists.
 */
package com.iss.cms.bnkp.abnormal.check.service;

import com.iss.cms.bnkp.abnormal.check.bo.AbnormalCreditInstructionCheckBO;
import com.iss.cms.bnkp.abnormal.check.bo.AbnormalInstructionCheckBO;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.log.bo.InstructionLogBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.Map;

/**
 * 异常指令复核: review of the abnormal instructions marked paid or failed by hand; approve (one by one
 * or in a batch), refuse, and the instruction's history from the log.
 */
public interface AbnormalInstructionCheckService {

    PageResult<AbnormalInstructionCheckBO> queryAbnormalInstructionCheckByPage(AbnormalInstructionCheckBO abnormalInstructionCheckBO, PageInfo pageInfo);

    AbnormalInstructionCheckBO queryAbnormalInstructionCheckById(String id);

    /**
     * Returns the summary as a map keyed by string, so callers read totals by key rather than
     * through typed getters.
     */
    Map<String, Object> amountSum(AbnormalInstructionCheckBO abnormalInstructionCheckBO);

    String doCheckSuccess(String[] idArr);

    /**
     * Refusal takes the whole BO, with the selection in its ids field, rather than an id array.
     */
    String doCheckRefuse(AbnormalInstructionCheckBO abnormalInstructionCheckBO);

    Integer updateTransactionStatus(Instruction instruction);

    PageResult<InstructionLogBO> queryInstructionLogByPage(InstructionLogBO instructionLogBO, PageInfo pageInfo);

    PageResult<AbnormalCreditInstructionCheckBO> queryAbnormalCreditInstructionCheckByPage(AbnormalCreditInstructionCheckBO abnormalInstructionCheckBO, PageInfo pageInfo);

    AbnormalCreditInstructionCheckBO queryAbnormalCreditInstructionCheckById(String id);

    String doCheckSuccessCredit(String[] idArr);

    String doCheckRefuseCredit(AbnormalCreditInstructionCheckBO abnormalInstructionCheckBO);

    Integer updateCreditTransactionStatus(CreditInstruction instruction);

    /**
     * A second approval entry taking the same id array as doCheckSuccess.
     */
    String doCheckSuccessNew(String[] idArr);
}
