/*
 * Runs the send jobs of InstructionJobHandler against the simulated bank and checks each
 * instruction's final status, the bank's answer stored on it, and the balances. Single
 * instructions are created, marked for sending, then sent by the job. A credit instruction goes
 * through a mark job and a send job. A bill instruction must put its order's attachment into the
 * file store. In the first two tests the send job runs once up front, and balances are read after
 * marking but just before the measured run.
 */
package com.iss.cms.bnkp.instruction;

import static com.iss.cms.bnkp.instruction.InstructionJobTestData.PAYEE;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.PAYER;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.balance;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.fromMissingPayer;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.login;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.single;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.api.service.bo.InstructionInterfaceBO;
import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.connectreturncode.service.ConnectReturnCodeService;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.instruction.single.service.SingleInstructionService;
import com.iss.cms.bnkp.job.InstructionJobHandler;
import com.iss.cms.core.utils.LoginUserContext;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class InstructionJobHandlerTest {

    @Autowired
    private InstructionJobHandler instructionJobHandler;

    @Autowired
    private SingleInstructionService singleInstructionService;

    @Autowired
    private InstructionApiService instructionApiService;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private CreditInstructionDao creditInstructionDao;

    @Autowired
    private BankCodeSetService bankCodeSetService;

    @Autowired
    private RouteConfigService routeConfigService;

    @Autowired
    private ConnectReturnCodeService connectReturnCodeService;

    @BeforeEach
    void setUp() {
        login("U001");
        InstructionJobTestData.config(bankCodeSetService, routeConfigService, connectReturnCodeService);
    }

    @AfterEach
    void clearUser() {
        LoginUserContext.setLoginUserInfo(null);
    }

    @Test
    void theSendJobSendsTheMarkedInstructionsAndTheBankAnswersEach() {
        // Without this first run, instructions left marked elsewhere would be sent by the measured
        // run and their amounts would end up in the balance deltas checked below.
        instructionJobHandler.singleInstructionSendJobHandler(); // what other tests left marked
        InstructionInterfaceBO toUnknownPayee = single("SJ-4", 70);
        // This instruction is expected to fail with the missing-payee message checked at the end.
        toUnknownPayee.setReceiveAccountNo("6222000000009999"); // at the payer's bank, not held by it
        // Four instructions go in one create call: two good payments from PAYER, SJ-3 from a payer
        // account the bank does not hold, and SJ-4 to a payee the bank does not hold.
        instructionApiService.createSingInstruction(
                Arrays.asList(single("SJ-1", 1000), single("SJ-2", 250.5), fromMissingPayer("SJ-3", 99), toUnknownPayee));
        String[] ids = { instructionDao.queryInstructionBySerial("SJ-1").getId(), instructionDao.queryInstructionBySerial("SJ-2").getId(),
                instructionDao.queryInstructionBySerial("SJ-3").getId(), instructionDao.queryInstructionBySerial("SJ-4").getId() };
        // All four are marked for sending, since the job sends only marked instructions.
        singleInstructionService.doSendSingleInstruction(ids);
        LoginUserContext.setLoginUserInfo(null);
        double payer = balance(PAYER);
        double payee = balance(PAYEE);

        instructionJobHandler.singleInstructionSendJobHandler();

        assertEquals(4, instructionDao.queryInstructionById(ids[0]).getTransactionStatus());
        assertEquals(4, instructionDao.queryInstructionById(ids[1]).getTransactionStatus());
        // Only the two good payments move money: 1000 + 250.5 = 1250.5 leaves the payer and
        // reaches the payee, and the two failures move nothing.
        assertEquals(payer - 1250.5, balance(PAYER), 0.001);
        assertEquals(payee + 1250.5, balance(PAYEE), 0.001);
        Instruction failed = instructionDao.queryInstructionById(ids[2]);
        // The failed instruction ends at status 5 with send flag 1 and keeps the bank's E001 code
        // and message.
        assertEquals(5, failed.getTransactionStatus());
        assertEquals(1, failed.getSendFlag());
        assertEquals("E001", failed.getRepsStatusCodeOfBank());
        assertEquals("付款账户不存在", failed.getRespStatusDescOfBank());
        Instruction unknownPayee = instructionDao.queryInstructionById(ids[3]);
        assertEquals(5, unknownPayee.getTransactionStatus());
        // For the unknown payee only the status and the bank's description are checked, not the
        // code.
        assertEquals("收款账户不存在", unknownPayee.getRespStatusDescOfBank());
    }

    @Test
    void theCreditJobsMarkAndSendACreditInstruction() {
        instructionJobHandler.singleCreditInstructionSendJobHandler(); // what other tests left marked
        InstructionInterfaceBO credit = single("SJ-C1", 2000);
        credit.setPaymentType(24);
        credit.setContractNo("CT-1");
        // Credit instructions are created through their own API call and read back through
        // CreditInstructionDao rather than InstructionDao.
        instructionApiService.createSingleCreditInstruction(Arrays.asList(credit));
        LoginUserContext.setLoginUserInfo(null);
        double payer = balance(PAYER);

        // The mark job moves the credit instruction to status 2, the same status the manual send
        // gives single instructions, before the send job runs.
        instructionJobHandler.singleCreditInstructionMarkSendJobHandler();
        String id = creditInstructionDao.queryCreditInstructionBySerialNo("SJ-C1").getId();
        assertEquals(2, creditInstructionDao.queryCreditInstructionById(id).getTransactionStatus());
        instructionJobHandler.singleCreditInstructionSendJobHandler();

        CreditInstruction sent = creditInstructionDao.queryCreditInstructionById(id);
        // After sending it is at status 4 with bank code 0000, and the payer is down 2000.
        assertEquals(4, sent.getTransactionStatus());
        assertEquals("0000", sent.getRepsStatusCodeOfBank());
        assertEquals(payer - 2000, balance(PAYER), 0.001);
    }

    @Test
    void aBillInstructionGoesOutWithTheAttachmentOfItsOrder() throws Exception {
        // The attachment file is deleted first, so the content check at the end reads what this
        // run wrote and not a file left by an earlier run.
        Files.deleteIfExists(Paths.get("data/filesv/F001.pdf"));
        InstructionInterfaceBO bill = single("SJ-F1", 300);
        // The order number ties the instruction to its order's attachment, and the expected file
        // contents name this order.
        bill.setOrderNo("PO20260105001");
        bill.setPaymentType(9);
        instructionApiService.createSingInstruction(Arrays.asList(bill));
        String id = instructionDao.queryInstructionBySerial("SJ-F1").getId();
        singleInstructionService.doSendSingleInstruction(new String[] { id });
        LoginUserContext.setLoginUserInfo(null);

        instructionJobHandler.singleInstructionSendJobHandler();

        assertEquals(4, instructionDao.queryInstructionById(id).getTransactionStatus());
        // Files.readString decodes the file as UTF-8.
        assertEquals("Contract for order PO20260105001", Files.readString(Paths.get("data/filesv/F001.pdf")));
    }
}
