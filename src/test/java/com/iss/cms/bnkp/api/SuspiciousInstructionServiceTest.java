/*
 * Checks the suspicious-instruction flow against the test database. A repeat-payment rule is
 * switched on and three single instructions of equal amount are created through
 * InstructionApiService. The later instructions come back tagged with the order numbers they
 * conflict with. One is then relieved and one revoked through SuspiciousInstructionService, and
 * the stored rows and log entries are read back with JdbcTemplate. The @AfterEach hook switches
 * the rules off again, so later tests create instructions without this rule.
 */
package com.iss.cms.bnkp.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.api.service.SuspiciousInstructionService;
import com.iss.cms.bnkp.api.service.bo.ResInstructionInterfaceBO;
import com.iss.cms.bnkp.api.service.bo.SuspiciousInstructionBO;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.SuspiciousDeployService;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class SuspiciousInstructionServiceTest {

    @Autowired
    private InstructionApiService instructionApiService;

    @Autowired
    private SuspiciousInstructionService suspiciousInstructionService;

    @Autowired
    private SuspiciousDeployService suspiciousDeployService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void noSuspiciousRules() {
        // Passing null clears the suspicious rules a test switched on; it runs after every test,
        // including one that failed.
        InstructionTestData.suspiciousRules(suspiciousDeployService, null);
    }

    /**
     * Only tenant and serial number are filled; the relieve and revoke calls receive just these
     * two fields.
     */
    private static SuspiciousInstructionBO bySerial(String serialNo) {
        SuspiciousInstructionBO bo = new SuspiciousInstructionBO();
        bo.setTenantId("T001");
        bo.setSerialNo(serialNo);
        return bo;
    }

    private Map<String, Object> row(String serialNo) {
        // queryForMap throws if no row or more than one row matches, so each serial number used
        // here must be unique in bnkp_instruction.
        return jdbcTemplate.queryForMap("SELECT * FROM bnkp_instruction WHERE serial_no = ?", serialNo);
    }

    @Test
    void relievesOneRepeatedPaymentAndRevokesAnother() {
        // With rule set "1" on and all three amounts at 777.77, each instruction's conflict code
        // lists the order numbers of the earlier ones. The first has none, the second "SUS-O1" and
        // the third "SUS-O1,SUS-O2".
        InstructionTestData.suspiciousRules(suspiciousDeployService, "1");
        List<ResInstructionInterfaceBO> answers = instructionApiService.createSingInstruction(Arrays.asList(
                InstructionTestData.single("SUS-S1", "SUS-O1", 777.77), InstructionTestData.single("SUS-S2", "SUS-O2", 777.77),
                InstructionTestData.single("SUS-S3", "SUS-O3", 777.77)));
        assertNull(answers.get(0).getConflictCode());
        assertEquals("SUS-O1", answers.get(1).getConflictCode());
        assertEquals("SUS-O1,SUS-O2", answers.get(2).getConflictCode());

        // Both calls are expected to return 1 for the one instruction each acts on.
        assertEquals(1, suspiciousInstructionService.doRelieveSuspiciousInstruction(bySerial("SUS-S2")));
        assertEquals(1, suspiciousInstructionService.doRevokeInstruction(bySerial("SUS-S3")));

        // Relieving clears the conflict code and leaves data_version at 2; revoking sets
        // transaction_status 7, back_status 1 and the fixed cancel reason text.
        assertNull(row("SUS-S2").get("conflict_code"));
        assertEquals(2, row("SUS-S2").get("data_version"));
        assertEquals(7, row("SUS-S3").get("transaction_status"));
        assertEquals(1, row("SUS-S3").get("back_status"));
        assertEquals("用户确认为可疑指令", row("SUS-S3").get("cancel_reason"));
        // Each action writes one log row of operate type 4 or 5, joined to its instruction by
        // instr_id, so two in all.
        assertEquals(2, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bnkp_instruction_log l JOIN bnkp_instruction i"
                + " ON i.id = l.instr_id WHERE i.serial_no IN ('SUS-S2', 'SUS-S3') AND l.operate_type IN (4, 5)", Integer.class));
    }
}
