/*
 * Runs instruction status synchronization on a Spring async executor. The caller passes a batch of
 * abnormal instructions and a CountDownLatch. Their ids are gathered into an array and sent to the
 * common instruction service in one batch call. The latch is counted down in finally, so a waiting
 * caller is released even when the list is null or empty, or the sync throws.
 */
package com.iss.cms.bnkp.abnormal.abnormal.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.abnormal.abnormal.bo.AbnormalInstructionBO;
import com.iss.cms.bnkp.abnormal.abnormal.service.AbnormalInstructionService;
import com.iss.cms.bnkp.abnormal.abnormal.service.SyncInstructionService;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service(value="syncInstructionService")
public class SyncInstructionServiceImpl implements SyncInstructionService{
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SyncInstructionServiceImpl.class);
	
	@Autowired
	private AbnormalInstructionService abnormalSyncInstructionService;
	
	@Autowired
	private CommonInstructionService commonInstructionService;

	/**
	 * This runs on the named executor only when it is called through the Spring proxy; a call from
	 * inside this class runs synchronously.
	 */
	@Async("instructionStatusUpdateTaskExecutor")
	public void aSynInstruction(List<AbnormalInstructionBO> list,CountDownLatch sendCountLatch) {
		LOGGER.info("异步线程执行同步状态更新："+JSON.toJSONString(list));
		try{
			if(list!=null&&list.size()>0){
				String[] idArr = new String[list.size()];
				for(int i=0;i<list.size();i++){
					idArr[i] = list.get(i).getId();
				}
				commonInstructionService.synchronizeBatchInstruction(idArr);
			}
			
		}catch(Exception e){
			// The exception is logged and swallowed, so the caller sees no failure apart from the
			// log entry.
			LOGGER.error("自动同步指令状态异常",e);
		}finally{
			sendCountLatch.countDown();
		}
	}

}
