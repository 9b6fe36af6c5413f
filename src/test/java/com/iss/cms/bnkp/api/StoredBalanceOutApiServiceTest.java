/*
 * Covers the query services other modules use to read stored balances, transactions and
 * statements. The cases are changes since a time, today's balance of one account, paged history
 * balances, stored and immediate balances, and today's balances summed by bank and by org. Each
 * test writes its rows through the DAOs and BalanceTestData builders, then calls the service under
 * test. Before every test BalanceTestData prepares the tenant's routes for direct code
 * B0001H111000001, and afterwards the login user and the dynamic router tenant are reset.
 */
package com.iss.cms.bnkp.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.api.service.AccountBankInfoService;
import com.iss.cms.bnkp.api.service.CurBalanceInfoOutService;
import com.iss.cms.bnkp.api.service.HisBalanceInfoOutService;
import com.iss.cms.bnkp.api.service.QueryBalanceInfoApiService;
import com.iss.cms.bnkp.api.service.StatisticsQueryApiService;
import com.iss.cms.bnkp.api.service.bo.AccountBankInfoBO;
import com.iss.cms.bnkp.api.service.bo.CurBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.HisBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.ImmediateBalanceParamBO;
import com.iss.cms.bnkp.api.service.bo.QueryBalanceDetail;
import com.iss.cms.bnkp.api.service.bo.QueryBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.ResponseTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.ResultCurBalanceInfo;
import com.iss.cms.bnkp.api.service.bo.ResultHisBalanceInfo;
import com.iss.cms.bnkp.api.service.bo.StatisticsBalanceBO;
import com.iss.cms.bnkp.api.service.bo.StatisticsQueryBO;
import com.iss.cms.bnkp.common.dao.CurAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.HisAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.HisAcctTransInfoDao;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statement.dao.AcctStatementDao;
import com.iss.cms.bnkp.statement.dao.entity.AcctStatement;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.DynamicRouterUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.itreasury.bs.icip.SimulatedBank;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** The stored balances and transactions other modules ask for. */
@SpringBootTest
@ActiveProfiles("test")
class StoredBalanceOutApiServiceTest {

    /**
     * Chosen by bean name, as is the statistics service below.
     */
    @Autowired
    @Qualifier("accountBankInfoOutService")
    private AccountBankInfoService accountBankInfoOutService;

    @Autowired
    private CurBalanceInfoOutService curBalanceInfoOutService;

    @Autowired
    private HisBalanceInfoOutService hisBalanceInfoOutService;

    @Autowired
    private QueryBalanceInfoApiService queryBalanceInfoApiService;

    @Autowired
    @Qualifier("bnkp-statisticsQueryApiService")
    private StatisticsQueryApiService statisticsQueryApiService;

    @Autowired
    private CurAcctBalanceDao curAcctBalanceDao;

    @Autowired
    private HisAcctBalanceDao hisAcctBalanceDao;

    @Autowired
    private HisAcctTransInfoDao hisAcctTransInfoDao;

    @Autowired
    private AcctStatementDao acctStatementDao;

    @Autowired
    private RouteConfigService routeConfigService;

    /**
     * Today's date, formatted once when the class loads with format code 1. The tests strip its
     * dashes to get the yyyyMMdd form the services answer with.
     */
    private static final String TODAY = DateFormat.formatDate(new Date(), 1);

    @BeforeEach
    void tenant() {
        BalanceTestData.tenantWithRoutes(routeConfigService, "B0001H111000001");
    }

    /**
     * Both are reset because the statistics test sets a login user and switches the dynamic router
     * to another tenant.
     */
    @AfterEach
    void clear() {
        LoginUserContext.setLoginUserInfo(null);
        DynamicRouterUtil.changeDynamicRouterInfoByTenantId(null);
    }

    /**
     * The multiplication is done in long through 60000L. Format code 8 gives the time form used
     * for the update times stored below.
     */
    private static String minutesAgo(int minutes) {
        return DateFormat.formatDate(new Date(System.currentTimeMillis() - minutes * 60000L), 8);
    }

    @Test
    void transactionsAndStatementsUpdatedSinceATimeLeaveOutTheLastFiveSeconds() {
        // T1 was updated a minute ago and T2 just now, and the window starts ten minutes back.
        // Only T1 is returned, since T2 lies inside the last five seconds, which the service
        // leaves out.
        hisAcctTransInfoDao.insertHisAcctTransInfo(BalanceTestData.hisTrans("OUT-T1", "A001", "CNY", minutesAgo(2), minutesAgo(1)));
        hisAcctTransInfoDao.insertHisAcctTransInfo(BalanceTestData.hisTrans("OUT-T2", "A001", "CNY", minutesAgo(2), minutesAgo(0)));
        AcctStatement statement = new AcctStatement();
        statement.setId("OUT-S1");
        statement.setStatementNo("OUT-S1");
        statement.setUpdateTime(minutesAgo(1));
        statement.setDataStatus(1);
        acctStatementDao.insertAcctStatement(statement);
        AccountBankInfoBO since = new AccountBankInfoBO();
        since.setStartDate(minutesAgo(10));

        // Transactions are matched on the bank transaction number, which for the row built from id
        // OUT-T1 is OUT-T1-SEQ.
        List<String> trans = accountBankInfoOutService.queryTransactionInfo(since).stream()
                .map(ResponseTransInfoBO::getBankTransNo).collect(Collectors.toList());
        List<String> statements = accountBankInfoOutService.queryStatementInfo(since).stream()
                .map(AcctStatementBO::getStatementNo).collect(Collectors.toList());

        assertTrue(trans.contains("OUT-T1-SEQ"));
        assertFalse(trans.contains("OUT-T2-SEQ"));
        // The statement updated a minute ago is the only one returned.
        assertEquals(Collections.singletonList("OUT-S1"), statements);
    }

    @Test
    void todaysBalanceOfOneAccount() {
        curAcctBalanceDao.insertCurAcctBalance(BalanceTestData.curBalance("OUT-C1", "A901", "OUT-ACCT-1", "CNY", TODAY, 1234.5));
        CurBalanceInfoBO ask = new CurBalanceInfoBO();
        ask.setAccountNo("OUT-ACCT-1");

        // The lookup is by account number only, and the balance date comes back without dashes.
        ResultCurBalanceInfo balance = curBalanceInfoOutService.queryCurBalance(ask);

        assertEquals(1234.5, balance.getBalance());
        assertEquals(TODAY.replace("-", ""), balance.getBalanceDate());
    }

    @Test
    void historyBalancesComePagedAndOnlyUpToYesterday() {
        for (int day = 1; day <= 3; day++) {
            // Three days, 2026-11-01 to 2026-11-03, with balances 100, 200 and 300.
            hisAcctBalanceDao.insertHisAcctBalance(BalanceTestData.hisBalance("OUT-H" + day, "A902", "OUT-ACCT-2", "2026-11-0" + day, 100.0 * day));
        }
        HisBalanceInfoBO ask = new HisBalanceInfoBO();
        ask.setAccountNo("OUT-ACCT-2");
        ask.setStartDate("20261101");
        ask.setEndDate("20261130");
        ask.setStartPage(1);
        ask.setPageSize(2);

        // With page size 2, start page 1 yields start number 3 and only the third day's row. So
        // the three rows split 2 and 1, and page 1 is the second part.
        ResultHisBalanceInfo page = hisBalanceInfoOutService.queryHisBalance(ask, new PageInfo());

        assertEquals(3, page.getTotalCount());
        assertEquals(3, page.getStartNo());
        assertEquals(1, page.getDetail().size());
        assertEquals("20261103", page.getDetail().get(0).getBalanceDate());
        assertEquals(300.0, page.getDetail().get(0).getBalance());

        // An end date of today is refused with the end-date error, since history reaches only up
        // to yesterday.
        ask.setEndDate(TODAY.replace("-", ""));
        ISSServiceException ex = assertThrows(ISSServiceException.class, () -> hisBalanceInfoOutService.queryHisBalance(ask, new PageInfo()));
        assertEquals(BnkpInterfaceCodeEnums.BNKP_OUT_API_ENDDATE_ERROR.getCode(), ex.getExceptionCode());
    }

    @Test
    void storedBalancesAndAnImmediateOneThatIsStoredAsTodays() {
        curAcctBalanceDao.insertCurAcctBalance(BalanceTestData.curBalance("OUT-C2", "A903", "OUT-ACCT-3", "CNY", TODAY, 50.0));
        hisAcctBalanceDao.insertHisAcctBalance(BalanceTestData.hisBalance("OUT-H4", "A903", "OUT-ACCT-3", "2026-11-30", 40.0));
        QueryBalanceInfoBO stored = new QueryBalanceInfoBO();
        stored.setAccountNo("OUT-ACCT-3");

        // The stored query returns today's row first and then the history row.
        List<QueryBalanceDetail> rows = queryBalanceInfoApiService.queryBalanceInfo(stored);

        assertEquals(2, rows.size());
        assertEquals("OUT-C2", rows.get(0).getBalanceId());
        assertEquals(40.0, rows.get(1).getBalance());

        ImmediateBalanceParamBO a001 = new ImmediateBalanceParamBO();
        a001.setAcctKey("A001");
        a001.setOrgKey("ORG01");
        // The simulated bank's balance for the account number of A001 is what the immediate query
        // should report.
        double ledger = SimulatedBank.getInstance().balance(SimulatedBank.getInstance().account("6222000000000001"), null);
        // Both calls pass the same account and tenant; only the second call's answer is checked.
        queryBalanceInfoApiService.queryImmediateBalanceInfo(Collections.singletonList(a001), BalanceTestData.TENANT);
        List<QueryBalanceDetail> now = queryBalanceInfoApiService.queryImmediateBalanceInfo(Collections.singletonList(a001), BalanceTestData.TENANT);

        assertEquals(ledger, now.get(0).getBalance());
        CurBalanceInfoBO today = new CurBalanceInfoBO();
        today.setAccountNo("6222000000000001");
        // After the immediate query, today's stored balance for that account number equals the
        // ledger too.
        assertEquals(ledger, curBalanceInfoOutService.queryCurBalance(today).getBalance());
    }

    @Test
    void todaysBalancesSummedByBankAndByOrgOverTheUsersAccounts() {
        // Switches the dynamic router to tenant T-BAL-ST for the rows inserted and queried below.
        // The login user set next has no tenant id.
        DynamicRouterUtil.changeDynamicRouterInfoByTenantId("T-BAL-ST");
        curAcctBalanceDao.insertCurAcctBalance(BalanceTestData.curBalance("OUT-C3", "A002", "6222000000000006", "USD", TODAY, 10.0));
        curAcctBalanceDao.insertCurAcctBalance(BalanceTestData.curBalance("OUT-C4", "A003", "6222000000000002", "CNY", TODAY, 1000.0));
        LoginUserInfo user = new LoginUserInfo();
        user.setUserId("U002");
        user.setUserCode("u002");
        LoginUserContext.setLoginUserInfo(user);
        StatisticsQueryBO byBank = new StatisticsQueryBO();
        // Type 1 groups by bank and type 2 by org, as the variable names and the rows checked
        // below show.
        byBank.setStatisticsType(1);
        StatisticsQueryBO byOrg = new StatisticsQueryBO();
        byOrg.setStatisticsType(2);

        List<StatisticsBalanceBO> banks = statisticsQueryApiService.queryBalanceForStatistics(byBank);
        List<StatisticsBalanceBO> orgs = statisticsQueryApiService.queryBalanceForStatistics(byOrg);

        // Each list starts with a total row named 总额, followed by one row per bank or org. Every
        // sum is 10.0, so the 1000.0 row of A003 is left out of these sums.
        assertEquals(2, banks.size());
        assertEquals("总额", banks.get(0).getDirectName());
        assertEquals(10.0, banks.get(0).getBalance());
        assertEquals("B0001H111000001", banks.get(1).getDirectCode());
        assertEquals(10.0, banks.get(1).getBalance());
        assertEquals("总额", orgs.get(0).getOrgName());
        assertEquals("Beijing branch", orgs.get(1).getOrgName());
        assertEquals(10.0, orgs.get(1).getBalance());
    }
}
