/*
 * Spring Boot test of three salary-statement jobs run in order on one payroll row. After loading
 * route and statement settings, it inserts a row in the state the send path leaves. It then runs
 * the create, sync and file jobs, each time reading the statement record back. The checks expect
 * first a request with an inner number, then a generated statement with a file name, then a file
 * on disk.
 */
package com.iss.cms.bnkp.statementfile;

import static com.iss.cms.bnkp.statementfile.StatementFileTestData.CMB;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.CMB_ACCT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.job.SalaryStatementJobHandler;
import com.iss.cms.bnkp.salarystatement.service.AcctSalaryStatementService;
import com.iss.cms.bnkp.salarystatement.service.bo.AcctSalaryStatementBO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class SalaryStatementJobHandlerTest {

    @Autowired
    private SalaryStatementJobHandler salaryStatementJobHandler;

    @Autowired
    private AcctSalaryStatementService acctSalaryStatementService;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private RouteConfigService routeConfigService;

    @Autowired
    private StatementSettingService statementSettingService;

    @BeforeEach
    void setUp() throws Exception {
        StatementFileTestData.config(routeConfigService, statementSettingService);
    }

    /** A payroll batch yesterday from the CMB account, as the send path leaves it: sent to the bank. */
    private static Instruction sentPayroll(String mainOrderNo) {
        // The order date is one day before the clock at run time, formatted yyyy-MM-dd.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        Instruction row = new Instruction();
        // Every key derives from mainOrderNo. "PAY-M1" gives id SAL-PAY-M1, serial S-PAY-M1, order
        // PO-PAY-M1, batch B-PAY-M1 and bank sequence number SEQ-PAY-M1.
        row.setId("SAL-" + mainOrderNo);
        row.setSerialNo("S-" + mainOrderNo);
        row.setOrderNo("PO-" + mainOrderNo);
        row.setMainOrderNo(mainOrderNo);
        row.setBatchNo("B-" + mainOrderNo);
        row.setOrderDate(new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
        // Payment type 2, send interface 9, send flag 3 and transaction status 4 are the values
        // this row carries for the create job to pick it up.
        row.setPaymentType(2);
        row.setSendInterface(9);
        row.setDirectBank(CMB);
        row.setPayAccountNo(CMB_ACCT);
        row.setReceiveAccountNo("6222000000000002");
        row.setCurrencyType("CNY");
        row.setAmount(3000.0);
        row.setSendFlag(3);
        row.setRedisStatus(1);
        row.setTransactionStatus(4);
        row.setSendBankSeqNo("SEQ-" + mainOrderNo);
        row.setDataVersion(1);
        row.setDataStatus(1);
        return row;
    }

    @Test
    void aSentPayrollBatchGetsARecordTheBanksStatementAndItsFile() {
        instructionDao.insertInstruction(sentPayroll("PAY-M1"));

        // The record is found by account and main order number; it must have statement status 3
        // and an inner number beginning "RI".
        salaryStatementJobHandler.salaryStatementCreateJobHandler();
        AcctSalaryStatementBO query = new AcctSalaryStatementBO();
        query.setAccountNo(CMB_ACCT);
        query.setMainOrderNo("PAY-M1");
        AcctSalaryStatementBO asked = acctSalaryStatementService.queryAcctSalaryStatementByMainOrderNo(query);
        assertEquals(3, asked.getStatementStatus());
        assertTrue(asked.getStatementInnerNo().startsWith("RI"));

        // The sync job works on the record the create job left, found again by its id.
        salaryStatementJobHandler.salaryStatementSyncJobHandler();
        AcctSalaryStatementBO generated = acctSalaryStatementService.queryAcctSalaryStatementById(asked.getId());
        assertEquals(3, generated.getStatementResultStatus());
        // The file name is the statement number with ".pdf" added.
        assertEquals(generated.getStatementNo() + ".pdf", generated.getStatementFileName());

        salaryStatementJobHandler.salaryStatementFileJobHandler();
        AcctSalaryStatementBO attached = acctSalaryStatementService.queryAcctSalaryStatementById(asked.getId());
        assertEquals(1, attached.getFileStatus());
        // The stored path must point to an existing regular file.
        assertTrue(new File(attached.getStatementFilePath()).isFile());
    }
}
