/*
 * Writes two queue rows under one business code through InterfaceQueueUtils and moves one to
 * status 2. Paging returns both rows, while the resend list holds only the one left unchanged.
 * Resending that row answers a failure string instead of throwing.
 */
package com.iss.cms.bnkp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.common.service.bo.InterfaceQueueBO;
import com.iss.cms.bnkp.common.service.impl.InterfaceQueueServiceImpl;
import com.iss.cms.bnkp.common.utils.InterfaceQueueUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class InterfaceQueueServiceTest {

    @Autowired
    private InterfaceQueueServiceImpl interfaceQueueService;

    @Test
    void queuesCallsListsTheOnesToResendAndAnswersAResend() {
        InterfaceQueueUtils.insertData("TEST_QUEUE", "B1");
        InterfaceQueueUtils.insertData("TEST_QUEUE", "B2");
        // Status 2 takes B2 out of the resend list but not out of the paged query, which still
        // counts 2.
        InterfaceQueueUtils.updateStatus("TEST_QUEUE", "B2", 2);

        InterfaceQueueBO query = new InterfaceQueueBO();
        query.setBizCode("TEST_QUEUE");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(10);
        PageResult<InterfaceQueueBO> page = interfaceQueueService.queryInterfaceQueueByPage(query, pageInfo);
        assertEquals(2L, page.getTotal());
        List<InterfaceQueueBO> toResend = interfaceQueueService.queryInterfaceQueueByList(query);
        assertEquals(1, toResend.size());
        assertEquals("B1", toResend.get(0).getBizId());

        // no interface map names a replaying (IJobService) bean for TEST_QUEUE: the resend fails for that id
        String id = toResend.get(0).getId();
        // batchResend reports the failed id followed by the fixed failure text, comma-joined, in
        // its returned string.
        assertEquals(id + ",处理失败", interfaceQueueService.batchResend(Collections.singletonList(id)));
    }
}
