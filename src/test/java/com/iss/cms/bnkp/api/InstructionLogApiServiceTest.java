/*
 * Creates one single instruction through the instruction API, then reads its log back through the
 * paged log query by serial number. It checks that the log holds exactly one entry whose status
 * name is that of TO_SEND.
 */
package com.iss.cms.bnkp.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.api.service.InstructionLogApiService;
import com.iss.cms.bnkp.api.service.bo.InstructionLogApiBO;
import com.iss.cms.bnkp.common.constant.BnkpConstant;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.SuspiciousDeployService;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import java.util.Collections;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class InstructionLogApiServiceTest {

    @Autowired
    private InstructionApiService instructionApiService;

    @Autowired
    private InstructionLogApiService instructionLogApiService;

    @Autowired
    private SuspiciousDeployService suspiciousDeployService;

    @Test
    void listsTheLogOfAnInstructionBySerialNo() {
        // Rules that apply to no payment type, so creation is not held back by the suspicious
        // check.
        InstructionTestData.suspiciousRules(suspiciousDeployService, null);
        instructionApiService.createSingInstruction(Collections.singletonList(InstructionTestData.single("LOG-S1", "LOG-O1", 88)));

        InstructionLogApiBO query = new InstructionLogApiBO();
        query.setSerialNo("LOG-S1");
        // First page of up to ten rows; one row is expected, so the limit only needs to exceed
        // one.
        PageInfo pageInfo = new PageInfo();
        pageInfo.setStart(0);
        pageInfo.setLimit(10);
        PageResult<InstructionLogApiBO> page = instructionLogApiService.queryInstructionLogByPage(query, pageInfo);

        assertEquals(1L, page.getTotal());
        assertEquals("LOG-S1", page.getRows().get(0).getSerialNo());
        // A freshly created instruction is logged as waiting to be sent, with the status turned
        // into its display name.
        assertEquals(BnkpConstant.BnkpTransactionStatus.getName(BnkpConstant.BnkpTransactionStatus.TO_SEND), page.getRows().get(0).getTransactionStatusName());
    }
}
