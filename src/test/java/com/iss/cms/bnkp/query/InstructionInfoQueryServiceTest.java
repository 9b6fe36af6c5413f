/*
 * Spring Boot test of the instruction query under data authority. It creates two instructions to
 * the same receive account, one paid from A001 and one from A003. It then logs in as U002 of
 * tenant T001 and checks that the page, its per-currency summary and the detail lookup show only
 * the A001 instruction.
 */
package com.iss.cms.bnkp.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.api.InstructionTestData;
import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.api.service.bo.InstructionInterfaceBO;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.SuspiciousDeployService;
import com.iss.cms.bnkp.query.instruction.bo.InstructionQueryBO;
import com.iss.cms.bnkp.query.instruction.service.InstructionQueryService;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class InstructionInfoQueryServiceTest {

    @Autowired
    private InstructionApiService instructionApiService;

    @Autowired
    private InstructionQueryService instructionQueryService;

    @Autowired
    private SuspiciousDeployService suspiciousDeployService;

    @AfterEach
    void clearUser() {
        LoginUserContext.setLoginUserInfo(null);
    }

    /**
     * Uses the serial for both leading arguments of InstructionTestData.single, with amount 300.
     * Every row gets receive account QRY-REC-1, so the query can pick out this test's rows.
     */
    private static InstructionInterfaceBO paidFrom(String serialNo, String payAccountId) {
        InstructionInterfaceBO bo = InstructionTestData.single(serialNo, serialNo, 300);
        bo.setPayAccountId(payAccountId);
        bo.setReceiveAccountNo("QRY-REC-1");
        return bo;
    }

    @Test
    void listsOnlyTheInstructionsOfTheUsersAccountsWithTheirSumAndShowsOne() {
        // Suspicious-deploy rules are set up through the helper before any instruction is created.
        InstructionTestData.suspiciousRules(suspiciousDeployService, null);
        // A001 is in the data authority of user U002 (Beijing clerk), A003 is not
        instructionApiService.createSingInstruction(Arrays.asList(paidFrom("QRY-S1", "A001"), paidFrom("QRY-S2", "A003")));
        // The login user is set only after both instructions exist.
        LoginUserInfo user = new LoginUserInfo();
        user.setUserId("U002");
        user.setUserCode("u002");
        user.setTenantId("T001");
        LoginUserContext.setLoginUserInfo(user);

        InstructionQueryBO query = new InstructionQueryBO();
        query.setReceiveAccountNo("QRY-REC-1");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setStart(0);
        pageInfo.setLimit(10);
        // Both rows match the receive-account filter, yet the total is 1, so A003's row is cut by
        // the user's data authority.
        PageResult<InstructionQueryBO> page = instructionQueryService.queryInstructionInfoByPage(query, pageInfo);

        assertEquals(1L, page.getTotal());
        assertEquals("QRY-S1", page.getRows().get(0).getSerialNo());
        // The summary keeps a list of maps under "summarylist"; it has one entry, CNY, since only
        // one row is counted.
        List<Map<String, Object>> sums = (List<Map<String, Object>>) page.getSummary().get("summarylist");
        assertEquals(1, sums.size());
        assertEquals("CNY", sums.get(0).get("CURRENCYCODE"));

        // The detail lookup by the row's id gives back serial QRY-S1 and amount 300.0.
        InstructionQueryBO detail = instructionQueryService.queryInstructionInfoById(page.getRows().get(0).getId());
        assertEquals("QRY-S1", detail.getSerialNo());
        assertEquals(300.0, detail.getAmount());
    }
}
