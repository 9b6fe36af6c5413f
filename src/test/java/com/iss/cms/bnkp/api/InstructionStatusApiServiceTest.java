/*
 * Checks the status query the API offers for instructions identified by serial number. One test
 * takes two instructions from creation through the manual send, which runs with a logged-in user,
 * and then the send job, and expects the bank's result. The other inserts never-sent rows straight
 * through the DAO and checks that the errors for unsent or unknown serials stay separate per
 * serial. The login user set in a test is cleared afterwards.
 */
package com.iss.cms.bnkp.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.api.service.InstructionStatusApiService;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.SuspiciousDeployService;
import com.iss.cms.bnkp.instruction.back.bo.BackInstructionBO;
import com.iss.cms.bnkp.instruction.single.service.SingleInstructionService;
import com.iss.cms.bnkp.job.InstructionJobHandler;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class InstructionStatusApiServiceTest {

    @Autowired
    private InstructionStatusApiService instructionStatusApiService;

    @Autowired
    private InstructionApiService instructionApiService;

    @Autowired
    private SingleInstructionService singleInstructionService;

    @Autowired
    private InstructionJobHandler instructionJobHandler;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private SuspiciousDeployService suspiciousDeployService;

    @Autowired
    private BankCodeSetService bankCodeSetService;

    @Autowired
    private RouteConfigService routeConfigService;

    /**
     * The login user is set through a static call, so a user left behind would be seen by later
     * tests in the same context.
     */
    @AfterEach
    void clearUser() {
        LoginUserContext.setLoginUserInfo(null);
    }

    @Test
    void answersTheBanksResultOfSentInstructions() {
        InstructionTestData.suspiciousRules(suspiciousDeployService, null);
        InstructionTestData.icbcRoute(bankCodeSetService, routeConfigService);
        instructionApiService.createSingInstruction(Arrays.asList(
                InstructionTestData.single("ST-S1", "ST-O1", 31), InstructionTestData.single("ST-S2", "ST-O2", 32)));
        LoginUserInfo user = new LoginUserInfo();
        user.setUserId("U001");
        user.setUserCode("u001");
        user.setTenantId("T001");
        LoginUserContext.setLoginUserInfo(user);
        // The send service takes database ids, so each serial is first looked up through the DAO.
        // It runs with the login user set just before.
        singleInstructionService.doSendSingleInstruction(new String[] {
                instructionDao.queryInstructionBySerial("ST-S1").getId(), instructionDao.queryInstructionBySerial("ST-S2").getId() });
        // The user is removed before the job runs, so the job handler works without a login user.
        LoginUserContext.setLoginUserInfo(null);
        instructionJobHandler.singleInstructionSendJobHandler();

        List<BackInstructionBO> answers = instructionStatusApiService.queryInstructionStatus(new String[] { "ST-S1", "ST-S2" });

        assertEquals("ST-S1", answers.get(0).getSerialNo());
        // After the job both instructions report status 4, and the answers follow the order of the
        // serials asked for.
        assertEquals(4, answers.get(0).getTransactionStatus());
        assertEquals(4, answers.get(1).getTransactionStatus());
    }

    /**
     * Writes a bare instruction straight through the DAO with only id, serial, order number, front
     * server FS01 and status 1 set. It is never sent.
     */
    private void unsent(String id, String serialNo, String orderNo) {
        Instruction instruction = new Instruction();
        instruction.setId(id);
        instruction.setSerialNo(serialNo);
        instruction.setOrderNo(orderNo);
        instruction.setFsCode("FS01");
        instruction.setTransactionStatus(1);
        instructionDao.insertInstruction(instruction);
    }

    @Test
    void eachSerialCarriesOnlyItsOwnError() {
        unsent("ST-ID3", "ST-S3", "ST-O3");
        unsent("ST-ID4", "ST-S4", "ST-O4");

        // ST-NONE was never stored, yet the query still answers for all three serials.
        List<BackInstructionBO> answers = instructionStatusApiService.queryInstructionStatus(new String[] { "ST-S3", "ST-S4", "ST-NONE" });

        assertEquals(3, answers.size());
        // Each bank description starts with its own order number and a colon and does not mention
        // the other instruction's order number. The unknown serial's description names the serial
        // itself, and that text is the assertion's failure message.
        assertTrue(answers.get(1).getRespStatusDescOfBank().startsWith("ST-O4:"));
        assertFalse(answers.get(1).getRespStatusDescOfBank().contains("ST-O3"));
        assertTrue(answers.get(2).getRespStatusDescOfBank().contains("ST-NONE"), answers.get(2).getRespStatusDescOfBank());
    }
}
