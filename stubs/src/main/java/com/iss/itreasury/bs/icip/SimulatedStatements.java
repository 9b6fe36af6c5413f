// Stand-in for the bank behind the bank-connection library: the simulated bank's statement files, reconciliations and receipts, written from its ledger into the folder named by the system property simbank.statement.dir (default data/simbank/statements; statement files in a folder per bank code).
package com.iss.itreasury.bs.icip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
     * Banks whose statement files lie plain on their server (民生, 平安, 广发, 浙商, 广西交行, 浦发, 东亚,
     * 农发); every other bank packs each file in a zip of the same name.
     */
    private static final Set<String> PLAIN_FILE_BANKS = new HashSet<>(Arrays.asList("B0009H111000001", "B0014H144030001",
            "B0012H144010001", "B0010H133010001", "L0050H245010001", "B0015H131000001", "B0049H131000001", "A0002H111000001"));

    /** 招行云直连 answers with a continuation tag in reserved2 (none after the last page) instead of the period. */
    private static final String PAGED_BANK = "B0011H144030001";

    /** Receipt inner no → the statement a query announced. */
    private final Map<String, Announced> announced = new ConcurrentHashMap<>();

    /** File name → the file generate wrote. */
    private final Map<String, File> written = new ConcurrentHashMap<>();

    private static final class Announced {
        String accountNo, fileName, title;
        Date begin, end;
    }

    /** A bank's own folder: its statement files are served from there. */
    static File folder(String bankCode) {
        File dir = new File(folder(), bankCode);
        dir.mkdirs();
        return dir;
    }

    /**
     * One statement file a period of the account (a payroll statement, statementType 2, for the day
     * and the batch's bank serial no), named account-begin-end.pdf; dates default to yesterday, a lone
     * begin date asks for its month.
     */
    ResponseQueryStatementInfo query(RequestQueryStatementInfo req) {
        ResponseQueryStatementInfo r = new ResponseQueryStatementInfo();
        SimulatedBank.Account a = bank.account(req.getAcctNo());
        if (a == null) {
            r.setOperateFailed(true);
            r.setMessage("账户不存在");
            return r;
        }
        Date yesterday = SimulatedBank.startOfDay(new Date(), -1);
        Announced s = new Announced();
        s.accountNo = a.accountNo;
        s.begin = req.getBeginDate() == null ? yesterday : req.getBeginDate();
        s.end = req.getEndDate() != null ? req.getEndDate() : req.getBeginDate() == null ? s.begin : monthEnd(s.begin);
        boolean payroll = "2".equals(req.getStatementType());
        s.fileName = a.accountNo + "-" + day(s.begin, "yyyyMMdd") + "-" + (payroll ? "PAY" + req.getSegReserved2() : day(s.end, "yyyyMMdd")) + ".pdf";
        s.title = (payroll ? "Payroll statement " : "Statement ") + a.accountNo + "  " + day(s.begin, "yyyy-MM-dd") + " - " + day(s.end, "yyyy-MM-dd");
        r.setMessage("");
        r.setFileName(s.fileName);
        r.setRecepitInnerNo(bank.nextNo("RI"));
        r.setRecepitBatchNo(bank.nextNo("RB"));
        r.setReserved1(day(s.begin, "yyyy-MM-dd"));
        r.setReserved2(PAGED_BANK.equals(a.bankCode) ? null : day(s.end, "yyyy-MM-dd"));
        announced.put(r.getRecepitInnerNo(), s);
        return r;
    }

    /**
     * Writes the statement a query announced (found by receipt inner no, else the request's account and
     * dates) into the bank's folder as a PDF: one line a posting, then the closing balance.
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
            ResponseQueryStatementInfo answer = query(q);
            s = answer.isOperateFailed() ? null : announced.get(answer.getRecepitInnerNo());
        }
        if (s == null) {
            r.setOperateFailed(true);
            r.setFileNames(Collections.emptyList());
            return r;
        }
        SimulatedBank.Account a = bank.account(s.accountNo);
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
        if (PLAIN_FILE_BANKS.contains(a.bankCode)) {
            file = new File(folder(a.bankCode), s.fileName);
            Files.write(file.toPath(), pdf);
        } else {
            file = new File(folder(a.bankCode), s.fileName.substring(0, s.fileName.length() - 4) + ".zip");
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
                zip.putNextEntry(new ZipEntry(s.fileName));
                zip.write(pdf);
                zip.closeEntry();
            }
        }
        written.put(s.fileName, file);
        r.setFileNames(Collections.singletonList(s.fileName));
        return r;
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
