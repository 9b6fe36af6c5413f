package com.iss.cms.bnkp.job;

import com.iss.cms.bnkp.abnormal.abnormal.bo.AbnormalInstructionBO;
import com.iss.cms.bnkp.abnormal.abnormal.service.AbnormalInstructionService;
import com.iss.cms.bnkp.abnormal.abnormal.service.SyncInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Automatic sync of the abnormal instructions, run once per tenant: the sent or unknown ones (at
 * most 2000) are split into parts, each synced with the bank on instructionStatusUpdateTaskExecutor,
 * and the run waits until all parts are done.
 */
@Component
public class AbnormalInstructionJobHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbnormalInstructionJobHandler.class);

    /** Parts a sync run is split into, one asynchronous sync each. */
    private static final int SYNC_PARTS = 5;

    @Autowired
    private AbnormalInstructionService abnormalInstructionService;

    @Autowired
    private SyncInstructionService syncInstructionService;

    @XxlJob("abnormalInstructionSyncJobHandler")
    public void abnormalInstructionSyncJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "异常指令同步", tenantId -> {
            List<AbnormalInstructionBO> list = abnormalInstructionService
                    .queryAbnormalInstructionForSynchronize(new AbnormalInstructionBO());
            List<List<AbnormalInstructionBO>> parts = new ArrayList<>();
            for (List<AbnormalInstructionBO> part : CommonInstructionUtils.averageAssign(list, SYNC_PARTS)) {
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
            CountDownLatch latch = new CountDownLatch(parts.size());
            for (List<AbnormalInstructionBO> part : parts) {
                syncInstructionService.aSynInstruction(part, latch);
            }
            latch.await();
            LOGGER.info("租户id=" + tenantId + "，同步异常指令数：" + list.size());
            XxlJobHelper.log("同步异常指令数：" + list.size());
        });
    }
}
