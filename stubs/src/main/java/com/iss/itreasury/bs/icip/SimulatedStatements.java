// Stand-in for the bank behind the bank-connection library: the simulated bank's statement files, reconciliations and receipts, written from its ledger into the folder named by the system property simbank.statement.dir (default data/simbank/statements).
package com.iss.itreasury.bs.icip;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.iss.itreasury.bs.AccountTransactionInfo;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.constant.TransactionStatus;
import com.iss.itreasury.bs.statement.QueryStatementExecuteResult;
import com.iss.itreasury.bs.statement.QueryStatementExecuteResultsCondition;
import com.iss.itreasury.bs.statement.QueryWaitReconciliationDataCondition;
import com.iss.itreasury.bs.statement.QueryWaitReconciliationDataResults;
import com.iss.itreasury.bs.statement.RequestDownloadStatementInfo;
import com.iss.itreasury.bs.statement.RequestGenerateStatementInfo;
import com.iss.itreasury.bs.statement.RequestQueryStatementInfo;
import com.iss.itreasury.bs.statement.ResponseDownloadStatementInfo;
import com.iss.itreasury.bs.statement.ResponseGenerateStatementInfo;
import com.iss.itreasury.bs.statement.ResponseQueryStatementInfo;
import com.iss.itreasury.bs.statement.StatementExecuteCondition;
import com.iss.itreasury.bs.statement.StatementExecuteResult;

final class SimulatedStatements {

    static final SimulatedStatements INSTANCE = new SimulatedStatements();

    private final SimulatedBank bank = SimulatedBank.getInstance();
    /** Reconciliation no → the state the bank gave it. */
    private final Map<String, StatementExecuteResult> executed = new ConcurrentHashMap<>();

    static File folder() {
        File dir = new File(System.getProperty("simbank.statement.dir", "data/simbank/statements"));
        dir.mkdirs();
        return dir;
    }

    /** One statement file a period of the account, named account_begin_end.txt; dates default to yesterday. */
    ResponseQueryStatementInfo query(RequestQueryStatementInfo req) {
        ResponseQueryStatementInfo r = new ResponseQueryStatementInfo();
        if (bank.account(req.getAcctNo()) == null) {
            r.setOperateFailed(true);
            r.setMessage("账户不存在");
            return r;
        }
        Date yesterday = SimulatedBank.startOfDay(new Date(), -1);
        Date begin = req.getBeginDate() == null ? yesterday : req.getBeginDate();
        Date end = req.getEndDate() == null ? yesterday : req.getEndDate();
        r.setMessage("");
        r.setFileName(fileName(req.getAcctNo(), begin, end));
        r.setRecepitInnerNo(bank.nextNo("RI"));
        r.setRecepitBatchNo(bank.nextNo("RB"));
        r.setReserved1(day(begin, "yyyy-MM-dd"));
        r.setReserved2(day(end, "yyyy-MM-dd"));
        return r;
    }

    /** Writes the statement file: one line a posting, then the closing balance. */
    ResponseGenerateStatementInfo generate(RequestGenerateStatementInfo req) throws Exception {
        ResponseGenerateStatementInfo r = new ResponseGenerateStatementInfo();
        r.setRecepitInnerNo(req.getRecepitInnerNo());
        SimulatedBank.Account a = bank.account(req.getAccountNo());
        if (a == null) {
            r.setOperateFailed(true);
            r.setFileNames(Collections.emptyList());
            return r;
        }
        Date begin = req.getBeginDate() == null ? SimulatedBank.startOfDay(new Date(), -1) : req.getBeginDate();
        Date end = req.getEndDate() == null ? begin : req.getEndDate();
        String name = req.getFileName() == null || req.getFileName().isEmpty() ? fileName(a.accountNo, begin, end) : req.getFileName();
        StringBuilder text = new StringBuilder("accountNo,time,direction,amount,balance,oppositeAccountNo,oppositeAccountName,memo\n");
        for (AccountTransactionInfo l : bank.transactions(a.accountNo, SimulatedBank.startOfDay(begin, 0), endOfDay(end))) {
            text.append(String.join(",", l.getAccountNo(), day(l.getTransactionTime(), "yyyy-MM-dd HH:mm:ss"),
                    l.getDirection().name(), String.valueOf(l.getAmount()), String.valueOf(l.getBalance()),
                    String.valueOf(l.getOppositeAccountNo()), String.valueOf(l.getOppositeAccountName()),
                    String.valueOf(l.getAbstract()))).append('\n');
        }
        text.append("closingBalance,").append(bank.balance(a, end)).append('\n');
        Files.write(new File(folder(), name).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        r.setFileNames(Collections.singletonList(name));
        return r;
    }

    /** The paths of the named statement files that exist in the folder. */
    ResponseDownloadStatementInfo download(RequestDownloadStatementInfo req) {
        ResponseDownloadStatementInfo r = new ResponseDownloadStatementInfo();
        List<String> paths = new ArrayList<>();
        for (String name : req.getFileName() == null ? Collections.<String>emptyList() : req.getFileName()) {
            File f = new File(folder(), name);
            if (f.isFile()) {
                paths.add(f.getAbsolutePath());
            }
        }
        r.setFileNames(paths);
        r.setOperateFailed(paths.isEmpty());
        return r;
    }

    /** One line a month of the period, with the month-end balance. */
    QueryWaitReconciliationDataResults[] waiting(QueryWaitReconciliationDataCondition c) {
        List<QueryWaitReconciliationDataResults> lines = new ArrayList<>();
        SimulatedBank.Account a = bank.account(c.getAccountNo());
        if (a == null || c.getBeginDate() == null || c.getEndDate() == null) {
            return new QueryWaitReconciliationDataResults[0];
        }
        Calendar m = Calendar.getInstance();
        m.setTime(SimulatedBank.startOfDay(c.getBeginDate(), 0));
        m.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 1; !m.getTime().after(c.getEndDate()); i++) {
            Date month = m.getTime();
            m.add(Calendar.MONTH, 1);
            QueryWaitReconciliationDataResults l = new QueryWaitReconciliationDataResults();
            l.setAccountNo(a.accountNo);
            l.setReconciliationMonth(month);
            l.setReconciliationNo("RC" + a.accountNo + day(month, "yyyyMM"));
            l.setBalance(String.valueOf(bank.balance(a, SimulatedBank.startOfDay(m.getTime(), -1))));
            l.setSerialNumber(String.valueOf(i));
            l.setAccountNoSeq("1");
            l.setPageSequenceNo("1");
            l.setBarcodeNo("BC" + a.accountNo + day(month, "yyyyMM"));
            l.setBatchNo(day(month, "yyyyMM"));
            lines.add(l);
        }
        return lines.toArray(new QueryWaitReconciliationDataResults[0]);
    }

    /** Takes a reconciliation: accepted (processing) for a known account; remembers the answer. */
    StatementExecuteResult execute(StatementExecuteCondition c) {
        StatementExecuteResult r = new StatementExecuteResult();
        SimulatedBank.Account a = bank.account(c.getAccountNo());
        TransactionKeyOfBank key = new TransactionKeyOfBank();
        key.setTransactionNoSegOne(bank.nextNo("ST"));
        key.setTransactionNoSegTwo(c.getAccountNo());
        key.setTransactionNoSegThree(c.getReconciliationNo());
        key.setTransactionNoSegFour(day(new Date(), "yyyyMMdd"));
        r.setTransactionKeyOfBank(key);
        r.setAccountNo(c.getAccountNo());
        r.setReserved1(c.getReconciliationNo());
        if (a == null) {
            r.setOperateFailed(true);
            r.setTransactionStatus(TransactionStatus.FAILED);
            r.setTransactionStatusCodeOfBank("E001");
            r.setTransactionStatusDescOfBank("账户不存在");
            r.setBankRemind("账户不存在");
        } else {
            r.setTransactionStatus(TransactionStatus.PROCESSING);
            r.setTransactionStatusCodeOfBank("0001");
            r.setTransactionStatusDescOfBank("已受理");
            r.setBalance(String.valueOf(bank.balance(a, null)));
        }
        if (c.getReconciliationNo() != null) {
            executed.put(c.getReconciliationNo(), r);
        }
        return r;
    }

    /** The state of a reconciliation, by reconciliation no or bank key: an accepted one has failed when its account's mode is fail, else succeeded. */
    QueryStatementExecuteResult executeResult(QueryStatementExecuteResultsCondition c) {
        StatementExecuteResult done = c.getReconciliationNo() == null ? null : executed.get(c.getReconciliationNo());
        if (done == null && c.getTransactionKeyOfBank() != null) {
            done = executed.get(String.valueOf(c.getTransactionKeyOfBank().getTransactionNoSegThree()));
        }
        QueryStatementExecuteResult r = new QueryStatementExecuteResult();
        if (done == null) {
            r.setTransactionStatus(TransactionStatus.FAILED);
            r.setTransactionStatusCodeOfBank("E404");
            r.setTransactionStatusDescOfBank("银行无此对账记录");
            r.setBankRemind("银行无此对账记录");
        } else if (done.getTransactionStatus() == TransactionStatus.PROCESSING) {
            boolean fail = "fail".equals(bank.account(done.getAccountNo()).mode);
            r.setTransactionStatus(fail ? TransactionStatus.FAILED : TransactionStatus.SUCCEED);
            r.setTransactionStatusCodeOfBank(fail ? "E002" : "0000");
            r.setTransactionStatusDescOfBank(fail ? "对账不符" : "对账成功");
            r.setBankRemind(fail ? "对账不符" : null);
        } else {
            r.setTransactionStatus(done.getTransactionStatus());
            r.setTransactionStatusCodeOfBank(done.getTransactionStatusCodeOfBank());
            r.setTransactionStatusDescOfBank(done.getTransactionStatusDescOfBank());
            r.setBankRemind(done.getBankRemind());
        }
        return r;
    }

    /** Writes one receipt file for a posting's identity and answers its name. */
    String receiptFile(String receiptNo) throws Exception {
        String name = "receipt_" + receiptNo + ".txt";
        Files.write(new File(folder(), name).toPath(), ("receiptNo," + receiptNo + "\n").getBytes(StandardCharsets.UTF_8));
        return name;
    }

    /** Writes the day's bank-code file (CEB format: one line "cnaps|owner bank code" a branch) into bankcode/ of the folder and answers its name. */
    String bankCodeFile() throws Exception {
        String name = "CNAPS_" + day(new Date(), "yyyyMMdd") + ".txt";
        StringBuilder text = new StringBuilder();
        Set<String> branches = new LinkedHashSet<>();
        for (SimulatedBank.Account a : bank.accounts()) {
            if (branches.add(a.branchCode)) {
                text.append(a.branchCode).append('|').append(a.branchCode, 0, 3).append('\n');
            }
        }
        File dir = new File(folder(), "bankcode");
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        return name;
    }

    private static String fileName(String accountNo, Date begin, Date end) {
        return accountNo + "_" + day(begin, "yyyyMMdd") + "_" + day(end, "yyyyMMdd") + ".txt";
    }

    static Date endOfDay(Date d) {
        return new Date(SimulatedBank.startOfDay(d, 1).getTime() - 1);
    }

    static String day(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }
}
