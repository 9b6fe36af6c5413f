/*
 * Drives batch payments end to end. createBatch submits a main order with its sub-instructions
 * through InstructionApiService, and mainRow reads back the aggregated main row.
 * doSendBatchInstructionMain marks the batch for sending, and the batch send job then pays it
 * against the simulated bank. The second test stops a sub-instruction, lifts the stop, and checks
 * that the main row shows both reasons. Before each test, user U001 is logged in and the bank,
 * route and return-code configuration is ensured; the login is cleared again after each test.
 */
package com.iss.cms.bnkp.instruction;

import static com.iss.cms.bnkp.instruction.InstructionJobTestData.PAYER;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.balance;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.api.service.bo.BatchMainInstructionBO;
import com.iss.cms.bnkp.api.service.bo.BatchSubInstructionBO;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.connectreturncode.service.ConnectReturnCodeService;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.instruction.batch.bo.BatchInstructionBO;
import com.iss.cms.bnkp.instruction.batch.service.BatchInstructionService;
import com.iss.cms.bnkp.instruction.terminate.TerminatePaymentService;
import com.iss.cms.bnkp.job.InstructionJobHandler;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.pagehelper.PageInfo;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class BatchInstructionServiceTest {

    @Autowired
    private BatchInstructionService batchInstructionService;

    @Autowired
    private InstructionJobHandler instructionJobHandler;

    @Autowired
    private InstructionApiService instructionApiService;

    @Autowired
    private TerminatePaymentService terminatePaymentService;

    @Autowired
    private InstructionDao instructionDao;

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

    /**
     * The receiving side is always PAYEE, and the order number is derived from the serial, so BS-1
     * gets PO-BS-1. Serials are used later to find the stored rows.
     */
    private static BatchSubInstructionBO sub(String serialNo, double amount) {
        BatchSubInstructionBO sub = new BatchSubInstructionBO();
        sub.setSerialNo(serialNo);
        sub.setOrderNo("PO-" + serialNo);
        sub.setAmount(amount);
        sub.setReceiveAccountNo(InstructionJobTestData.PAYEE);
        sub.setReceiveAccountName("华东子公司结算户");
        sub.setReceiveBranchName("中国工商银行上海分行营业部");
        sub.setMemo("工资");
        return sub;
    }

    /**
     * Builds one main order paid from PAYER's head-office account with payment type 2 and hangs
     * all given subs under it. The main order number is how mainRow and the send call find it
     * again.
     */
    private void createBatch(String mainOrderNo, BatchSubInstructionBO... subs) {
        BatchMainInstructionBO main = new BatchMainInstructionBO();
        main.setMainOrderNo(mainOrderNo);
        main.setOrderDate("2026-12-17");
        main.setOrderPerson("u001/Admin");
        main.setPaymentType(2);
        main.setOppNature(3);
        main.setPriorityType(1);
        main.setDirectBank(InstructionJobTestData.ICBC);
        main.setBusinessTypeId("BT02");
        main.setCurrencyType("CNY");
        main.setPayOrgId("ORG00");
        main.setPayAccountId("A001");
        main.setPayAccountNo(PAYER);
        main.setPayAccountName("集团总部结算户");
        main.setPayBranchName("中国工商银行北京分行营业部");
        main.setCreateByCode("u001");
        main.setCreateByName("Admin");
        main.setBatchSubInstructionBOList(Arrays.asList(subs));
        instructionApiService.doBatchCreateInstruction(main);
    }

    private BatchInstructionBO mainRow(String mainOrderNo) {
        BatchInstructionBO query = new BatchInstructionBO();
        query.setMainOrderNo(mainOrderNo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(10);
        // Filters by main order number and takes the first row of a 10-row page; get(0) throws if
        // the batch was not stored.
        return batchInstructionService.queryBatchInstructionMainByPage(query, pageInfo).getRows().get(0);
    }

    @Test
    void listsABatchSendsItByHandAndTheSendJobPaysIt() {
        createBatch("MO-B1", sub("BS-1", 300), sub("BS-2", 400));
        BatchInstructionBO main = mainRow("MO-B1");
        // The main row aggregates its subs: a count of 2 and an amount of 300 + 400 = 700.
        assertEquals(2, main.getTotal());
        assertEquals(700.0, main.getTotalAmount(), 0.001);

        assertEquals("", batchInstructionService.doSendBatchInstructionMain(new String[] { "MO-B1" }));
        Instruction marked = instructionDao.queryInstructionBySerial("BS-1");
        // After the manual send, each sub is at status 2 and carries a batch number, which is what
        // the send job picks up.
        assertEquals(2, marked.getTransactionStatus());
        assertNotNull(marked.getBatchNo());
        // The login is cleared so the job runs with no user in LoginUserContext.
        LoginUserContext.setLoginUserInfo(null);
        // The balance is read just before the job, so the assert after it measures only this
        // batch's debit of 700.
        double payer = balance(PAYER);

        instructionJobHandler.batchInstructionSendJobHandler();

        // Both subs reach status 4 once the job has paid them.
        assertEquals(4, instructionDao.queryInstructionBySerial("BS-1").getTransactionStatus());
        assertEquals(4, instructionDao.queryInstructionBySerial("BS-2").getTransactionStatus());
        assertEquals(payer - 700, balance(PAYER), 0.001);
    }

    @Test
    void theMainOrderShowsTheAbolishReasonOfAStopThatWasLifted() {
        createBatch("MO-B2", sub("BS-3", 10));
        // The same BO is reused: it is stopped with a terminate reason, then the abolish reason is
        // added and the stop is lifted.
        CommonInstructionBO child = new CommonInstructionBO();
        child.setId(instructionDao.queryInstructionBySerial("BS-3").getId());
        child.setTerminateReason("止付");
        terminatePaymentService.doTerminatePay(child);
        child.setAbolishReason("解除止付");
        terminatePaymentService.cancelTerminatePay(child);

        BatchInstructionBO main = mainRow("MO-B2");
        // The main row reports its sub's terminate and abolish reasons after the stop was lifted.
        assertEquals("止付", main.getTerminateReason());
        assertEquals("解除止付", main.getAbolishReason());
    }
}
