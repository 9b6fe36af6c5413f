package com.iss.cms.bnkp.statementfile;

import static com.iss.cms.bnkp.statementfile.StatementFileTestData.ABC;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.ABC_ACCT;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.CZB;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.CZB_ACCT;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.PABC;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.PABC_ACCT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.common.factory.StatementFileFactory;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.job.StatementFileJobHandler;
import com.iss.cms.bnkp.statement.AcctStatementService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statementfile.service.StatementFileQueryService;
import com.iss.cms.bnkp.statementfile.service.impl.StatementFileServiceImpl;
import com.iss.cms.bnkp.statementfile.spdbbank.service.impl.SPDBBANKStatementFileServiceImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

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
    private RouteConfigService routeConfigService;

    @Autowired
    private StatementSettingService statementSettingService;

    @BeforeEach
    void setUp() throws Exception {
        StatementFileTestData.config(routeConfigService, statementSettingService);
    }

    /** The job's default period, last month, as the simulated bank names its statements: account-begin-end. */
    private static String statementNo(String accountNo) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DATE, -1);
        String end = day.format(cal.getTime());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return accountNo + "-" + day.format(cal.getTime()) + "-" + end;
    }

    @Test
    void stageOneRecordsEachBanksStatementsAndTheBankPutsTheFilesOnItsServer() {
        statementFileJobHandler.statementFileQueryJobHandler();

        String folder = System.getProperty("simbank.statement.dir", "data/simbank/statements");
        AcctStatementBO abc = acctStatementService.queryAcctStatementByStatementNo(statementNo(ABC_ACCT));
        assertEquals(statementNo(ABC_ACCT) + ".pdf", abc.getStatementFileName());
        assertNull(abc.getStatementFilePath());
        assertTrue(new File(folder, ABC + "/" + statementNo(ABC_ACCT) + ".zip").isFile());
        assertEquals(PABC, acctStatementService.queryAcctStatementByStatementNo(statementNo(PABC_ACCT)).getBankType());
        assertTrue(new File(folder, PABC + "/" + statementNo(PABC_ACCT) + ".pdf").isFile());
        assertEquals(CZB_ACCT, acctStatementService.queryAcctStatementByStatementNo(statementNo(CZB_ACCT)).getAccountNo());
        assertTrue(new File(folder, CZB + "/" + statementNo(CZB_ACCT) + ".pdf").isFile());
    }

    @Test
    void stageTwoFetchesEachBanksFilesAndLinksThemToTheirStatements() {
        statementFileJobHandler.statementFileQueryJobHandler();

        statementFileJobHandler.statementFileParseJobHandler();

        for (String accountNo : new String[] { ABC_ACCT, PABC_ACCT, CZB_ACCT }) {
            String path = acctStatementService.queryAcctStatementByStatementNo(statementNo(accountNo)).getStatementFilePath();
            assertTrue(path != null && new File(path).isFile(), accountNo + ": " + path);
        }
    }

    @Test
    void aStoredStatementIsStreamedBack() throws Exception {
        statementFileJobHandler.statementFileQueryJobHandler();
        statementFileJobHandler.statementFileParseJobHandler();
        MockHttpServletResponse response = new MockHttpServletResponse();

        statementFileQueryService.downloadStatementFile(response, statementNo(PABC_ACCT));

        assertTrue(response.getContentAsString().startsWith("%PDF"));
        assertTrue(response.getHeader("Content-Disposition").contains(statementNo(PABC_ACCT) + ".pdf"));
    }

    @Test
    void eachBankGetsItsOwnServiceAndAnUnknownBankTheDefault() throws Exception {
        assertEquals(SPDBBANKStatementFileServiceImpl.class,
                AopUtils.getTargetClass(statementFileFactory.getStatementFileService("B0015H131000001")));
        assertEquals(StatementFileServiceImpl.class, AopUtils.getTargetClass(statementFileFactory.getStatementFileService(ABC)));
        // 中信 has no statement file service in the program
        assertThrows(RuntimeException.class, () -> statementFileFactory.getStatementFileService("B0006H111000001"));
    }
}
