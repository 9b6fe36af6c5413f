/*
 * Spring Boot test of stopping payment on an instruction and lifting the stop. It creates an
 * instruction as U001 and stops it through TerminatePaymentService, then checks that marking it
 * for sending is refused. It lifts the stop and marks the row, stops it again and runs the send
 * job. The job must leave the send flag as marking set it and the payer balance unchanged.
 */
package com.iss.cms.bnkp.instruction;

import static com.iss.cms.bnkp.instruction.InstructionJobTestData.PAYER;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.balance;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.login;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.single;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.connectreturncode.service.ConnectReturnCodeService;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.instruction.single.service.SingleInstructionService;
import com.iss.cms.bnkp.instruction.terminate.TerminatePaymentService;
import com.iss.cms.bnkp.job.InstructionJobHandler;
import com.iss.cms.core.utils.LoginUserContext;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class TerminatePaymentServiceTest {

    @Autowired
    private TerminatePaymentService terminatePaymentService;

    @Autowired
    private SingleInstructionService singleInstructionService;

    @Autowired
    private InstructionApiService instructionApiService;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private InstructionJobHandler instructionJobHandler;

    @Autowired
    private BankCodeSetService bankCodeSetService;

    @Autowired
    private RouteConfigService routeConfigService;

    @Autowired
    private ConnectReturnCodeService connectReturnCodeService;

    /**
     * Only the login is reset here; the single test logs in and loads configuration itself.
     */
    @AfterEach
    void clearUser() {
        LoginUserContext.setLoginUserInfo(null);
    }

    @Test
    void aStoppedInstructionIsNeitherMarkedNorSentUntilTheStopIsLifted() {
        login("U001");
        InstructionJobTestData.config(bankCodeSetService, routeConfigService, connectReturnCodeService);
        instructionApiService.createSingInstruction(Arrays.asList(single("TP-1", 10)));
        CommonInstructionBO bo = new CommonInstructionBO();
        bo.setId(instructionDao.queryInstructionBySerial("TP-1").getId());
        bo.setTerminateReason("紧急止付");

        // The same BO, holding the row id, is reused for the stop, the lift and the second stop.
        terminatePaymentService.doTerminatePay(bo);

        Instruction stopped = instructionDao.queryInstructionById(bo.getId());
        // A stop sets isAllowed to 2 and stores the terminate reason.
        assertEquals(2, stopped.getIsAllowed());
        assertEquals("紧急止付", stopped.getTerminateReason());
        // Marking a stopped row is refused: the answer is a message naming order PO-TP-1, and the
        // transaction status stays at 1.
        assertTrue(singleInstructionService.doSendSingleInstruction(new String[] { bo.getId() }).contains("PO-TP-1"));
        assertEquals(1, instructionDao.queryInstructionById(bo.getId()).getTransactionStatus());

        bo.setAbolishReason("解除止付");
        // Lifting the stop sets isAllowed back to 1 and stores the abolish reason.
        terminatePaymentService.cancelTerminatePay(bo);

        Instruction lifted = instructionDao.queryInstructionById(bo.getId());
        assertEquals(1, lifted.getIsAllowed());
        assertEquals("解除止付", lifted.getAbolishReason());

        // With the stop lifted, marking succeeds and answers an empty string.
        assertEquals("", singleInstructionService.doSendSingleInstruction(new String[] { bo.getId() }));
        // Stopped again after marking, so the send job meets a row that is marked but stopped.
        terminatePaymentService.doTerminatePay(bo);
        // Balance taken before the job. Afterwards the send flag is still 2 and the balance
        // matches within 0.001, so the job left both as they were.
        double payer = balance(PAYER);
        instructionJobHandler.singleInstructionSendJobHandler();
        assertEquals(2, instructionDao.queryInstructionById(bo.getId()).getSendFlag());
        assertEquals(payer, balance(PAYER), 0.001);
    }
}
