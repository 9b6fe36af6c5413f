/*
 * Declares single-instruction operations, each in an ordinary and a credit form. They cover paged
 * queries, lookup by id, send after an edit and send by an id array. They also cover an
 * asynchronous send of a BO list with a CountDownLatch, and queries that select instructions for
 * sending as full BOs or as strings.
 */
package com.iss.cms.bnkp.instruction.single.service;

import com.iss.cms.bnkp.instruction.single.bo.SingleCreditInstructionBO;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 单笔指令处理
 */
public interface SingleInstructionService {

    PageResult<SingleInstructionBO> querySingleInstructionByPage(SingleInstructionBO singleInstructionBO, PageInfo pageInfo);

    PageResult<SingleCreditInstructionBO> querySingleCreditInstructionByPage(
            SingleCreditInstructionBO singleCreditInstructionBO, PageInfo pageInfo);

    SingleInstructionBO querySingleInstructionById(String id);

    SingleCreditInstructionBO querySingleCreditInstructionById(String id);

    String doSendUpdateSingleInstruction(SingleInstructionBO singleInstructionBO);

    String doSendUpdateSingleCreditInstruction(SingleCreditInstructionBO singleCreditInstructionBO);

    String doSendSingleInstruction(String[] idArr);

    String doSendSingleCreditInstruction(String[] idArr);

    /**
     * The latch lets a caller that fans a list out over several asynchronous calls wait for all of
     * them to finish.
     */
    void asynSendBankInstruction(List<SingleInstructionBO> singleInstructionBOList, CountDownLatch sendCountLatch);

    void asynSendBankCreditInstruction(List<SingleCreditInstructionBO> singleCreditInstructionBOList,
            CountDownLatch sendCountLatch);

    List<SingleInstructionBO> querySingleInstructionForSendToBank(SingleInstructionBO singleInstructionBO);

    List<SingleCreditInstructionBO> querySingleCreditInstructionForSendToBank(
            SingleCreditInstructionBO singleCreditInstructionBO);

    /**
     * Returns List<String>, while the ForSendToBank queries above return full BOs.
     */
    List<String> querySingleInstructionForSend(SingleInstructionBO singleInstructionBO);

    List<String> querySingleCreditInstructionForSend(SingleCreditInstructionBO singleInstructionBO);
}
