/*
 * Integration tests that run the statement-file jobs end to end against the simulated bank and the
 * local FTP and SFTP servers. The query job stores statement records, and the parse job fetches
 * each bank's files and links them to stored statements. The tests then check the statements,
 * records, receipts, the streamed download and the choice of per-bank service. Most tests call the
 * query job before the parse job, because the parse works on what the query stored. setUp makes
 * the routes and settings ready, and queryStatements runs the query job for an explicit period.
 */
package com.iss.cms.bnkp.statementfile;

import static com.iss.cms.bnkp.statementfile.StatementFileTestData.ABC;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.CMB;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.CMB_ACCT;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.FAMILIES;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.PABC_ACCT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.common.factory.StatementFileFactory;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.job.StatementFileJobHandler;
import com.iss.cms.bnkp.job.StatementReceiptJobHandler;
import com.iss.cms.bnkp.statement.AcctStatementService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statementfile.service.StatementFileQueryService;
import com.iss.cms.bnkp.statementfile.service.impl.StatementFileServiceImpl;
import com.iss.cms.bnkp.statementfile.spdbbank.service.impl.SPDBBANKStatementFileServiceImpl;
import com.iss.cms.bnkp.statementrecord.bo.StatementRecordBO;
import com.iss.cms.bnkp.statementrecord.service.StatementRecordService;
import com.iss.cms.bnkp.statementreceipt.bo.AcctStatementReceiptBO;
import com.iss.cms.bnkp.statementreceipt.dao.AcctStatementReceiptDao;
import com.iss.cms.bnkp.statementreceipt.dao.entity.AcctStatementReceipt;
import com.iss.cms.bnkp.statementreceipt.service.AcctStatementReceiptService;
import com.xxl.job.core.context.XxlJobContext;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class StatementFileJobHandlerTest {

    @Autowired
    private StatementFileJobHandler statementFileJobHandler;

    @Autowired
    private StatementFileQueryService statementFileQueryService;

    @Autowired
    private StatementFileFactory statementFileFactory;

    @Autowired
    private AcctStatementService acctStatementService;

    @Autowired
    private StatementRecordService statementRecordService;

    /**
     * Used only to hand to StatementFileTestData.config; the tests make no route assertions of
     * their own.
     */
    @Autowired
    private RouteConfigService routeConfigService;

    /**
     * Passed to StatementFileTestData for every family, and also used directly for the two banks
     * that deliver their own files.
     */
    @Autowired
    private StatementSettingService statementSettingService;

    @Autowired
    private StatementReceiptJobHandler statementReceiptJobHandler;

    @Autowired
    private AcctStatementReceiptService acctStatementReceiptService;

    @Autowired
    private AcctStatementReceiptDao acctStatementReceiptDao;

    @BeforeEach
    void setUp() throws Exception {
        // Runs before every test, but the deletion of earlier runs' files happens once per JVM
        // because of StatementFileTestData's static flag; any setting whose port differs from this
        // run's shared servers is deleted and inserted again.
        StatementFileTestData.config(routeConfigService, statementSettingService);
    }

    /** The job's default period, last month, as the simulated bank names its statements: account-begin-end. */
    private static String statementNo(String accountNo) {
        // Worked example, taking today as 2026-03-15: day 1 gives 2026-03-01, minus one day gives
        // the end 2026-02-28, day 1 again gives 2026-02-01, and the result is
        // "acct-20260201-20260228".
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        // Moving to day 1 before subtracting makes the end the last day of the previous month,
        // whatever today's day is, including short months.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DATE, -1);
        String end = day.format(cal.getTime());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return accountNo + "-" + day.format(cal.getTime()) + "-" + end;
    }

    /** The statement-file query job for the period ("yyyy-MM-dd,yyyy-MM-dd", the job's parameter). */
    private void queryStatements(String period) {
        // XXL-JOB's context takes job id 1, the period as the job parameter, no log file name, and
        // shard 0 of 1 total.
        XxlJobContext.setXxlJobContext(new XxlJobContext(1, period, null, 0, 1));
        try {
            statementFileJobHandler.statementFileQueryJobHandler();
        } finally {
            // Cleared in finally, because the context is kept per thread. Without this, later
            // parameterless job calls on the same thread would still see the period, even if the
            // job threw.
            XxlJobContext.setXxlJobContext(null);
        }
    }

    @Test
    void eachFamilyStoresItsAccountsStatementAndLinksTheFile() {
        // No XxlJobContext is set, so the job has no parameter and works on its default period.
        statementFileJobHandler.statementFileQueryJobHandler();

        statementFileJobHandler.statementFileParseJobHandler();

        for (String[] family : FAMILIES) {
            AcctStatementBO query = new AcctStatementBO();
            query.setBankType(family[0]);
            // Passes for a family if at least one statement of its bank type has a path to an
            // existing file. That statement must either have no account number or carry the
            // family's account.
            assertTrue(acctStatementService.queryAcctStatementList(query).stream().anyMatch(statement -> statement.getStatementFilePath() != null
                    && new File(statement.getStatementFilePath()).isFile()
                    && (statement.getAccountNo() == null || family[1].equals(statement.getAccountNo()))), family[0]);
        }
        // 广发: the records whose statements were made are done, not generated again by every parse
        StatementRecordBO pending = new StatementRecordBO();
        // Filters on bank type and secondSuccess 2; the assertion needs the list to be empty after
        // the parse.
        pending.setBankType("B0012H144010001");
        pending.setSecondSuccess(2);
        assertTrue(statementRecordService.queryStatementRecordList(pending).isEmpty());
    }

    @Test
    void bocReceiptsOfTheParseReachTheBankAndGetItsResult() {
        statementFileJobHandler.statementFileQueryJobHandler();
        statementFileJobHandler.statementFileParseJobHandler();
        AcctStatementReceiptBO boc = new AcctStatementReceiptBO();
        boc.setBankType("B0003H111000001");
        // The query returns receipt ids, which are passed as an array to mark those receipts for
        // sending.
        acctStatementReceiptService.doSendStatementReceipt(acctStatementReceiptService.queryStatementReceiptForSend(boc).toArray(new String[0]));

        // The send job must run before the sync job, because the sync only has results to fetch
        // for receipts the bank has already been sent.
        statementReceiptJobHandler.statementReceiptSendJobHandler();
        statementReceiptJobHandler.statementReceiptSyncJobHandler();

        AcctStatementReceipt query = new AcctStatementReceipt();
        query.setBankType(boc.getBankType());
        List<AcctStatementReceipt> receipts = acctStatementReceiptDao.queryAcctStatementReceipt(query);
        assertFalse(receipts.isEmpty());
        for (AcctStatementReceipt receipt : receipts) {
            // Status 3 is the reconciled state also expected in the receipt tests; the statement
            // number labels a failing receipt.
            assertEquals(3, receipt.getStatementStatus(), receipt.getStatementNo());
            assertEquals("对账成功", receipt.getRespStatusDescOfBank());
        }
    }

    /** Puts a zip holding one (PDF) file of the name into the bank's folder on the file servers. */
    private static void deliver(String bankType, String fileName) throws Exception {
        // Uses the same property and default as StatementFileServers.shared, so the zip lands in
        // the folder those servers serve. It is under the bank type, which matches the setting's
        // access path "/" + bankType.
        File folder = new File(System.getProperty("simbank.statement.dir", "data/simbank/statements"), bankType);
        folder.mkdirs();
        // The zip is named fileName + ".zip" and holds one entry with the bare fileName, so
        // "CCB202611.pdf" arrives as "CCB202611.pdf.zip".
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, fileName + ".zip")))) {
            zip.putNextEntry(new ZipEntry(fileName));
            // Only the PDF header is written, which is the part that download tests check with
            // startsWith("%PDF").
            zip.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
        }
    }

    /** 建行: statements entered by the call; 交行: statements made from the delivered files' names. */
    @Test
    void filesTheBankDeliversItselfAreLinkedAtTheParse() throws Exception {
        String ccb = "B0004H111000001";
        String bocc = "B0005H131000001";
        // Neither bank is in FAMILIES, so both get a setting here, pointing at the shared FTP
        // port.
        for (String bankType : new String[] { ccb, bocc }) {
            StatementFileTestData.setting(statementSettingService, bankType, "FTP", StatementFileServers.shared().ftpPort);
        }
        AcctStatementBO entered = new AcctStatementBO();
        entered.setBankType(ccb);
        entered.setAccountNo("4367000000000001");
        entered.setCurrencyCode("CNY");
        entered.setStatementNo("CCB202611");
        entered.setPeriodStartDate("2026-11-01");
        entered.setPeriodEndDate("2026-11-30");
        // The statement must exist before the parse, because this bank's file is expected to be
        // linked to an entered statement with the same number.
        acctStatementService.insertAcctStatement(entered);
        deliver(ccb, "CCB202611.pdf");
        // The test expects this name to yield the statement number
        // "6222700000000001_202611_1.pdf": the account, the month of 20261130 and the trailing
        // sequence.
        deliver(bocc, "20261130_6222700000000001_DZD_1.pdf");

        statementFileJobHandler.statementFileParseJobHandler();

        for (String statementNo : new String[] { "CCB202611", "6222700000000001_202611_1.pdf" }) {
            String path = acctStatementService.queryAcctStatementByStatementNo(statementNo).getStatementFilePath();
            assertTrue(path != null && new File(path).isFile(), statementNo + ": " + path);
        }
    }

    @Test
    void cmbCloudStoresARecordAndALinkedStatementForEachOfTwoPeriods() {
        // Two separate runs with explicit periods; each goes through queryStatements, so the
        // context is set and cleared around each one.
        queryStatements("2026-01-01,2026-01-31");
        queryStatements("2026-02-01,2026-02-28");

        statementFileJobHandler.statementFileParseJobHandler();

        // Each pair holds a period's begin date and the dates part of its statement number.
        for (String[] period : new String[][] { { "2026-01-01", "20260101_20260131" }, { "2026-02-01", "20260201_20260228" } }) {
            StatementRecordBO record = new StatementRecordBO();
            record.setBankType(CMB);
            record.setAcctNo(CMB_ACCT);
            record.setBeginDate(period[0]);
            // Exactly one record per begin date, so neither period's record is duplicated or lost.
            assertEquals(1, statementRecordService.queryStatementRecordList(record).size(), period[0]);
            // For January the expected number is 6214830000000001_20260101_20260131_0.
            String path = acctStatementService.queryAcctStatementByStatementNo(CMB_ACCT + "_" + period[1] + "_0").getStatementFilePath();
            assertTrue(path != null && new File(path).isFile(), period[1] + ": " + path);
        }
    }

    @Test
    void aStoredStatementIsStreamedBack() throws Exception {
        statementFileJobHandler.statementFileQueryJobHandler();
        statementFileJobHandler.statementFileParseJobHandler();
        MockHttpServletResponse response = new MockHttpServletResponse();

        // The query job ran with no parameter, so the statement stored for 平安 is the one named by
        // statementNo for last month.
        statementFileQueryService.downloadStatementFile(response, statementNo(PABC_ACCT));

        assertTrue(response.getContentAsString().startsWith("%PDF"));
        // The download's file name is expected to be the statement number with ".pdf" appended.
        assertTrue(response.getHeader("Content-Disposition").contains(statementNo(PABC_ACCT) + ".pdf"));
    }

    @Test
    void eachBankGetsItsOwnServiceAndAnUnknownBankTheDefault() throws Exception {
        // getTargetClass looks through Spring proxies, so the assertion compares implementation
        // classes even when the bean is proxied.
        assertEquals(SPDBBANKStatementFileServiceImpl.class,
                AopUtils.getTargetClass(statementFileFactory.getStatementFileService("B0015H131000001")));
        // 农行 has no service of its own and is expected to get the default
        // StatementFileServiceImpl.
        assertEquals(StatementFileServiceImpl.class, AopUtils.getTargetClass(statementFileFactory.getStatementFileService(ABC)));
        // 中信 has no statement file service in the program
        assertThrows(RuntimeException.class, () -> statementFileFactory.getStatementFileService("B0006H111000001"));
    }
}
