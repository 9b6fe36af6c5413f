/*
 * Integration tests of the statement-receipt jobs for ICBC against the simulated bank. Receipts
 * are inserted, marked for sending, sent by the send job and settled by the sync job. Their
 * status, send flag and bank reply are read back through the DAO. The expected statuses are 1
 * after insert or pull, 2 once sent, 3 when reconciled, and 4 when refused or not matching.
 */
package com.iss.cms.bnkp.statementreceipt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.bnkp.job.StatementReceiptJobHandler;
import com.iss.cms.bnkp.statementreceipt.bo.AcctStatementReceiptBO;
import com.iss.cms.bnkp.statementreceipt.dao.AcctStatementReceiptDao;
import com.iss.cms.bnkp.statementreceipt.dao.entity.AcctStatementReceipt;
import com.iss.cms.bnkp.statementreceipt.service.AcctStatementReceiptService;
import com.iss.finance.core.utils.data.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * Statement receipts at ICBC: account 6222000000000001 reconciles, while the simulated bank
 * answers "does not match" for 6222000000000005 (an account in fail mode).
 */
@SpringBootTest
@ActiveProfiles("test")
class StatementReceiptJobHandlerTest {

    private static final String ICBC = "B0001H111000001";

    @Autowired
    private StatementReceiptJobHandler statementReceiptJobHandler;

    @Autowired
    private AcctStatementReceiptService acctStatementReceiptService;

    @Autowired
    private AcctStatementReceiptDao acctStatementReceiptDao;

    @Autowired
    private RouteConfigService routeConfigService;

    @BeforeEach
    void route() {
        for (String bank : new String[] { ICBC, "B0004H111000001" }) {
            RouteConfigBO route = new RouteConfigBO();
            route.setBankCode(bank);
            // A route is inserted only when the query finds none, so repeated tests and runs add
            // no duplicate.
            if (routeConfigService.queryRouteConfig(route).isEmpty()) {
                route.setFsCode("FS01");
                route.setDirectConnects(new Integer[] { 1 });
                routeConfigService.insertRouteConfig(route);
            }
        }
    }

    private String receipt(String acctNo, String statementNo) {
        AcctStatementReceiptBO bo = new AcctStatementReceiptBO();
        bo.setBankType(ICBC);
        bo.setAcctNo(acctNo);
        bo.setAcctName("集团结算户");
        bo.setCurrencyCode("CNY");
        bo.setCurrencyName("人民币");
        bo.setStatementNo(statementNo);
        bo.setPeriod("2026-11");
        bo.setBeginDate("2026-11-01");
        bo.setEndDate("2026-11-30");
        // A new receipt starts with status 1 and send flag 1, the same values the pull test
        // expects of a pulled receipt.
        bo.setStatementStatus(1);
        bo.setSendFlag(1);
        acctStatementReceiptService.insertAcctStatementReceipt(bo);
        // The id is read from the BO after the insert, so the test relies on the insert filling it
        // in.
        return bo.getId();
    }

    @Test
    void markedReceiptsAreSentAndThenGetTheBanksResult() {
        String matching = receipt("6222000000000001", "RC-SENT-1");
        String notMatching = receipt("6222000000000005", "RC-SENT-2");
        // The test expects an empty string back when both ids are accepted for sending.
        assertEquals("", acctStatementReceiptService.doSendStatementReceipt(new String[] { matching, notMatching }));

        statementReceiptJobHandler.statementReceiptSendJobHandler();
        AcctStatementReceipt sent = acctStatementReceiptDao.queryAcctStatementReceiptById(matching);
        // Sending moves the receipt to status 2 and send flag 3. It takes the front server code
        // FS01 from the route set up in route(), and it gets a transaction number.
        assertEquals(2, sent.getStatementStatus());
        assertEquals(3, sent.getSendFlag());
        assertEquals("FS01", sent.getFsCode());
        assertNotNull(sent.getTransactionNoSegOne());

        statementReceiptJobHandler.statementReceiptSyncJobHandler();
        // The sync settles each receipt separately: the matching account goes to 3, and the
        // fail-mode account goes to 4 with the bank's text.
        assertEquals(3, acctStatementReceiptDao.queryAcctStatementReceiptById(matching).getStatementStatus());
        AcctStatementReceipt failed = acctStatementReceiptDao.queryAcctStatementReceiptById(notMatching);
        assertEquals(4, failed.getStatementStatus());
        assertEquals("对账不符", failed.getRespStatusDescOfBank());
    }

    @Test
    void aSecondReceiptOfTheSameStatementFailsInsteadOfStayingSent() {
        String first = receipt("6222000000000001", "RC-TWICE");
        // Same account and same statement number, so the second is a repeat of the first.
        String second = receipt("6222000000000001", "RC-TWICE");
        acctStatementReceiptService.doSendStatementReceipt(new String[] { first, second });

        // The ids are sorted before comparing, so the assertion holds whichever of the two the
        // bank accepts.
        statementReceiptJobHandler.statementReceiptSendJobHandler();

        // one is sent (2), the other, refused as a repeat, failed (4)
        assertEquals(List.of(2, 4), Stream.of(first, second)
                .map(id -> acctStatementReceiptDao.queryAcctStatementReceiptById(id).getStatementStatus()).sorted().collect(Collectors.toList()));
    }

    @Test
    void thePullMakesOneReceiptPerAccountAndPeriodHoweverOftenItRuns() {
        statementReceiptJobHandler.acctWaitStatementJobHandler();
        // Running the pull twice checks that a second run adds no receipt for the same account and
        // period.
        statementReceiptJobHandler.acctWaitStatementJobHandler();

        // Worked example, taking today as 2026-03-15: minus one month gives 2026-02-15, and day 1
        // gives 2026-02-01, the begin date of last month's period.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        month.set(Calendar.DAY_OF_MONTH, 1);
        AcctStatementReceipt query = new AcctStatementReceipt();
        query.setAcctNo("6222000000000001");
        query.setBeginDate(DateFormat.formatDate(month.getTime(), 1));
        // The expected number is "RC" + account + yyyyMM, for example RC6222000000000001202602.
        query.setStatementNo("RC6222000000000001" + new SimpleDateFormat("yyyyMM").format(month.getTime()));
        List<AcctStatementReceipt> receipts = acctStatementReceiptDao.queryAcctStatementReceipt(query);
        assertEquals(1, receipts.size());
        AcctStatementReceipt pulled = receipts.get(0);
        assertEquals(1, pulled.getStatementStatus());
        assertEquals(1, pulled.getSendFlag());
        assertEquals("A001", pulled.getAcctId());
        assertNotNull(pulled.getAcctBalance());
    }
}
