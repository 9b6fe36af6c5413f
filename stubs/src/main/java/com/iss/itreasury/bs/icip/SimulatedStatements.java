// Stand-in for the bank behind the bank-connection library: the simulated bank's statement files, reconciliations and receipts, written from its ledger into the folder named by the system property simbank.statement.dir (default data/simbank/statements; statement files in a folder per bank code).
package com.iss.itreasury.bs.icip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

    /**
     * How a bank names, packs and places its statement files. page: the PDF's name ({acct}; {begin},
     * {end} yyyyMMdd; {year}, {mon}, {month} yyyyMM of the begin date; {inner} the receipt inner no);
     * pack: zip (an archive named as the statement), gz (the PDF gzipped) or plain; dir: the
     * sub-folder of the bank's folder for the day the file is written; atQuery: written when the query
     * answers (banks fetched without a generate step), answering the file's path in the bank's folder;
     * archive: generate answers the archive's path instead of the statement's name; path: reserved1
     * carries the file's path on the server (under /sftpsk).
     */
    private static final class Rule {
        final String page, pack;
        final Function<Date, String> dir;
        final boolean atQuery, archive, path;

        Rule(String page, String pack, Function<Date, String> dir, boolean atQuery, boolean archive, boolean path) {
            this.page = page;
            this.pack = pack;
            this.dir = dir;
            this.atQuery = atQuery;
            this.archive = archive;
            this.path = path;
        }
    }

    private static final String NAME = "{acct}-{begin}-{end}.pdf";
    private static final Function<Date, String> NO_DIR = d -> "";
    private static final Rule PLAIN = new Rule(NAME, "plain", NO_DIR, false, false, false);
    private static final Rule FETCHED = new Rule(NAME, "plain", NO_DIR, true, false, false);
    /** Every bank not listed (农行, 建行, 交行 …): one zip a statement. */
    private static final Rule ZIPPED = new Rule(NAME, "zip", NO_DIR, false, false, false);

    /** The banks' rules, by bank code. */
    private static final Map<String, Rule> RULES = new HashMap<>();
    static {
        RULES.put("B0001H111000001", new Rule("{acct}账号{year}年{mon}月对账单第1页.pdf", "zip", NO_DIR, false, false, false)); // 工行
        RULES.put("B0139H231000001", new Rule(NAME, "zip", NO_DIR, false, true, false)); // 上海银行
        RULES.put("B0007H111000001", new Rule(NAME, "zip", d -> day(d, "yyyy-MM-dd"), false, true, false)); // 光大
        RULES.put("B0013H135010001", new Rule("{acct}_{begin}_{end}_1.pdf", "zip", NO_DIR, false, false, false)); // 兴业
        RULES.put("B0011H144030001", new Rule("{acct}_{begin}_{end}_0.pdf", "zip", NO_DIR, false, false, false)); // 招行云直连
        RULES.put("B0003H111000001", new Rule("BOCCA{inner}.pdf", "gz", NO_DIR, false, false, false)); // 中行
        RULES.put("B0049H131000001", new Rule("{acct}客户对账单{month}.pdf", "plain", d -> day(d, "yyyyMMdd"), true, false, false)); // 东亚
        // 农发: the day folder is the compact date less its first digit, as its service reads it
        RULES.put("A0002H111000001", new Rule("{acct}-lst-{begin}-{end}.pdf", "plain", d -> day(d, "yyyyMMdd").substring(1), true, false, false));
        RULES.put("SFLC", new Rule(NAME, "plain", NO_DIR, true, false, true)); // 示例机构
        for (String fetched : new String[] { "B0009H111000001", "L0050H245010001" }) { // 民生, 广西交行
            RULES.put(fetched, FETCHED);
        }
        for (String plain : new String[] { "B0014H144030001", "B0012H144010001", "B0010H133010001", "B0015H131000001" }) { // 平安, 广发, 浙商, 浦发
            RULES.put(plain, PLAIN);
        }
    }

    /** 招行云直连 answers with a continuation tag in reserved2 (none after the last page) instead of the period. */
    private static final String PAGED_BANK = "B0011H144030001";

    /** Receipt inner no → the statement a query announced. */
    private final Map<String, Announced> announced = new ConcurrentHashMap<>();

    /** File name → the file generate wrote. */
    private final Map<String, File> written = new ConcurrentHashMap<>();

    private static final class Announced {
        /** fileName: the name the bank answered; page: the PDF's own name. */
        String accountNo, fileName, page, title;
        Date begin, end;
    }

    /** A bank's own folder: its statement files are served from there. */
    static File folder(String bankCode) {
        File dir = new File(folder(), bankCode);
        dir.mkdirs();
        return dir;
    }

    private static Rule rule(String bankCode) {
        return RULES.getOrDefault(bankCode, ZIPPED);
    }

    /** The accounts of the customer (custNo) a front server logs in as; none without one. */
    private List<SimulatedBank.Account> accountsOf(String customer) {
        List<SimulatedBank.Account> list = new ArrayList<>();
        for (SimulatedBank.Account a : bank.accounts()) {
            if (customer != null && customer.equals(a.custNo)) {
                list.add(a);
            }
        }
        list.sort((x, y) -> x.accountNo.compareTo(y.accountNo));
        return list;
    }

    /**
     * One statement a period of the named account, or of every account of the front server's
     * customer when the query names none (see announce).
     */
    ResponseQueryStatementInfo[] query(RequestQueryStatementInfo req, String customer) throws Exception {
        List<SimulatedBank.Account> accounts = req.getAcctNo() == null ? accountsOf(customer) : new ArrayList<>();
        SimulatedBank.Account named = bank.account(req.getAcctNo());
        if (named != null) {
            accounts.add(named);
        }
        if (accounts.isEmpty()) {
            ResponseQueryStatementInfo r = new ResponseQueryStatementInfo();
            r.setOperateFailed(true);
            r.setMessage(req.getAcctNo() == null ? "未指定账号" : "账户不存在");
            return new ResponseQueryStatementInfo[] {r};
        }
        ResponseQueryStatementInfo[] answers = new ResponseQueryStatementInfo[accounts.size()];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = announce(accounts.get(i), req);
        }
        return answers;
    }

    /**
     * One statement file a period of the account (a payroll statement, statementType 2, for the day
     * and the batch's bank serial no), named account-begin-end.pdf, its PDF named by the bank's rule
     * and written at once for a bank fetched without a generate step; dates default to yesterday, a
     * lone begin date asks for its month.
     */
    private ResponseQueryStatementInfo announce(SimulatedBank.Account a, RequestQueryStatementInfo req) throws Exception {
        ResponseQueryStatementInfo r = new ResponseQueryStatementInfo();
        Date begin = req.getBeginDate() == null ? SimulatedBank.startOfDay(new Date(), -1) : req.getBeginDate();
        Date end = req.getEndDate() != null ? req.getEndDate() : req.getBeginDate() == null ? begin : monthEnd(begin);
        boolean payroll = "2".equals(req.getStatementType());
        r.setRecepitInnerNo(bank.nextNo("RI"));
        Announced s = statement(a, begin, end, payroll ? String.valueOf(req.getSegReserved2()) : null, r.getRecepitInnerNo());
        Rule rule = rule(a.bankCode);
        if (rule.atQuery && !payroll) {
            s.fileName = write(s);
        }
        r.setMessage("");
        r.setFileName(s.fileName);
        r.setRecepitBatchNo(bank.nextNo("RB"));
        r.setReserved1(rule.path ? "/sftpsk/" + a.bankCode + "/" + s.fileName : day(s.begin, "yyyy-MM-dd"));
        r.setReserved2(PAGED_BANK.equals(a.bankCode) ? null : day(s.end, "yyyy-MM-dd"));
        announced.put(r.getRecepitInnerNo(), s);
        return r;
    }

    /** A statement of the account for the period (a payroll one for the batch's bank serial), its PDF named by the bank's rule. */
    private static Announced statement(SimulatedBank.Account a, Date begin, Date end, String payrollSerial, String innerNo) {
        boolean payroll = payrollSerial != null;
        Announced s = new Announced();
        s.accountNo = a.accountNo;
        s.begin = begin;
        s.end = end;
        s.fileName = a.accountNo + "-" + day(begin, "yyyyMMdd") + "-" + (payroll ? "PAY" + payrollSerial : day(end, "yyyyMMdd")) + ".pdf";
        s.title = (payroll ? "Payroll statement " : "Statement ") + a.accountNo + "  " + day(begin, "yyyy-MM-dd") + " - " + day(end, "yyyy-MM-dd");
        s.page = payroll ? s.fileName : page(rule(a.bankCode), a.accountNo, begin, end, innerNo);
        return s;
    }

    private static String page(Rule rule, String accountNo, Date begin, Date end, String innerNo) {
        return rule.page.replace("{acct}", accountNo).replace("{begin}", day(begin, "yyyyMMdd")).replace("{end}", day(end, "yyyyMMdd"))
                .replace("{year}", day(begin, "yyyy")).replace("{mon}", day(begin, "MM")).replace("{month}", day(begin, "yyyyMM"))
                .replace("{inner}", innerNo);
    }

    /**
     * Writes the statement a query announced (found by receipt inner no, else the request's account and
     * dates) into the bank's folder (see write).
     */
    ResponseGenerateStatementInfo generate(RequestGenerateStatementInfo req) throws Exception {
        ResponseGenerateStatementInfo r = new ResponseGenerateStatementInfo();
        r.setRecepitInnerNo(req.getRecepitInnerNo());
        Announced s = req.getRecepitInnerNo() == null ? null : announced.get(req.getRecepitInnerNo());
        if (s == null) {
            RequestQueryStatementInfo q = new RequestQueryStatementInfo();
            q.setAcctNo(req.getAccountNo());
            q.setBeginDate(req.getBeginDate());
            q.setEndDate(req.getEndDate());
            q.setStatementType(req.getStatementType());
            q.setSegReserved2(req.getSegReserved2());
            ResponseQueryStatementInfo answer = query(q, null)[0];
            s = answer.isOperateFailed() ? null : announced.get(answer.getRecepitInnerNo());
        }
        if (s == null) {
            r.setOperateFailed(true);
            r.setFileNames(Collections.emptyList());
            return r;
        }
        r.setFileNames(Collections.singletonList(write(s)));
        return r;
    }

    /**
     * Writes the statement into the bank's folder (the rule's day folder) as a PDF packed by the
     * rule: one line a posting, then the closing balance. Answers the name the bank gives it.
     */
    private String write(Announced s) throws Exception {
        SimulatedBank.Account a = bank.account(s.accountNo);
        Rule rule = rule(a.bankCode);
        String dir = rule.dir.apply(new Date());
        File folder = new File(folder(a.bankCode), dir);
        folder.mkdirs();
        List<String> lines = new ArrayList<>();
        lines.add(s.title);
        lines.add("");
        lines.add("time                 direction  amount          balance         opposite account");
        for (AccountTransactionInfo l : bank.transactions(a.accountNo, SimulatedBank.startOfDay(s.begin, 0), endOfDay(s.end))) {
            lines.add(String.format("%-20s %-10s %-15s %-15s %s", day(l.getTransactionTime(), "yyyy-MM-dd HH:mm:ss"),
                    l.getDirection().name(), l.getAmount(), l.getBalance(), l.getOppositeAccountNo()));
        }
        lines.add("");
        lines.add("closing balance " + bank.balance(a, s.end));
        byte[] pdf = pdf(lines);
        File file;
        if ("zip".equals(rule.pack)) {
            file = new File(folder, s.fileName.substring(0, s.fileName.length() - 4) + ".zip");
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
                zip.putNextEntry(new ZipEntry(s.page));
                zip.write(pdf);
                zip.closeEntry();
            }
        } else if ("gz".equals(rule.pack)) {
            file = new File(folder, s.page + ".gz");
            try (GZIPOutputStream gz = new GZIPOutputStream(new FileOutputStream(file))) {
                gz.write(pdf);
            }
        } else {
            file = new File(folder, s.page);
            Files.write(file.toPath(), pdf);
        }
        String path = (dir.isEmpty() ? "" : dir + "/") + file.getName();
        String answer = rule.atQuery || rule.archive ? path : s.fileName;
        written.put(answer, file);
        return answer;
    }

    /** The paths of the named statement files (or of the one of a receipt inner no) that generate wrote. */
    ResponseDownloadStatementInfo download(RequestDownloadStatementInfo req) {
        ResponseDownloadStatementInfo r = new ResponseDownloadStatementInfo();
        List<String> names = new ArrayList<>(req.getFileName() == null ? Collections.<String>emptyList() : req.getFileName());
        Announced byInnerNo = req.getSegReserved1() == null ? null : announced.get(req.getSegReserved1());
        if (byInnerNo != null) {
            names.add(byInnerNo.fileName);
        }
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = written.get(name);
            if (f != null && f.isFile()) {
                paths.add(f.getAbsolutePath());
            }
        }
        r.setFileNames(paths);
        r.setOperateFailed(paths.isEmpty());
        return r;
    }

    /** A one-page PDF showing the lines in Courier (characters outside ASCII shown as "?"). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 9 Tf 40 800 Td 12 TL\n");
        for (String line : lines) {
            String ascii = line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(ascii).append(") '\n");
        }
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>" };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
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

    /**
     * Without an account or reconciliation no: the statements of the period for every account of the
     * front server's customer, each written at once by its bank's rule (reserved1
     * account_begin_end_yyyyMM, the closing balance). With one: takes its reconciliation (see reconcile).
     */
    StatementExecuteResult[] execute(StatementExecuteCondition c, String customer) throws Exception {
        if (c.getAccountNo() != null || c.getReconciliationNo() != null) {
            return new StatementExecuteResult[] {reconcile(c)};
        }
        List<StatementExecuteResult> results = new ArrayList<>();
        for (SimulatedBank.Account a : accountsOf(customer)) {
            Announced s = statement(a, c.getBeginDate(), c.getEndDate(), null, "");
            write(s);
            StatementExecuteResult r = new StatementExecuteResult();
            r.setAccountNo(a.accountNo);
            r.setReserved1(a.accountNo + "_" + day(s.begin, "yyyyMMdd") + "_" + day(s.end, "yyyyMMdd") + "_" + day(s.begin, "yyyyMM"));
            r.setBalance(String.valueOf(bank.balance(a, s.end)));
            r.setTransactionStatus(TransactionStatus.SUCCEED);
            r.setTransactionStatusCodeOfBank("0000");
            results.add(r);
        }
        if (results.isEmpty()) {
            StatementExecuteResult r = new StatementExecuteResult();
            r.setOperateFailed(true);
            r.setTransactionStatusDescOfBank("未指定账号");
            results.add(r);
        }
        return results.toArray(new StatementExecuteResult[0]);
    }

    /**
     * Takes a reconciliation: accepted (processing) for a known account, named or, without one, the
     * account of the statement a query issued under the reconciliation no; remembers the answer.
     */
    private StatementExecuteResult reconcile(StatementExecuteCondition c) {
        StatementExecuteResult r = new StatementExecuteResult();
        Announced issued = c.getAccountNo() == null ? announced.get(c.getReconciliationNo()) : null;
        String accountNo = issued == null ? c.getAccountNo() : issued.accountNo;
        SimulatedBank.Account a = bank.account(accountNo);
        TransactionKeyOfBank key = new TransactionKeyOfBank();
        key.setTransactionNoSegOne(bank.nextNo("ST"));
        key.setTransactionNoSegTwo(accountNo);
        key.setTransactionNoSegThree(c.getReconciliationNo());
        key.setTransactionNoSegFour(day(new Date(), "yyyyMMdd"));
        r.setTransactionKeyOfBank(key);
        r.setAccountNo(accountNo);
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

    /** Writes the day's bank-code file (the seeded simbank/cnaps.txt, CEB format) into bankcode/ of the folder and answers its name. */
    String bankCodeFile() throws Exception {
        String name = "CNAPS_" + day(new Date(), "yyyyMMdd") + ".txt";
        File dir = new File(folder(), "bankcode");
        dir.mkdirs();
        try (InputStream in = SimulatedStatements.class.getResourceAsStream("/simbank/cnaps.txt")) {
            Files.write(new File(dir, name).toPath(), in.readAllBytes());
        }
        return name;
    }

    /** The last day of the date's month. */
    static Date monthEnd(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(SimulatedBank.startOfDay(d, 0));
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    static Date endOfDay(Date d) {
        return new Date(SimulatedBank.startOfDay(d, 1).getTime() - 1);
    }

    static String day(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }
}
