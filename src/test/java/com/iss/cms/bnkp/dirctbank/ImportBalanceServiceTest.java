/*
 * Tests the manual import of history balances from the simulated bank, once for one account over
 * two days and once for every account an org holds. The results are read through the paged
 * queries. Each test logs in as U001 of tenant T001 and ensures the ICBC route first, and the user
 * is cleared after each test. Expected balances come from the simulated bank's ledger, so a
 * transfer backdated into the range must show in the imported closing balance.
 */
package com.iss.cms.bnkp.dirctbank;

import static com.iss.cms.bnkp.dirctbank.BalanceTestData.PAYEE;
import static com.iss.cms.bnkp.dirctbank.BalanceTestData.PAYER;
import static com.iss.cms.bnkp.dirctbank.BalanceTestData.day;
import static com.iss.cms.bnkp.dirctbank.BalanceTestData.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.directbank.importbalance.bo.ImportBalanceBO;
import com.iss.cms.bnkp.directbank.importbalance.bo.ImportBalanceQueryBO;
import com.iss.cms.bnkp.directbank.importbalance.bo.ImportHisBalanceBO;
import com.iss.cms.bnkp.directbank.importbalance.service.ImportBalanceService;
import com.iss.cms.bnkp.directbank.importbalance.service.ImportHisBalanceService;
import com.iss.cms.bnkp.query.acctbalance.service.bo.QueryBalanceInfoBO;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageResult;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** History balances imported from the bank by hand, for one account and for an org scope, and browsed. */
@SpringBootTest
@ActiveProfiles("test")
class ImportBalanceServiceTest {

    @Autowired
    private ImportBalanceService importBalanceService;

    @Autowired
    @Qualifier("bkdp-importHisBalanceService")
    private ImportHisBalanceService importHisBalanceService;

    @Autowired
    private RouteConfigService routeConfigService;

    @BeforeEach
    void setUp() {
        BalanceTestData.login();
        BalanceTestData.route(routeConfigService);
    }

    @AfterEach
    void clearUser() {
        // Clearing the user keeps this class's login from staying set for whatever runs next.
        LoginUserContext.setLoginUserInfo(null);
    }

    @Test
    void oneAccountsImportedBalancesAreTheLedgerClosingBalances() throws Exception {
        // The payee pays 40 to the payer, booked six days back, so the imported range holds a
        // posting the import has to reflect.
        BalanceTestData.transfer(PAYEE, PAYER, 40, "BAL-A");
        BalanceTestData.backdate("BAL-A", day(-6));
        ImportBalanceQueryBO bo = new ImportBalanceQueryBO();
        bo.setAccountKey("A001");
        bo.setCurrencyCode("CNY");
        bo.setBeginDate(text(day(-7)));
        bo.setEndDate(text(day(-6)));

        importBalanceService.doImportDirctBankBalance(bo);

        // The paged query is expected to return the two days in date order, the earlier first,
        // each equal to the ledger's end-of-day balance of the payer.
        PageResult<ImportBalanceBO> page = importBalanceService.queryDirectBalanceByPage(bo, BalanceTestData.page(10));
        assertEquals(2L, page.getTotal());
        assertEquals(text(day(-7)), page.getRows().get(0).getBalanceDate());
        assertEquals(BalanceTestData.balance(PAYER, day(-7)), page.getRows().get(0).getBalance(), 0.001);
        assertEquals(BalanceTestData.balance(PAYER, day(-6)), page.getRows().get(1).getBalance(), 0.001);
        assertEquals(1, page.getRows().get(1).getDataSource().intValue());
    }

    @Test
    void theOrgScopeImportStoresEachDayUpToTheEndDate() {
        ImportHisBalanceBO bo = new ImportHisBalanceBO();
        bo.setOrgKey("ORG01");
        bo.setCurrencyCode("CNY");
        bo.setBeginDate(text(day(-9)));
        bo.setEndDate(text(day(-8)));

        // The org-scope import is given ORG01 and a two-day range; the assertions below expect two
        // rows, both for the payer, one per day.
        importHisBalanceService.doImportHisBalance(bo);

        PageResult<QueryBalanceInfoBO> page = importHisBalanceService.queryImportHisBalanceByPage(bo, BalanceTestData.page(10));
        assertEquals(2L, page.getTotal());
        assertEquals(PAYER, page.getRows().get(0).getAccountNo());
        assertEquals(BalanceTestData.balance(PAYER, day(-8)), page.getRows().get(1).getBalance(), 0.001);
        assertEquals("Beijing branch", page.getRows().get(1).getOrgName());

        LoginUserContext.getLoginUserInfo().setUserId("U002"); // a user of ORG01 asks for ORG02: no account, no rows
        bo.setOrgKey("ORG02");
        // A query for an org the user cannot see is expected to throw ISSServiceException rather
        // than return an empty page.
        assertThrows(ISSServiceException.class, () -> importHisBalanceService.queryImportHisBalanceByPage(bo, BalanceTestData.page(10)));
    }
}
