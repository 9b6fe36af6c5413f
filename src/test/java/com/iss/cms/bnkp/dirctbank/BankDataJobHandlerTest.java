/*
 * Drives four scheduled jobs of BankDataJobHandler against the simulated bank and the database,
 * and checks what each leaves in the current and history tables. The landing job should store
 * today's balance and transactions and link a transaction to the instruction that carries its bank
 * serial. The day-end job should move the days before today into history without duplicating rows
 * the history check already wrote. The history check should store yesterday, and the retry job
 * should import a failed day and close its failure record. Transfers made through BalanceTestData
 * are backdated before any job that reads past days.
 */
package com.iss.cms.bnkp.dirctbank;

import static com.iss.cms.bnkp.dirctbank.BalanceTestData.PAYEE;
import static com.iss.cms.bnkp.dirctbank.BalanceTestData.PAYER;
import static com.iss.cms.bnkp.dirctbank.BalanceTestData.day;
import static com.iss.cms.bnkp.dirctbank.BalanceTestData.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.common.dao.CurAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.CurAcctTransInfoDao;
import com.iss.cms.bnkp.common.dao.HisAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.HisAcctTransInfoDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CurAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.CurAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.dirctbank.check.dao.CheckFailHisDao;
import com.iss.cms.bnkp.dirctbank.check.dao.entity.CheckFailHis;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.AcctCurToHisDao;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.directbank.check.CheckFailHisService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.job.BankDataJobHandler;
import com.iss.cms.core.utils.LoginUserContext;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/** The scheduled balance and transaction jobs, run through their handler. */
@SpringBootTest
@ActiveProfiles("test")
class BankDataJobHandlerTest {

    @Autowired
    private BankDataJobHandler bankDataJobHandler;

    @Autowired
    private AcctCurToHisDao acctCurToHisDao;

    @Autowired
    private CurAcctBalanceDao curAcctBalanceDao;

    @Autowired
    private CurAcctTransInfoDao curAcctTransInfoDao;

    @Autowired
    private HisAcctBalanceDao hisAcctBalanceDao;

    @Autowired
    private HisAcctTransInfoDao hisAcctTransInfoDao;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private CheckFailHisDao checkFailHisDao;

    @Autowired
    private CheckFailHisService checkFailHisService;

    @Autowired
    private RouteConfigService routeConfigService;

    @BeforeEach
    void setUp() {
        // A login user of tenant T001 is in place only while the route is ensured, and is cleared
        // below.
        BalanceTestData.login();
        BalanceTestData.route(routeConfigService);
        LoginUserContext.setLoginUserInfo(null); // the jobs run without a login user
    }

    /**
     * Builds a condition on one account with data status 1; callers pass plain days as bounds for
     * balance queries and day-bounded times for transaction queries.
     */
    private static AcctCurToHisQuery query(String accountId, String begin, String end) {
        AcctCurToHisQuery query = new AcctCurToHisQuery();
        query.setAccountId(accountId);
        query.setBeginTime(begin);
        query.setEndTime(end);
        query.setDataStatus(1);
        return query;
    }

    /**
     * Lists the transaction numbers in history for one account over a whole day, from 00:00:00 to
     * 23:59:59.
     */
    private List<String> hisTransNos(String accountId, String day) {
        return acctCurToHisDao.queryAcctHisBankTransInfoByCondition(query(accountId, day + " 00:00:00", day + " 23:59:59"))
                .stream().map(HisAcctTransInfo::getTransInfoNo).collect(Collectors.toList());
    }

    @Test
    void theLandingJobStoresTodaysBalancesAndTransactions() {
        // The transfer returns the bank serial; the payee's side of it is stored under the serial
        // with "C" appended.
        String serial = BalanceTestData.transfer(PAYER, PAYEE, 321, "JOB-CUR");
        Instruction sent = new Instruction(); // the instruction the send path stored with the bank's serial
        sent.setId("JOB-CUR-I");
        sent.setTenantId("T001");
        sent.setSendBankSeqNo(serial);
        instructionDao.insertInstruction(sent);

        bankDataJobHandler.bankCurDataLandedJobHandler();

        String today = text(day(0));
        List<CurAcctBalance> balances = acctCurToHisDao.queryAcctCurBankBalanceByCondition(query("A001", today, today));
        assertEquals(1, balances.size());
        // The stored balance of A001, the payer's key, must equal what the simulated bank returns
        // for the payer when no day is given.
        assertEquals(BalanceTestData.balance(PAYER, null), balances.get(0).getBalance(), 0.001);
        List<CurAcctTransInfo> trans = acctCurToHisDao.queryAcctCurBankTransInfoByCondition(
                query("A003", today + " 00:00:00", today + " 23:59:59"));
        // The number of stored A003 transactions must match the bank's list of payee transactions
        // for today, so none is skipped or doubled.
        assertEquals(BalanceTestData.bank().transactions(PAYEE, day(0), null).size(), trans.size());
        CurAcctTransInfo in = trans.stream().filter(t -> (serial + "C").equals(t.getTransInfoNo())).findFirst().get();
        assertEquals(321, in.getTransAmount(), 0.001);
        assertEquals(2, in.getDeleteByBank().intValue());
        // The relation table must link the transaction number to the instruction whose
        // sendBankSeqNo is the serial; that match is the only link the test supplies.
        assertEquals(List.of("JOB-CUR-I"), jdbcTemplate.queryForList(
                "SELECT instr_id FROM bnkp_trans_instr_relative WHERE trans_info_no = ?", String.class, serial + "C"));
    }

    /**
     * Inserts a current-table balance of account CUR2HIS for one day, with id "CUR2HIS-B" plus the
     * day, status 1 and version 1.
     */
    private CurAcctBalance curBalance(String day, double amount) {
        CurAcctBalance balance = new CurAcctBalance();
        balance.setId("CUR2HIS-B" + day);
        balance.setAccountId("CUR2HIS");
        balance.setCurrencyType("CNY");
        balance.setBalance(amount);
        balance.setBalanceDate(day);
        balance.setDataStatus(1);
        balance.setDataVersion(1);
        curAcctBalanceDao.insertCurAcctBalance(balance);
        return balance;
    }

    /**
     * Inserts a current-table transaction of 8.0 for CUR2HIS, using the transaction number also as
     * its id.
     */
    private CurAcctTransInfo curTrans(String transInfoNo, String time) {
        CurAcctTransInfo trans = new CurAcctTransInfo();
        trans.setId(transInfoNo);
        trans.setAccountId("CUR2HIS");
        trans.setTransInfoNo(transInfoNo);
        trans.setTransTime(time);
        trans.setTransAmount(8.0);
        trans.setDeleteByBank(2);
        trans.setDataStatus(1);
        trans.setDataVersion(1);
        curAcctTransInfoDao.insertCurAcctTransInfo(trans);
        return trans;
    }

    @Test
    void theDayEndJobMovesTheDaysBeforeToHistory() {
        String yesterday = text(day(-1));
        // Two days of current balances are set up: the day before yesterday at 77 and yesterday at
        // 88. Yesterday also gets transactions at 09:00 and 15:30.
        curBalance(text(day(-2)), 77.0);
        CurAcctBalance checked = curBalance(yesterday, 88.0);
        curTrans("CUR2HIS-T", yesterday + " 15:30:00");
        CurAcctTransInfo checkedTrans = curTrans("CUR2HIS-H", yesterday + " 09:00:00");
        // the history check of yesterday ran first: history holds that day's balance and a transaction
        HisAcctBalance held = new HisAcctBalance();
        // Copying the current rows' properties gives history rows with the same account, day and
        // numbers; each then takes its own id.
        BeanUtils.copyProperties(checked, held);
        held.setId("CUR2HIS-HB");
        hisAcctBalanceDao.insertHisAcctBalance(held);
        HisAcctTransInfo heldTrans = new HisAcctTransInfo();
        BeanUtils.copyProperties(checkedTrans, heldTrans);
        heldTrans.setId("CUR2HIS-HT");
        hisAcctTransInfoDao.insertHisAcctTransInfo(heldTrans);

        bankDataJobHandler.acctCurToHisJobHandler();

        // A history list of exactly 77 then 88 shows that the day before yesterday was moved and
        // that yesterday's balance was not added a second time.
        List<HisAcctBalance> his = acctCurToHisDao.queryHisBankBalanceByCondition(query("CUR2HIS", text(day(-2)), yesterday));
        assertEquals(List.of(77.0, 88.0), his.stream().map(HisAcctBalance::getBalance).collect(Collectors.toList()));
        // Likewise, CUR2HIS-H, already in history, appears only once, beside the moved CUR2HIS-T.
        assertEquals(List.of("CUR2HIS-H", "CUR2HIS-T"), hisTransNos("CUR2HIS", yesterday));
        // Both current tables must be empty for CUR2HIS afterwards: the balance query runs with no
        // time bounds, the transaction query with "0" and "9" as bounds.
        assertTrue(acctCurToHisDao.queryAcctCurBankBalanceByCondition(query("CUR2HIS", null, null)).isEmpty());
        assertTrue(acctCurToHisDao.queryAcctCurBankTransInfoByCondition(query("CUR2HIS", "0", "9")).isEmpty());
    }

    @Test
    void theHistoryCheckStoresYesterdaysBalanceAndTransactions() throws Exception {
        String serial = BalanceTestData.transfer(PAYER, PAYEE, 77, "JOB-B5");
        // Backdating the postings to yesterday puts the transfer into the day the history check
        // reads.
        BalanceTestData.backdate("JOB-B5", day(-1));

        bankDataJobHandler.checkBankHisDataJobHandler();

        String yesterday = text(day(-1));
        List<HisAcctBalance> his = acctCurToHisDao.queryHisBankBalanceByCondition(query("A003", yesterday, yesterday));
        // The stored balance must match the bank's balance at the end of yesterday and carry data
        // source 1.
        assertEquals(BalanceTestData.balance(PAYEE, day(-1)), his.get(0).getBalance(), 0.001);
        assertEquals(1, his.get(0).getDataSource().intValue());
        assertTrue(hisTransNos("A003", yesterday).contains(serial + "C"));
    }

    @Test
    void theRetryJobImportsTheFailedDayOfTheRightAccount() throws Exception {
        String serial = BalanceTestData.transfer(PAYER, PAYEE, 55, "JOB-B6");
        BalanceTestData.backdate("JOB-B6", day(-2));
        // The failure record names the day two days back and account A003, with the payee's number
        // and CNY; that is the account the backdated transfer reached.
        AcctDetailInfoResponseBO account = new AcctDetailInfoResponseBO();
        account.setAcctKey("A003");
        account.setAcctNo(PAYEE);
        account.setCurrencyCode("CNY");
        checkFailHisService.insertCheckFailHis(account, day(-2));

        bankDataJobHandler.checkFailHisJobHandler();

        assertTrue(hisTransNos("A003", text(day(-2))).contains(serial + "C"));
        // No record for A003 with status 1 may remain after the retry.
        CheckFailHis open = new CheckFailHis();
        open.setAcctKey("A003");
        open.setDataStatus(1);
        assertTrue(checkFailHisDao.queryCheckFailHis(open).isEmpty());
    }
}
