/*
 * Tests the manual import of history transactions for the payee's account A003, which also stores
 * a daily balance for each imported day, and the paged browse of the result. The first test
 * backdates a credit of 300 and a debit of 120 to four days back. It then imports a range ending
 * today and compares every stored daily balance with the simulated bank's ledger. The second test
 * calls CommonDirctbank's save and import helpers directly, with a row the bank first drops and
 * then returns again.
 */
package com.iss.cms.bnkp.dirctbank;

import static com.iss.cms.bnkp.dirctbank.BalanceTestData.PAYEE;
import static com.iss.cms.bnkp.dirctbank.BalanceTestData.PAYER;
import static com.iss.cms.bnkp.dirctbank.BalanceTestData.day;
import static com.iss.cms.bnkp.dirctbank.BalanceTestData.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.common.dao.HisAcctTransInfoDao;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.AcctCurToHisDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.directbank.importtransaction.bo.ImportTransactionBO;
import com.iss.cms.bnkp.directbank.importtransaction.bo.ImportTransactionQueryBO;
import com.iss.cms.bnkp.directbank.importtransaction.service.ImportTransactionService;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.pagehelper.PageResult;
import java.util.Collections;
import java.util.Date;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** History transactions imported by hand, the daily balances worked back from them, and the browse. */
@SpringBootTest
@ActiveProfiles("test")
class ImportTransactionServiceTest {

    @Autowired
    private ImportTransactionService importTransactionService;

    @Autowired
    private AcctCurToHisDao acctCurToHisDao;

    @Autowired
    private HisAcctTransInfoDao hisAcctTransInfoDao;

    @Autowired
    private RouteConfigService routeConfigService;

    @BeforeEach
    void setUp() {
        BalanceTestData.login();
        BalanceTestData.route(routeConfigService);
    }

    @AfterEach
    void clearUser() {
        LoginUserContext.setLoginUserInfo(null);
    }

    /**
     * Reads the first stored history balance of A003 for one day; if there is no row, get(0)
     * throws and the test fails.
     */
    private double stored(String day) {
        AcctCurToHisQuery query = new AcctCurToHisQuery();
        query.setAccountId("A003");
        query.setBeginTime(day);
        query.setEndTime(day);
        HisAcctBalance balance = acctCurToHisDao.queryHisBankBalanceByCondition(query).get(0);
        return balance.getBalance();
    }

    @Test
    void importStoresTheTransactionsAndDailyBalancesThatAgreeWithTheLedger() throws Exception {
        String in = BalanceTestData.transfer(PAYER, PAYEE, 300, "IMP-IN");
        String out = BalanceTestData.transfer(PAYEE, PAYER, 120, "IMP-OUT");
        BalanceTestData.backdate("IMP-IN", day(-4));
        BalanceTestData.backdate("IMP-OUT", day(-4));
        ImportTransactionQueryBO bo = new ImportTransactionQueryBO();
        bo.setAccountKey("A003");
        bo.setAccountNo(PAYEE);
        bo.setCurrencyCode("CNY");
        bo.setCurrencyName("Renminbi");
        bo.setBeginDate(text(day(-5)));
        bo.setEndDate(text(day(0))); // ending today imports up to yesterday

        // The test takes a null result from the import as success.
        assertNull(importTransactionService.doImportDirctBankTrans(bo));

        // Each day from five days back to yesterday is checked, with the day's text as the failure
        // message.
        for (int d = -5; d <= -1; d++) {
            Date day = day(d);
            assertEquals(BalanceTestData.balance(PAYEE, day), stored(text(day)), 0.001, text(day));
        }
        assertEquals(180, stored(text(day(-4))) - stored(text(day(-5))), 0.001); // in 300, out 120 that day
        bo.setBeginDate(text(day(-4)));
        bo.setEndDate(text(day(-4)));
        PageResult<ImportTransactionBO> page = importTransactionService.queryDirectTransByPage(bo, BalanceTestData.page(50));
        // The credit reaches the payee as the serial plus "C" with direction 1; the debit leaves
        // it as the serial plus "D" with direction 2.
        assertTrue(page.getRows().stream().anyMatch(t -> (in + "C").equals(t.getTransInfoNo()) && t.getTransDirection() == 1));
        assertTrue(page.getRows().stream().anyMatch(t -> (out + "D").equals(t.getTransInfoNo()) && t.getTransDirection() == 2));
        // Every row must show the currency name given in the query, "Renminbi", as its currency
        // type.
        assertTrue(page.getRows().stream().allMatch(t -> "Renminbi".equals(t.getCurrencyType())));
    }

    /**
     * Builds a history credit of 10.0 for A003 at 09:00 three days back, with no id set.
     */
    private static HisAcctTransInfo trans(String transInfoNo) {
        HisAcctTransInfo trans = new HisAcctTransInfo();
        trans.setAccountId("A003");
        trans.setTransInfoNo(transInfoNo);
        trans.setTransTime(text(day(-3)) + " 09:00:00");
        trans.setTransAmount(10.0);
        trans.setTransDirection(1);
        return trans;
    }

    @Test
    void aTransactionTheBankReturnsAgainIsRestoredNotStoredTwice() {
        HisAcctTransInfo stored = trans("AGAIN-1");
        CommonDirctbank.saveHisAcctTransInfos(Collections.singletonList(stored));
        // a later answer without it: the stored row is marked deleted by the bank
        CommonDirctbank.importHisAcctTransInfo(Collections.singletonList(stored), Collections.singletonList(trans("AGAIN-2")));

        // Saving a newly built AGAIN-1 after the stored row was marked deleted must reuse that row
        // rather than add a second one.
        CommonDirctbank.saveHisAcctTransInfos(Collections.singletonList(trans("AGAIN-1")));

        HisAcctTransInfo probe = new HisAcctTransInfo();
        probe.setTransInfoNo("AGAIN-1");
        HisAcctTransInfo only = hisAcctTransInfoDao.queryHisAcctTransInfoByTransInfoNo(probe); // one row, or selectOne throws
        // deleteByBank is back at 2, the same value BankDataJobHandlerTest expects on a freshly
        // landed transaction.
        assertEquals(2, only.getDeleteByBank().intValue());
    }
}
