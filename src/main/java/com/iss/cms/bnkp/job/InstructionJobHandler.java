package com.iss.cms.bnkp.job;

import com.iss.cms.bnkp.instruction.batch.bo.BatchInstructionBO;
import com.iss.cms.bnkp.instruction.batch.service.BatchInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.instruction.revoke.bo.RevokeInstructionBO;
import com.iss.cms.bnkp.instruction.revoke.service.RevokeInstructionService;
import com.iss.cms.bnkp.instruction.single.bo.SingleCreditInstructionBO;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.cms.bnkp.instruction.single.service.SingleInstructionService;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Scheduled instruction pipelines, each run once per tenant: mark the instructions that may go
 * out for sending, send the marked ones to the bank (on bankInstructionTaskExecutor, waiting until
 * all are done), and revoke the ones the bank's return code says to revoke.
 */
@Component
public class InstructionJobHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(InstructionJobHandler.class);

    /** Parts a send run is split into, one asynchronous sender each. */
    private static final int SEND_PARTS = 5;

    @Autowired
    private SingleInstructionService singleInstructionService;

    @Autowired
    private BatchInstructionService batchInstructionService;

    @Autowired
    private RevokeInstructionService revokeInstructionService;

    /** Marks for sending the single instructions waiting to be sent, or failed with a resendable return code. */
    @XxlJob("singleInstructionMarkSendJobHandler")
    public void singleInstructionMarkSendJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "单笔指令标记发送", tenantId -> {
            for (String id : singleInstructionService.querySingleInstructionForSend(new SingleInstructionBO())) {
                each(id, () -> singleInstructionService.doSendSingleInstruction(new String[] { id }));
            }
        });
    }

    /** Sends the marked single instructions to the bank. */
    @XxlJob("singleInstructionSendJobHandler")
    public void singleInstructionSendJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "单笔指令发送银行", tenantId -> {
            List<SingleInstructionBO> list = singleInstructionService.querySingleInstructionForSendToBank(new SingleInstructionBO());
            CountDownLatch latch = new CountDownLatch(list.size());
            for (List<SingleInstructionBO> part : CommonInstructionUtils.averageAssign(list, SEND_PARTS)) {
                if (!part.isEmpty()) {
                    singleInstructionService.asynSendBankInstruction(part, latch);
                }
            }
            latch.await();
            log("发送指令数", String.valueOf(list.size()));
        });
    }

    /** Marks for sending the credit instructions waiting to be sent, or failed with a resendable return code. */
    @XxlJob("singleCreditInstructionMarkSendJobHandler")
    public void singleCreditInstructionMarkSendJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "信贷发放指令标记发送", tenantId -> {
            for (String id : singleInstructionService.querySingleCreditInstructionForSend(new SingleCreditInstructionBO())) {
                each(id, () -> singleInstructionService.doSendSingleCreditInstruction(new String[] { id }));
            }
        });
    }

    /** Sends the marked credit instructions to the bank. */
    @XxlJob("singleCreditInstructionSendJobHandler")
    public void singleCreditInstructionSendJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "信贷发放指令发送银行", tenantId -> {
            List<SingleCreditInstructionBO> list = singleInstructionService
                    .querySingleCreditInstructionForSendToBank(new SingleCreditInstructionBO());
            CountDownLatch latch = new CountDownLatch(list.size());
            for (List<SingleCreditInstructionBO> part : CommonInstructionUtils.averageAssign(list, SEND_PARTS)) {
                if (!part.isEmpty()) {
                    singleInstructionService.asynSendBankCreditInstruction(part, latch);
                }
            }
            latch.await();
            log("发送指令数", String.valueOf(list.size()));
        });
    }

    /** Marks for sending, one main order at a time, the batch instructions that may go out. */
    @XxlJob("batchInstructionMarkSendJobHandler")
    public void batchInstructionMarkSendJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "批量指令标记发送", tenantId -> {
            Set<String> mainOrderNos = new LinkedHashSet<>();
            for (BatchInstructionBO bo : batchInstructionService.queryBatchInstructionForSend(new BatchInstructionBO())) {
                mainOrderNos.add(bo.getMainOrderNo());
            }
            for (String mainOrderNo : mainOrderNos) {
                BatchInstructionBO query = new BatchInstructionBO();
                query.setMainOrderNo(mainOrderNo);
                List<String> ids = batchInstructionService.queryBatchInstructionForMainOrderNoSend(query);
                if (!ids.isEmpty()) {
                    each(mainOrderNo, () -> batchInstructionService.doSendBatchInstruction(ids.toArray(new String[0]), null));
                }
            }
        });
    }

    /** Sends the marked batch instructions to the bank, one bank batch per call. */
    @XxlJob("batchInstructionSendJobHandler")
    public void batchInstructionSendJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "批量指令发送银行", tenantId -> {
            List<String> batchNos = batchInstructionService.queryBatchInstructionForSendToBank(new BatchInstructionBO());
            CountDownLatch latch = new CountDownLatch(batchNos.size());
            for (String batchNo : batchNos) {
                BatchInstructionBO query = new BatchInstructionBO();
                query.setBatchNo(batchNo);
                batchInstructionService.asynBatchPostReimburseInstruction(
                        batchInstructionService.queryBatchInstructionForBatchNoSend(query), latch);
            }
            latch.await();
            log("发送批次数", String.valueOf(batchNos.size()));
        });
    }

    /** Revokes the failed instructions and credit instructions whose bank return code says to revoke. */
    @XxlJob("revokeInstructionJobHandler")
    public void revokeInstructionJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "指令撤销", tenantId -> {
            for (RevokeInstructionBO bo : revokeInstructionService.queryRevokeInstruction()) {
                each(bo.getId(), () -> "撤销结果：" + revokeInstructionService.doRevokeInstruction(bo));
            }
            for (RevokeInstructionBO bo : revokeInstructionService.queryRevokeCreditInstruction()) {
                each(bo.getId(), () -> "撤销结果：" + revokeInstructionService.doRevokeCreditInstruction(bo));
            }
        });
    }

    /** One instruction (or main order) of a run; its failure is logged and the run goes on. */
    private void each(String key, Callable<String> call) {
        try {
            log(key, call.call());
        } catch (Exception ex) {
            LOGGER.error(key + "处理失败", ex);
            XxlJobHelper.log(key + "处理失败：" + ex.getMessage());
        }
    }

    private void log(String key, String message) {
        if (StringUtils.isNotEmpty(message)) {
            LOGGER.info(key + "：" + message);
            XxlJobHelper.log(key + "：" + message);
        }
    }
}
