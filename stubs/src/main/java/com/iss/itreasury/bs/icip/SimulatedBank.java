// Stand-in for the bank behind the bank-connection library: one simulated bank per JVM, its accounts seeded from simbank/accounts.json, keeping a ledger of postings and the transfers it received.
package com.iss.itreasury.bs.icip;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.BeanUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iss.itreasury.bs.AccountInfo;
import com.iss.itreasury.bs.AccountTransactionInfo;
import com.iss.itreasury.bs.QueryBalanceResultInfo;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.constant.CurrencyType;
import com.iss.itreasury.bs.constant.Direction;
import com.iss.itreasury.bs.constant.TransactionStatus;
import com.iss.itreasury.bs.exp.IllegalBankNameException;
import com.iss.itreasury.bs.util.BranchIdentify;

/**
 * A payer account's {@code mode} decides what a transfer from it does: {@code normal} settles at
 * once, {@code processing} / {@code unknown} leave it PROCESSING / UNKNOWENED until the next query
 * of its key settles it, {@code fail} refuses it. An unknown payer, a closed payer or a short
 * balance fail the transfer, and so does a payee at the payer's own bank that the bank does not
 * hold. A payee that is a seeded account is credited; otherwise the money leaves the bank.
 */
public final class SimulatedBank {

    private static final SimulatedBank INSTANCE = new SimulatedBank("/simbank/accounts.json");

    /** A seeded (or synced-in) account. */
    public static final class Account {
        public String accountNo, accountName, bankCode, branchName, branchCode, currency, custNo, custName, province, city, mode;
        public double balance;
        public boolean closed;
    }

    /** One posting on an account. */
    public static final class Entry {
        public Account account;
        public Direction direction;
        public double amount, balanceAfter;
        public Date time;
        public String serialNo, oppAccountNo, oppAccountName, oppBranchName, memo;
    }

    /** A transfer the bank received. */
    private static final class Transfer {
        TransactionKeyOfBank key;
        String payNo, recNo, recName, recBranch, memo, serialNo, code, desc;
        double amount;
        TransactionStatus status;
        Date signTime, time;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<String[]> banks = new ArrayList<>();
    private final Map<String, Double> rates = new HashMap<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final AtomicLong seq = new AtomicLong();
    private final String stamp = new SimpleDateFormat("yyMMddHHmmss").format(new Date());

    public static SimulatedBank getInstance() {
        return INSTANCE;
    }

    private SimulatedBank(String resource) {
        try (InputStream in = SimulatedBank.class.getResourceAsStream(resource)) {
            JSONObject data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Object o : data.getJSONArray("banks")) {
                JSONObject b = (JSONObject) o;
                banks.add(new String[] {b.getString("code"), b.getString("name")});
                for (Object alias : b.getJSONArray("aliases")) {
                    banks.add(new String[] {b.getString("code"), alias.toString()});
                }
            }
            for (Map.Entry<String, Object> r : data.getJSONObject("rates").entrySet()) {
                rates.put(r.getKey(), Double.valueOf(r.getValue().toString()));
            }
            for (Object o : data.getJSONArray("accounts")) {
                Account a = ((JSONObject) o).toJavaObject(Account.class);
                accounts.put(a.accountNo, a);
            }
        } catch (Exception ex) {
            throw new IllegalStateException("cannot read the simulated bank's data " + resource, ex);
        }
    }

    // ------------------------------------------------------------------ reference data

    public synchronized Account account(String accountNo) {
        return accountNo == null ? null : accounts.get(accountNo.trim());
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized void addAccount(Account a) {
        accounts.put(a.accountNo, a);
    }

    /** The bank code of the longest known bank name or alias the branch name starts with, else null. */
    public String bankCodeOfBranchName(String branchName) {
        String code = null;
        int best = 0;
        for (String[] b : banks) {
            if (branchName.startsWith(b[1]) && b[1].length() > best) {
                code = b[0];
                best = b[1].length();
            }
        }
        return code;
    }

    /** The bank name registered for a bank code, else null. */
    public String bankName(String bankCode) {
        for (String[] b : banks) {
            if (b[0].equals(bankCode)) {
                return b[1];
            }
        }
        return null;
    }

    /** Yuan per unit of the currency (by ISO code), or null when unknown. */
    public Double rate(String iso) {
        return rates.get(iso);
    }

    public static CurrencyType currencyType(String iso) {
        for (CurrencyType c : CurrencyType.values()) {
            if (c.getIsoCurrencyNo().equals(iso)) {
                return c;
            }
        }
        return null;
    }

    public String nextNo(String prefix) {
        return prefix + stamp + String.format("%06d", seq.incrementAndGet());
    }

    // ------------------------------------------------------------------ transfers

    /**
     * Receives a transfer and fills the result with its key (bank code, batch no or a new one,
     * order no, the bank's serial no, the day), its state and times.
     */
    public synchronized <T extends VirementResultInfo> T transfer(T result, String bankCode, String batchNo, String orderNo,
            String payNo, String recNo, String recName, String recBranch, Double amount, String memo) {
        Transfer t = new Transfer();
        t.serialNo = nextNo("SN");
        t.key = new TransactionKeyOfBank();
        t.key.setBankCode(bankCode);
        t.key.setTransactionNoSegOne(isBlank(batchNo) ? nextNo("SB") : batchNo);
        t.key.setTransactionNoSegTwo(orderNo);
        t.key.setTransactionNoSegThree(t.serialNo);
        t.key.setTransactionNoSegFour(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        t.payNo = payNo == null ? null : payNo.trim();
        t.recNo = recNo == null ? null : recNo.trim();
        t.recName = recName;
        t.recBranch = recBranch;
        t.memo = memo;
        t.amount = amount == null ? 0 : amount;
        t.signTime = new Date();
        Account payer = accounts.get(t.payNo);
        if (payer == null) {
            state(t, TransactionStatus.FAILED, "E001", "付款账户不存在");
        } else if (accounts.get(t.recNo) == null && sameBank(payer, recBranch)) {
            state(t, TransactionStatus.FAILED, "E005", "收款账户不存在");
        } else if (amount == null || amount <= 0) {
            state(t, TransactionStatus.FAILED, "E004", "交易金额不合法");
        } else if (payer.closed || "fail".equals(payer.mode)) {
            state(t, TransactionStatus.FAILED, "E003", "付款账户状态异常，银行拒绝交易");
        } else if ("processing".equals(payer.mode)) {
            state(t, TransactionStatus.PROCESSING, "0001", "银行处理中");
        } else if ("unknown".equals(payer.mode)) {
            state(t, TransactionStatus.UNKNOWENED, "0002", "交易状态未知");
        } else {
            settle(t);
        }
        transfers.add(t);
        return fill(result, t, t.key);
    }

    /**
     * The transfers a key names, each settled first when still pending. Segments one to four are
     * compared where the query has them; a segment three of "-1" asks for the whole batch of
     * segment one. Each answer carries the query's bank code and segments five and six.
     */
    public synchronized <T extends VirementResultInfo> List<T> find(TransactionKeyOfBank q, java.util.function.Supplier<T> factory) {
        List<T> found = new ArrayList<>();
        if (q == null || isBlank(q.getTransactionNoSegOne())) {
            return found;
        }
        boolean batch = "-1".equals(q.getTransactionNoSegThree());
        for (Transfer t : transfers) {
            TransactionKeyOfBank k = t.key;
            if (!q.getTransactionNoSegOne().equals(k.getTransactionNoSegOne())
                    || !batch && !same(q.getTransactionNoSegTwo(), k.getTransactionNoSegTwo())
                    || !batch && !same(q.getTransactionNoSegThree(), k.getTransactionNoSegThree())
                    || !same(q.getTransactionNoSegFour(), k.getTransactionNoSegFour())) {
                continue;
            }
            if (t.status == TransactionStatus.PROCESSING || t.status == TransactionStatus.UNKNOWENED) {
                settle(t);
            }
            TransactionKeyOfBank answer = new TransactionKeyOfBank();
            answer.setBankCode(q.getBankCode());
            answer.setTransactionNoSegOne(k.getTransactionNoSegOne());
            answer.setTransactionNoSegTwo(batch || !isBlank(q.getTransactionNoSegTwo()) ? k.getTransactionNoSegTwo() : q.getTransactionNoSegTwo());
            answer.setTransactionNoSegThree(batch || !isBlank(q.getTransactionNoSegThree()) ? k.getTransactionNoSegThree() : q.getTransactionNoSegThree());
            answer.setTransactionNoSegFour(!isBlank(q.getTransactionNoSegFour()) ? k.getTransactionNoSegFour() : q.getTransactionNoSegFour());
            answer.setTransactionNoSegFive(q.getTransactionNoSegFive());
            answer.setTransactionNoSegSix(q.getTransactionNoSegSix());
            found.add(fill(factory.get(), t, answer));
        }
        return found;
    }

    /** The first transfer a key names, or a failed answer when the bank has none. */
    public <T extends VirementResultInfo> T findOne(TransactionKeyOfBank q, java.util.function.Supplier<T> factory) {
        List<T> found = find(q, factory);
        if (!found.isEmpty()) {
            return found.get(0);
        }
        T none = factory.get();
        TransactionKeyOfBank key = new TransactionKeyOfBank();
        if (q != null) {
            BeanUtils.copyProperties(q, key);
        }
        none.setTransactionKeyOfBank(key);
        none.setTransactionStatus(TransactionStatus.FAILED);
        none.setTransactionStatusCodeOfBank("E404");
        none.setTransactionStatusDescOfBank("银行无此交易记录");
        none.setBankRemind("银行无此交易记录");
        none.setTransactionTime(new Date());
        return none;
    }

    /** Whether the payee's branch name places it at the payer's bank (as BranchIdentify places names). */
    private static boolean sameBank(Account payer, String recBranch) {
        try {
            return BranchIdentify.isSameBankName(payer.branchName, recBranch);
        } catch (IllegalBankNameException ex) {
            return false;
        }
    }

    private void settle(Transfer t) {
        Account payer = accounts.get(t.payNo);
        if (payer.balance < t.amount) {
            state(t, TransactionStatus.FAILED, "E002", "账户余额不足");
            return;
        }
        Account payee = accounts.get(t.recNo);
        post(payer, Direction.DEBIT, t.amount, t.serialNo, t.recNo, t.recName, t.recBranch, t.memo);
        if (payee != null && !payee.closed) {
            post(payee, Direction.CREDIT, t.amount, t.serialNo, payer.accountNo, payer.accountName, payer.branchName, t.memo);
        }
        state(t, TransactionStatus.SUCCEED, "0000", "交易成功");
    }

    private void state(Transfer t, TransactionStatus status, String code, String desc) {
        t.status = status;
        t.code = code;
        t.desc = desc;
        t.time = new Date();
    }

    private void post(Account a, Direction d, double amount, String serialNo, String oppNo, String oppName, String oppBranch, String memo) {
        a.balance = Math.round((a.balance + (d == Direction.DEBIT ? -amount : amount)) * 100) / 100.0;
        Entry e = new Entry();
        e.account = a;
        e.direction = d;
        e.amount = amount;
        e.balanceAfter = a.balance;
        e.time = new Date();
        e.serialNo = serialNo;
        e.oppAccountNo = oppNo;
        e.oppAccountName = oppName;
        e.oppBranchName = oppBranch;
        e.memo = memo;
        ledger.add(e);
    }

    private static <T extends VirementResultInfo> T fill(T r, Transfer t, TransactionKeyOfBank key) {
        r.setTransactionKeyOfBank(key);
        r.setTransactionStatus(t.status);
        r.setTransactionStatusCodeOfBank(t.code);
        r.setTransactionStatusDescOfBank(t.desc);
        r.setBankRemind(t.status == TransactionStatus.SUCCEED ? null : t.desc);
        r.setQueryPackageNo("PKG" + t.serialNo);
        HashMap<String, Object> extend = new HashMap<>();
        extend.put("sendBankSeqNo", t.serialNo);
        r.setExtendInfo(extend);
        r.setSignTime(t.signTime);
        r.setTransactionTime(t.time);
        return r;
    }

    // ------------------------------------------------------------------ balances and transactions

    /** The balance at the end of the given day (now when day is null), from the ledger. */
    public synchronized double balance(Account a, Date day) {
        double bal = a.balance;
        if (day == null) {
            return bal;
        }
        Date cutoff = startOfDay(day, 1);
        for (Entry e : ledger) {
            if (e.account == a && !e.time.before(cutoff)) {
                bal -= e.direction == Direction.DEBIT ? -e.amount : e.amount;
            }
        }
        return Math.round(bal * 100) / 100.0;
    }

    /** A balance answer for the account asked about, at the end of the day (now when day is null). */
    public synchronized QueryBalanceResultInfo balanceResult(AccountInfo asked, Date day) {
        QueryBalanceResultInfo r = new QueryBalanceResultInfo();
        AccountInfo info = new AccountInfo();
        BeanUtils.copyProperties(asked, info);
        r.setAccountInfo(info);
        r.setDate(day == null ? new Date() : startOfDay(day, 0));
        Account a = account(asked.getAccountNo());
        if (a == null) {
            r.setOperateFailed(true);
            r.setErrorMessage("账户不存在");
            return r;
        }
        double bal = balance(a, day);
        info.setBalance(bal);
        info.setUsableBalance(bal);
        if (info.getAccountName() == null) {
            info.setAccountName(a.accountName);
        }
        if (info.getCurrencyNo() == null) {
            info.setCurrencyNo(a.currency);
        }
        if (info.getCurrencyType() == null) {
            info.setCurrencyType(currencyType(a.currency));
        }
        return r;
    }

    /** The postings on an account between two times, both ends included, as transaction lines. */
    public synchronized List<AccountTransactionInfo> transactions(String accountNo, Date from, Date to) {
        List<AccountTransactionInfo> lines = new ArrayList<>();
        Account a = account(accountNo);
        for (Entry e : ledger) {
            if (e.account != a || from != null && e.time.before(from) || to != null && e.time.after(to)) {
                continue;
            }
            AccountTransactionInfo l = new AccountTransactionInfo();
            l.setAccountNo(a.accountNo);
            l.setAccountName(a.accountName);
            l.setBranchName(a.branchName);
            // the library's currency code (RMB for CNY), which the callers turn back into CNY
            l.setCurrencyNo(currencyType(a.currency) == null ? a.currency : currencyType(a.currency).name());
            l.setCurrencyType(currencyType(a.currency));
            // on the account holder's books: money in debits its bank deposit, money out credits it
            // (the callers read DEBIT as income, direction 1)
            l.setDirection(e.direction == Direction.DEBIT ? Direction.CREDIT : Direction.DEBIT);
            l.setAmount(e.amount);
            l.setBalance(e.balanceAfter);
            l.setTransactionTime(e.time);
            l.setOppositeAccountNo(e.oppAccountNo);
            l.setOppositeAccountName(e.oppAccountName);
            l.setOppositeBranchName(e.oppBranchName);
            l.setAbstract(e.memo);
            l.setUseInfo(e.memo);
            l.setBankSeqNo(e.serialNo);
            // the transfer's serial, which the sender keeps as the instruction's sendBankSeqNo
            l.setSegReserved6(e.serialNo);
            l.setIdentity(e.serialNo + (e.direction == Direction.DEBIT ? "D" : "C"));
            lines.add(l);
        }
        return lines;
    }

    /** Midnight of the given day moved by some days. */
    public static Date startOfDay(Date day, int plusDays) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, plusDays);
        return c.getTime();
    }

    private static boolean same(String asked, String held) {
        return isBlank(asked) || asked.equals(held);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
