/*
 * Checks the bank gateway services against the fixed answers of the simulated bank: exchange
 * rates, whether accounts are direct-connected, opening and cancelling an account and querying its
 * state, and the live transaction query. Every test runs in tenant T-BAL with routes for
 * B0001H111000001 and CQT set up by BalanceTestData, and the router tenant is reset to null
 * afterwards. The last test also counts stored rows directly through JdbcTemplate.
 */
package com.iss.cms.bnkp.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.api.service.AccountSynOutApiService;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.QueryAccountDirectStateApiService;
import com.iss.cms.bnkp.api.service.bo.AccountDirectResultInfoBO;
import com.iss.cms.bnkp.api.service.bo.AcctTransInfoBO;
import com.iss.cms.bnkp.api.service.bo.BankOpenAccRequestInfo;
import com.iss.cms.bnkp.api.service.bo.BankPinAccRequestInfo;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountDirectStateBO;
import com.iss.cms.bnkp.api.service.bo.QueryBankAccStateRequestInfo;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.directbank.exchangerate.QueryExchangeRateService;
import com.iss.cms.bnkp.directbank.exchangerate.bo.QueryExchangeRateApiBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.core.utils.DynamicRouterUtil;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.icip.SimulatedBank;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/** Exchange rates, direct state, account open/change/cancel and the agreement-deposit rows of the live transaction query: answers of the simulated bank. */
@SpringBootTest
@ActiveProfiles("test")
class BankGatewayApiServiceTest {

    @Autowired
    private QueryExchangeRateService queryExchangeRateService;

    @Autowired
    private QueryAccountDirectStateApiService queryAccountDirectStateApiService;

    /**
     * The qualifier selects the bean named bnkp-accountSynOutApiServiceImpl for this interface.
     */
    @Autowired
    @Qualifier("bnkp-accountSynOutApiServiceImpl")
    private AccountSynOutApiService accountSynOutApiService;

    @Autowired
    private QueryAccountBankInfoApiService queryAccountBankInfoApiService;

    @Autowired
    private RouteConfigService routeConfigService;

    /**
     * It is used only to count agreement deposit rows straight from their table.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void tenant() {
        // This runs before every test, and routes already present from an earlier test are not
        // inserted again.
        BalanceTestData.tenantWithRoutes(routeConfigService, "B0001H111000001", "CQT");
    }

    @AfterEach
    void clear() {
        // The router tenant is reset to null after each test, so the T-BAL switch made in tenant()
        // does not stay in place.
        DynamicRouterUtil.changeDynamicRouterInfoByTenantId(null);
    }

    @Test
    void fxRateOfTheRequestedCurrencyInTheExchangeCurrency() {
        QueryExchangeRateApiBO ask = new QueryExchangeRateApiBO();
        ask.setBankCode("B0001H111000001");
        ask.setCurrencyCode("USD");
        ask.setCurrencyName("美元");
        ask.setExchangeCurrencyCode("CNY");
        ask.setExchangeCurrencyName("人民币");

        QueryExchangeRateApiBO rate = queryExchangeRateService.queryExchangeRate(ask);

        // The expected buy and sell prices are the rate minus and plus 0.0355, which is half a
        // percent of 7.1: 7.1 - 0.0355 = 7.0645 and 7.1 + 0.0355 = 7.1355.
        assertEquals(7.1, rate.getExchangeRate());
        assertEquals(7.0645, rate.getBuyPrice());
        assertEquals(7.1355, rate.getSellPrice());
        assertEquals("CNY", rate.getExchangeCurrencyCode());
    }

    /**
     * Only the org and account number are set, so the two requests below differ only by account
     * number.
     */
    private static QueryAccountDirectStateBO directState(String accountNo) {
        QueryAccountDirectStateBO bo = new QueryAccountDirectStateBO();
        bo.setOrgId("ORG01");
        bo.setBankAccountNo(accountNo);
        return bo;
    }

    @Test
    void directStateOfEachAccount() {
        // Results are read in request order: index 0 is the known account 6222000000000001 and
        // index 1 is the unknown 6222999900000000.
        List<AccountDirectResultInfoBO> states = queryAccountDirectStateApiService.queryAccountDirectState(
                Arrays.asList(directState("6222000000000001"), directState("6222999900000000")));

        // A known account gives success "1" and direct "1".
        assertEquals("1", states.get(0).getIsSuccess());
        assertEquals("1", states.get(0).getIsDirect());
        // An unknown account gives success "2" and an error message instead of throwing.
        assertEquals("2", states.get(1).getIsSuccess());
        assertEquals("账户不存在", states.get(1).getErrorMsg());
    }

    @Test
    void openStateAndCloseOfAnAccountAtTheChannel() {
        BankOpenAccRequestInfo open = new BankOpenAccRequestInfo();
        open.setApplyCode("SYN-1");
        open.setOrgId("ORG01");
        open.setBankCode("B0001H111000001");
        open.setCurrencyCode("CNY");
        open.setBankAccountNo("6222999900000009");
        open.setBankAccountName("新开结算户");
        // The same state request is sent twice, before and after the cancel, so the two answers
        // show the state change.
        QueryBankAccStateRequestInfo state = new QueryBankAccStateRequestInfo();
        state.setApplyCode("SYN-2");
        state.setOrgId("ORG01");
        state.setBankAccountNo("6222999900000009");
        BankPinAccRequestInfo close = new BankPinAccRequestInfo();
        close.setApplyCode("SYN-3");
        close.setOrgId("ORG01");
        close.setBankAccountNo("6222999900000009");

        // The calls must run in this order: open, state, cancel, state. Status "00" is the answer
        // expected from both open and cancel.
        assertEquals("00", accountSynOutApiService.accountOpen(Collections.singletonList(open)).get(0).getStatusNo());
        assertEquals("账户正常", accountSynOutApiService.queryBankAccState(Collections.singletonList(state)).get(0).getStatusDec());
        assertEquals("00", accountSynOutApiService.accountCancel(Collections.singletonList(close)).get(0).getStatusNo());
        assertEquals("账户已销户", accountSynOutApiService.queryBankAccState(Collections.singletonList(state)).get(0).getStatusDec());
    }

    @Test
    void agreementDepositTransfersAreHeldBackFromTodaysTransactionsAndStoredOnce() {
        SimulatedBank bank = SimulatedBank.getInstance(); // sweeps to the agreement account, named with no branch
        // Two transfers carry the agreement-deposit memo and one carries an ordinary memo, all
        // from account 6222000000000006.
        bank.transfer(new VirementResultInfo(), "B0001H111000001", null, "AGR-1", "6222000000000006", "9999000000000001",
                "协定存款户", null, 10.0, "协定存款汇划款项");
        bank.transfer(new VirementResultInfo(), "B0001H111000001", null, "AGR-2", "6222000000000006", "9999000000000001",
                "协定存款户", null, 11.0, "协定存款汇划款项");
        bank.transfer(new VirementResultInfo(), "B0001H111000001", null, "AGR-3", "6222000000000006", "9999000000000001",
                "协定存款户", null, 12.0, "货款");
        QueryAccountBO ask = new QueryAccountBO();
        ask.setBankTypeCode("B0001H111000001");
        ask.setAccountNo("6222000000000006");
        ask.setCurrencyCode("USD");
        ask.setCurrencyName("美元");
        ask.setCashPoolFlag(0);
        ask.setCooperativeInstitutionType(1);
        ask.setStockPoolStatus(0);
        ask.setStockVirtualAcctStatus(0);
        ask.setAcctInWay(1);
        // The account detail repeats the account number, currency and direct code of the query.
        AcctDetailInfoResponseBO account = new AcctDetailInfoResponseBO();
        account.setAcctKey("A002");
        account.setAcctNo("6222000000000006");
        account.setCurrencyCode("USD");
        account.setCategoryCode("01");
        account.setDirectCode("B0001H111000001");

        // The query runs twice and the first result is ignored, so the second shows that a
        // repeated query neither returns the agreement rows nor stores them again.
        queryAccountBankInfoApiService.queryAccountCurrentTransaction(ask, account, Calendar.getInstance());
        List<AcctTransInfoBO> lines = queryAccountBankInfoApiService.queryAccountCurrentTransaction(ask, account, Calendar.getInstance());

        // Only the transfer with the ordinary memo comes back as a transaction line.
        assertEquals(Collections.singletonList("货款"), lines.stream().map(AcctTransInfoBO::getMemo).collect(Collectors.toList()));
        // The two agreement transfers give a count of 2 for this account under tenant T-BAL after
        // two queries, so each was stored once.
        assertEquals(2, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bnkp_agreement_deposit_trans_info"
                + " WHERE account_no = '6222000000000006' AND tenant_id = ?", Integer.class, BalanceTestData.TENANT));
    }
}
