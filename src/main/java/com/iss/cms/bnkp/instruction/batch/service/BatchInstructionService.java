/*
 * Declares operations on batch private-payment instructions. It covers paged queries of main and
 * detail records, lookups by id or main order number, and sending by main order numbers, by ids,
 * or after an edit. It also offers an asynchronous send that takes a CountDownLatch, several
 * queries that select instructions for sending, and revocation by ids. The send and revoke methods
 * return a String.
 */
package com.iss.cms.bnkp.instruction.batch.service;

import com.iss.cms.bnkp.instruction.batch.bo.BatchInstructionBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 批量对私基础信息表 服务层接口
 */
public interface BatchInstructionService {

    PageResult<BatchInstructionBO> queryBatchInstructionMainByPage(BatchInstructionBO batchInstructionBO, PageInfo pageInfo);

    PageResult<BatchInstructionBO> queryBatchInstructionByPage(BatchInstructionBO batchInstructionBO, PageInfo pageInfo);

    BatchInstructionBO queryBatchInstructionById(String id);

    BatchInstructionBO queryBatchInstructionByMainOrderNo(String mainOrderNo);

    String doSendBatchInstructionMain(String[] mainOrderNoArr);

    String doSendBatchInstruction(String[] idArr, BatchInstructionBO batchInstructionBO);

    String doSendUpdateBatchInstruction(BatchInstructionBO batchInstructionBO);

    /**
     * The latch lets a caller that splits a list over several asynchronous calls wait until all of
     * them are done; when it is counted down is up to the implementation.
     */
    void asynBatchPostReimburseInstruction(List<BatchInstructionBO> batchInstructionBOList, CountDownLatch sendCountLatch);

    List<String> queryBatchInstructionForSendToBank(BatchInstructionBO batchInstructionBO);

    List<BatchInstructionBO> queryBatchInstructionForBatchNoSend(BatchInstructionBO batchInstructionBO);

    List<BatchInstructionBO> queryBatchInstructionForSend(BatchInstructionBO batchInstructionBO);

    List<String> queryBatchInstructionForMainOrderNoSend(BatchInstructionBO batchInstructionBO);

    String doRevokeBatchInstruction(String[] idArr, BatchInstructionBO batchInstructionBO);

    List<BatchInstructionBO> queryBatchInstructionForSendBank(BatchInstructionBO batchInstructionBO);
}
