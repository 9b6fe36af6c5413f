package com.iss.cms.bnkp.abnormal.abnormal.service;

import com.iss.cms.bnkp.abnormal.abnormal.bo.AbnormalInstructionBO;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 异常指令自动同步: syncs a part of the abnormal instructions with the bank on the
 * instructionStatusUpdateTaskExecutor, counting the latch down when done.
 */
public interface SyncInstructionService {

    void aSynInstruction(List<AbnormalInstructionBO> list, CountDownLatch sendCountLatch);
}
