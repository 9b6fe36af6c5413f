/*
 * Checks the balance and today's-transaction services against the simulated bank's own ledger.
 * Each test first posts a transfer through BalanceTestData, then queries a service and compares
 * its answer with figures BalanceTestData reads straight from the bank. setUp puts a login user in
 * LoginUserContext and configures routing before every test. clearUser removes the user afterwards
 * so the login does not carry into other tests.
 */
package com.iss.cms.bnkp.dirctbank;

import static com.iss.cms.bnkp.dirctbank.BalanceTestData.PAYEE;
import static com.iss.cms.bnkp.dirctbank.BalanceTestData.PAYER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.directbank.balance.service.BalanceService;
import com.iss.cms.bnkp.directbank.balance.service.bo.BalanceBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.ResponseBankBalanceBO;
import com.iss.cms.bnkp.directbank.transaction.service.TransactionService;
import com.iss.cms.bnkp.directbank.transaction.service.bo.TransactionBO;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.pagehelper.PageResult;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** What the bank's ledger holds now, asked live for the login user's accounts. */
@SpringBootTest
@ActiveProfiles("test")
class LiveBalanceAndTransactionTest {

    @Autowired
    private BalanceService accountBalanceService;

    @Autowired
    private TransactionService transactionService;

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

    @Test
    void currentBalanceIsTheLedgerBalance() {
        // The transfer runs before the query so the payer's ledger has moved. The expected balance
        // is read from BalanceTestData after the transfer, so the test does not depend on the
        // account's starting amount.
        BalanceTestData.transfer(PAYER, PAYEE, 100, "LIVE-B1");
        BalanceBO query = new BalanceBO();
        query.setAccountNo(PAYER);

        List<ResponseBankBalanceBO> answer = accountBalanceService.queryAccountCurrentBalance(query);

        assertEquals(1, answer.size());
        // isSuccess is a string flag, so it is compared with "1" and not a number.
        assertEquals("1", answer.get(0).getIsSuccess());
        // Balances are doubles, so they are compared within 0.001 rather than exactly.
        assertEquals(BalanceTestData.balance(PAYER, null), answer.get(0).getBalance(), 0.001);
        assertEquals("Beijing branch", answer.get(0).getOrgName());
    }

    @Test
    void todaysTransactionsAreTheLedgerPostingsOfToday() {
        String serial = BalanceTestData.transfer(PAYER, PAYEE, 250.5, "LIVE-B2");
        TransactionBO query = new TransactionBO();
        query.setAccountNo(PAYEE);
        // Page 1 with a limit of 1000 asks for a single page big enough for all of the day's
        // postings, so the search on the returned rows can find the new transfer.
        query.setStart(1);
        query.setLimit(1000);

        PageResult<AcctTransInfoBO> page = transactionService.queryAccountCurrentTransaction(query);

        // The expected total is the count the bank lists for PAYEE from day(0) with no end bound.
        // Postings left by other tests are therefore counted too, and the check does not assume
        // this transfer is the only one.
        int today = BalanceTestData.bank().transactions(PAYEE, BalanceTestData.day(0), null).size();
        assertEquals(today, page.getTotal().intValue());
        // The payee's side of the transfer carries the returned serial with "C" appended; for
        // serial X the row searched for is XC. get() throws if no row matches, which fails the
        // test.
        AcctTransInfoBO in = page.getRows().stream().filter(t -> (serial + "C").equals(t.getTransnoOfBank())).findFirst().get();
        assertEquals(250.5, in.getAmount(), 0.001);
        assertEquals(1, in.getDirection().intValue()); // money in
        // Every returned row must belong to the queried account, so no posting from the payer's
        // side leaks into the page.
        assertTrue(page.getRows().stream().allMatch(t -> PAYEE.equals(t.getAccountNo())));
    }
}
