/*
 * Runs the abnormal-instruction features end to end against the Spring test context and the
 * simulated bank. Each test sends instructions through the helper sent, which creates and marks an
 * instruction and then runs the send job. It then drives the abnormal, check or suspicious
 * services and checks the stored Instruction it reads back through InstructionDao. Every test
 * starts with the login user and route from setUp, tearDown resets the suspicious rules and the
 * user afterwards, and lists are read as a single 100-row page and compared by id.
 */
package com.iss.cms.bnkp.abnormal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.abnormal.abnormal.bo.AbnormalInstructionBO;
import com.iss.cms.bnkp.abnormal.abnormal.service.AbnormalInstructionService;
import com.iss.cms.bnkp.abnormal.check.bo.AbnormalInstructionCheckBO;
import com.iss.cms.bnkp.abnormal.check.service.AbnormalInstructionCheckService;
import com.iss.cms.bnkp.abnormal.suspicious.bo.AbnormalSuspiciousInstructionBO;
import com.iss.cms.bnkp.abnormal.suspicious.service.AbnormalSuspiciousInstructionService;
import com.iss.cms.bnkp.api.InstructionTestData;
import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.api.service.bo.BatchMainInstructionBO;
import com.iss.cms.bnkp.api.service.bo.InstructionInterfaceBO;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.SuspiciousDeployService;
import com.iss.cms.bnkp.instruction.single.service.SingleInstructionService;
import com.iss.cms.bnkp.job.AbnormalInstructionJobHandler;
import com.iss.cms.bnkp.job.InstructionJobHandler;
import com.iss.cms.bnkp.log.bo.InstructionLogBO;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * Instructions sent through the simulated bank from its "unknown" account (…0004: no final answer
 * until queried again) and its "processing" account (…0003), then handled as abnormal; and
 * suspicious (repeated) payments held before sending.
 */
@SpringBootTest
@ActiveProfiles("test")
class AbnormalInstructionJobsTest {

    /**
     * These are the outcomes the tests below expect. Sending from UNKNOWN leaves transaction
     * status 6 and a later sync gives 4, while sending from PROCESSING leaves status 2 until the
     * sync job moves it to 4.
     */
    private static final String UNKNOWN = "6222000000000004";
    private static final String PROCESSING = "6222000000000003";

    @Autowired
    private AbnormalInstructionService abnormalInstructionService;

    @Autowired
    private AbnormalInstructionCheckService abnormalInstructionCheckService;

    @Autowired
    private AbnormalSuspiciousInstructionService abnormalSuspiciousInstructionService;

    @Autowired
    private AbnormalInstructionJobHandler abnormalInstructionJobHandler;

    @Autowired
    private InstructionJobHandler instructionJobHandler;

    @Autowired
    private InstructionApiService instructionApiService;

    @Autowired
    private SingleInstructionService singleInstructionService;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private BankCodeSetService bankCodeSetService;

    @Autowired
    private RouteConfigService routeConfigService;

    @Autowired
    private SuspiciousDeployService suspiciousDeployService;

    @BeforeEach
    void setUp() {
        // The login user, tenant T001, goes into LoginUserContext before the route helper runs.
        // One test clears it partway through so it can run a job with no user.
        LoginUserInfo user = new LoginUserInfo();
        user.setUserId("U001");
        user.setUserCode("u001");
        user.setUserName("Admin");
        user.setTenantId("T001");
        LoginUserContext.setLoginUserInfo(user);
        InstructionTestData.icbcRoute(bankCodeSetService, routeConfigService);
    }

    @AfterEach
    void tearDown() {
        // This runs after every test, including the two that set suspicious rules with "1" and
        // "2", and it calls the same helper with null.
        InstructionTestData.suspiciousRules(suspiciousDeployService, null);
        // The user is cleared after every test, so no test relies on a user left behind by
        // another.
        LoginUserContext.setLoginUserInfo(null);
    }

    /** Creates, marks and sends one instruction from the given account; returns its id. */
    private String sent(String serialNo, String payAccountNo, double amount) {
        // The serial number also fixes the order number: serial "AB-8" gives "PO-AB-8", which
        // later appears as the prefix of an approval error message.
        InstructionInterfaceBO bo = InstructionTestData.single(serialNo, "PO-" + serialNo, amount);
        bo.setPayAccountNo(payAccountNo);
        instructionApiService.createSingInstruction(Arrays.asList(bo));
        // The create call's result is not used, so the new id is looked up again by serial number.
        // Each test uses its own serials (AB-1 to AB-9, AB-M1 and AB-M2), so the lookup hits that
        // test's row.
        String id = instructionDao.queryInstructionBySerial(serialNo).getId();
        singleInstructionService.doSendSingleInstruction(new String[] { id });
        // The send job runs right after marking, so by the time sent returns, the status the tests
        // check is already stored: for example 6 for UNKNOWN or 2 for PROCESSING.
        instructionJobHandler.singleInstructionSendJobHandler();
        return id;
    }

    /**
     * This is one page starting at offset 0 with up to 100 rows, so an id is found only if it is
     * among the first 100 rows of the list.
     */
    private static PageInfo page() {
        PageInfo page = new PageInfo();
        page.setStart(0);
        page.setLimit(100);
        return page;
    }

    /**
     * It accepts a page of any CommonInstructionBO subtype, so the abnormal, check and suspicious
     * lists can all be reduced to their ids and tested with contains.
     */
    private static List<String> ids(PageResult<? extends com.iss.cms.bnkp.common.service.bo.CommonInstructionBO> result) {
        return result.getRows().stream().map(row -> row.getId()).collect(Collectors.toList());
    }

    @Test
    void anUnknownInstructionIsListedAndItsSyncPicksUpTheBanksResult() {
        String id = sent("AB-1", UNKNOWN, 301.01);
        assertEquals(6, instructionDao.queryInstructionById(id).getTransactionStatus());
        // The instruction appears in the abnormal list while its status is 6.
        assertTrue(ids(abnormalInstructionService.queryAbnormalInstructionByPage(new AbnormalInstructionBO(), page())).contains(id));

        // An empty string means no instruction reported a problem. A failure comes back as text,
        // such as the "PO-AB-8:" message in the repeat-approval test.
        assertEquals("", abnormalInstructionService.synchronizeInstruction(new String[] { id }));

        Instruction synced = instructionDao.queryInstructionById(id);
        // After the sync the bank's final answer is stored: status 4 and bank response code
        // "0000".
        assertEquals(4, synced.getTransactionStatus());
        assertEquals("0000", synced.getRepsStatusCodeOfBank());
    }

    @Test
    void theSyncJobUpdatesAStaleInstruction() {
        String id = sent("AB-2", PROCESSING, 302.02);
        assertEquals(2, instructionDao.queryInstructionById(id).getTransactionStatus());
        // The login user is cleared before the job, so the job runs with no user in
        // LoginUserContext.
        LoginUserContext.setLoginUserInfo(null);

        abnormalInstructionJobHandler.abnormalInstructionSyncJobHandler();

        assertEquals(4, instructionDao.queryInstructionById(id).getTransactionStatus());
    }

    @Test
    void oneMarkedPaidIsApprovedAndOneMarkedFailedIsRefused() {
        String paid = sent("AB-3", PROCESSING, 303.03);
        String failed = sent("AB-4", PROCESSING, 304.04);
        // Marking paid takes a transaction time string, which approval later copies onto the
        // instruction; marking failed takes no time.
        assertEquals("", abnormalInstructionService.doPaySuccess(new String[] { paid }, "2026-12-17 11:00:00"));
        assertEquals("", abnormalInstructionService.doPayFailed(new String[] { failed }));
        // Both marked instructions wait in the check list until they are approved or refused.
        List<String> toReview = ids(abnormalInstructionCheckService.queryAbnormalInstructionCheckByPage(new AbnormalInstructionCheckBO(), page()));
        assertTrue(toReview.containsAll(Arrays.asList(paid, failed)));

        assertEquals("", abnormalInstructionCheckService.doCheckSuccess(new String[] { paid }));
        AbnormalInstructionCheckBO refuse = new AbnormalInstructionCheckBO();
        refuse.setIds(failed);
        refuse.setRefusalReasons("the bank says it is paid");
        // Refusal takes its ids and reason on an AbnormalInstructionCheckBO rather than as an id
        // array.
        assertEquals("", abnormalInstructionCheckService.doCheckRefuse(refuse));

        Instruction approved = instructionDao.queryInstructionById(paid);
        // Approving a paid mark gives transaction status 4, check status 3 and the time that was
        // passed to doPaySuccess.
        assertEquals(4, approved.getTransactionStatus());
        assertEquals(3, approved.getCheckStatus());
        assertEquals("2026-12-17 11:00:00", approved.getTransactionTime());
        Instruction refused = instructionDao.queryInstructionById(failed);
        // Refusing a failed mark leaves status 2 with check status 4, and the instruction is
        // listed as abnormal again.
        assertEquals(2, refused.getTransactionStatus());
        assertEquals(4, refused.getCheckStatus());
        assertTrue(ids(abnormalInstructionService.queryAbnormalInstructionByPage(new AbnormalInstructionBO(), page())).contains(failed));
        InstructionLogBO history = new InstructionLogBO();
        history.setInstrId(paid);
        // The approved instruction's history must hold an entry with transaction status 4 and
        // operate type 4.
        assertTrue(abnormalInstructionCheckService.queryInstructionLogByPage(history, page()).getRows().stream()
                .anyMatch(log -> log.getTransactionStatus() == 4 && log.getOperateType() == 4));
    }

    @Test
    void anIdApprovedBeforeDoesNotStopTheRestOfTheApproval() {
        String first = sent("AB-8", PROCESSING, 308.08);
        String second = sent("AB-9", PROCESSING, 309.09);
        abnormalInstructionService.doPaySuccess(new String[] { first, second }, "2026-12-17 11:00:00");
        // The first instruction is approved once here, so the combined call below meets an id that
        // is already approved.
        abnormalInstructionCheckService.doCheckSuccess(new String[] { first });

        // Approving it again returns a message that starts with its order number PO-AB-8 and a
        // colon. The call still carries on, and the second id reaches check status 3.
        assertTrue(abnormalInstructionCheckService.doCheckSuccess(new String[] { first, second }).startsWith("PO-AB-8:"));
        assertEquals(3, instructionDao.queryInstructionById(second).getCheckStatus());
    }

    @Test
    void oneSuspiciousInstructionIsReleasedAndSentAnotherDeleted() {
        // This single-instruction test sets rule value "1". Three instructions of the same amount,
        // 305.05, are created but not marked for sending.
        InstructionTestData.suspiciousRules(suspiciousDeployService, "1");
        instructionApiService.createSingInstruction(Arrays.asList(InstructionTestData.single("AB-5", "PO-AB-5", 305.05),
                InstructionTestData.single("AB-6", "PO-AB-6", 305.05), InstructionTestData.single("AB-7", "PO-AB-7", 305.05)));
        // AB-6 and AB-7 are expected in the suspicious list, while AB-5 is not checked.
        String released = instructionDao.queryInstructionBySerial("AB-6").getId();
        String deleted = instructionDao.queryInstructionBySerial("AB-7").getId();
        List<String> listed = ids(abnormalSuspiciousInstructionService.queryAbnormalSuspiciousInstructionByPage(new AbnormalSuspiciousInstructionBO(), page()));
        assertTrue(listed.containsAll(Arrays.asList(released, deleted)));

        // Releasing AB-6 lets the send job below send it, and it ends at status 4 with no conflict
        // code.
        assertEquals("", abnormalSuspiciousInstructionService.doBatchSendUpdateSuspiciousInstruction(new String[] { released }));
        AbnormalSuspiciousInstructionBO delete = new AbnormalSuspiciousInstructionBO();
        delete.setId(deleted);
        // Delete takes a single id on a BO, and the deleted instruction moves from the suspicious
        // list to the deleted list.
        assertEquals("", abnormalSuspiciousInstructionService.doDelAbnormalSuspiciousInstruction(delete));
        instructionJobHandler.singleInstructionSendJobHandler();

        assertEquals(4, instructionDao.queryInstructionById(released).getTransactionStatus());
        assertNull(instructionDao.queryInstructionById(released).getConflictCode());
        assertTrue(ids(abnormalSuspiciousInstructionService
                .queryAbnormalSuspiciousInstructionDelByPage(new AbnormalSuspiciousInstructionBO(), page())).contains(deleted));
        assertFalse(ids(abnormalSuspiciousInstructionService.queryAbnormalSuspiciousInstructionByPage(new AbnormalSuspiciousInstructionBO(), page()))
                .contains(deleted));
    }

    @Test
    void aReleasedSuspiciousBatchInstructionGoesOutWithItsBankBatchAndSuperOnlineBankFlag() {
        // This batch test sets rule value "2". Two batches each hold one sub-instruction of
        // 306.06, with allocate payment type 1.
        InstructionTestData.suspiciousRules(suspiciousDeployService, "2");
        for (String mainOrderNo : new String[] { "AB-M1", "AB-M2" }) {
            BatchMainInstructionBO main = InstructionTestData.batch(mainOrderNo, InstructionTestData.sub(mainOrderNo + "-1", "PO-" + mainOrderNo, 306.06));
            main.setAllocatePaymentType(1);
            instructionApiService.doBatchCreateInstruction(main);
        }
        // Only the sub-instruction AB-M2-1 of the second batch is released and read back.
        String id = instructionDao.queryInstructionBySerial("AB-M2-1").getId();

        assertEquals("", abnormalSuspiciousInstructionService.doBatchSendUpdateSuspiciousInstruction(new String[] { id }));
        // The batch send job, not the single-instruction one, sends the released sub-instruction.
        instructionJobHandler.batchInstructionSendJobHandler();

        Instruction sent = instructionDao.queryInstructionById(id);
        // Once sent, it carries super online bank flag 2, a bank batch number and status 4.
        assertEquals(2, sent.getSuperOnlineBank());
        assertTrue(sent.getBatchNo() != null);
        assertEquals(4, sent.getTransactionStatus());
    }
}
