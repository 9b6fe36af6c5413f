package com.iss.cms.bnkp.statementfile;

import static com.iss.cms.bnkp.statementfile.StatementFileTestData.ABC;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.CMB;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.CMB_ACCT;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.FAMILIES;
import static com.iss.cms.bnkp.statementfile.StatementFileTestData.PABC_ACCT;
import static org.junit.jupiter.api.Assertions.assertEquals;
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
import com.iss.cms.bnkp.statementrecord.bo.StatementRecordBO;
import com.iss.cms.bnkp.statementrecord.service.StatementRecordService;
import com.xxl.job.core.context.XxlJobContext;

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
    private StatementRecordService statementRecordService;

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

    /** S1 for the period ("yyyy-MM-dd,yyyy-MM-dd", the job's parameter). */
    private void queryStatements(String period) {
        XxlJobContext.setXxlJobContext(new XxlJobContext(1, period, null, 0, 1));
        try {
            statementFileJobHandler.statementFileQueryJobHandler();
        } finally {
            XxlJobContext.setXxlJobContext(null);
        }
    }

    @Test
    void eachFamilyStoresItsAccountsStatementAndLinksTheFile() {
        statementFileJobHandler.statementFileQueryJobHandler();

        statementFileJobHandler.statementFileParseJobHandler();

        for (String[] family : FAMILIES) {
            AcctStatementBO query = new AcctStatementBO();
            query.setBankType(family[0]);
            assertTrue(acctStatementService.queryAcctStatementList(query).stream().anyMatch(statement -> statement.getStatementFilePath() != null
                    && new File(statement.getStatementFilePath()).isFile()
                    && (statement.getAccountNo() == null || family[1].equals(statement.getAccountNo()))), family[0]);
        }
    }

    @Test
    void cmbCloudStoresARecordAndALinkedStatementForEachOfTwoPeriods() {
        queryStatements("2026-01-01,2026-01-31");
        queryStatements("2026-02-01,2026-02-28");

        statementFileJobHandler.statementFileParseJobHandler();

        for (String[] period : new String[][] { { "2026-01-01", "20260101_20260131" }, { "2026-02-01", "20260201_20260228" } }) {
            StatementRecordBO record = new StatementRecordBO();
            record.setBankType(CMB);
            record.setAcctNo(CMB_ACCT);
            record.setBeginDate(period[0]);
            assertEquals(1, statementRecordService.queryStatementRecordList(record).size(), period[0]);
            String path = acctStatementService.queryAcctStatementByStatementNo(CMB_ACCT + "_" + period[1] + "_0").getStatementFilePath();
            assertTrue(path != null && new File(path).isFile(), period[1] + ": " + path);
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
