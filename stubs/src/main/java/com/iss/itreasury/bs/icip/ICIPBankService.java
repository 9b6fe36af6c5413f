// Stand-in for the bank-connection library: com.iss.itreasury.bs.icip.ICIPBankService (a bank connection through one front server, built from its parameters; here every operation is answered by the simulated bank).
package com.iss.itreasury.bs.icip;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.iss.itreasury.bs.AccountDirectResultInfo;
import com.iss.itreasury.bs.AccountInfo;
import com.iss.itreasury.bs.AccountTransactionInfo;
import com.iss.itreasury.bs.BankService;
import com.iss.itreasury.bs.ForeignExchangeTransactionInfo;
import com.iss.itreasury.bs.ForeignVirementResult;
import com.iss.itreasury.bs.QueryBalanceResultInfo;
import com.iss.itreasury.bs.RecTransactionInfo;
import com.iss.itreasury.bs.ReimburseTransactionInfo;
import com.iss.itreasury.bs.SearchAccountTransCondition;
import com.iss.itreasury.bs.TransactionInfo;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.cibswift.CIBSwiftComeReportQueryCondition;
import com.iss.itreasury.bs.cibswift.CIBSwiftComeReportQueryResult;
import com.iss.itreasury.bs.citicb.CITICBSwiftAccountStatementQueryCondition;
import com.iss.itreasury.bs.citicb.CITICBSwiftAccountStatementResults;
import com.iss.itreasury.bs.constant.BSOperateType;
import com.iss.itreasury.bs.exp.BankServiceException;
import com.iss.itreasury.bs.exp.system.UnprovidedServiceException;
import com.iss.itreasury.bs.info.RefundResult;
import com.iss.itreasury.bs.info.ReqObject;
import com.iss.itreasury.bs.info.boc.BOCQueryExchangeRateReq;
import com.iss.itreasury.bs.info.boc.BOCQueryExchangeRateResp;
import com.iss.itreasury.bs.queryBankCode.BankCodeFileNameInfoResult;
import com.iss.itreasury.bs.queryBankCode.BankCodeInfo;
import com.iss.itreasury.bs.queryBankCode.BankCodeResult;
import com.iss.itreasury.bs.recepit.RequestCommonDownLoadRecepitInfo;
import com.iss.itreasury.bs.recepit.RequestCommonQueryRecepitInfo;
import com.iss.itreasury.bs.recepit.ResponseCommonDownLoadRecepitInfo;
import com.iss.itreasury.bs.recepit.ResponseCommonQueryRecepitInfo;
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
import com.iss.itreasury.bs.swiftdirect.SwiftTransactionInfo;
import com.iss.itreasury.bs.swiftdirect.SwiftVirementResult;

public class ICIPBankService implements BankService {

    /** The parameters the service was built from (bank.server.name, sp.icip.* …). */
    public Hashtable params;

    private final SimulatedBank bank = SimulatedBank.getInstance();
    private final SimulatedStatements statements = SimulatedStatements.INSTANCE;

    public ICIPBankService(Hashtable params) {
        this.params = params;
    }

    /** The front server's alias: sp.icip.alias when given, else bank.server.name. */
    public String getChannel() {
        Object alias = params.get("sp.icip.alias");
        return alias != null && !alias.toString().trim().isEmpty() ? alias.toString() : (String) params.get("bank.server.name");
    }

    // ------------------------------------------------------------------ transfers

    private <T extends VirementResultInfo> T send(T result, TransactionInfo i) {
        return bank.transfer(result, i.getBankCode(), i.getBatchNo(), i.getOrderNo(), i.getPayAccountNo(), i.getReceiveAccountNo(),
                i.getReceiveAccountName(), i.getReceiveBranchName(), i.getAmount(), i.getAbstract());
    }

    private VirementResultInfo[] sendAll(TransactionInfo[] infos) {
        VirementResultInfo[] results = new VirementResultInfo[infos.length];
        for (int i = 0; i < infos.length; i++) {
            results[i] = send(new VirementResultInfo(), infos[i]);
        }
        return results;
    }

    public VirementResultInfo virement(TransactionInfo info) {
        return send(new VirementResultInfo(), info);
    }

    public VirementResultInfo[] virement(TransactionInfo[] infos) {
        return sendAll(infos);
    }

    public VirementResultInfo gatherVirement(TransactionInfo info) {
        return send(new VirementResultInfo(), info);
    }

    public VirementResultInfo toclientVirement(TransactionInfo info) {
        return send(new VirementResultInfo(), info);
    }

    public VirementResultInfo agentVirement(TransactionInfo info) {
        return send(new VirementResultInfo(), info);
    }

    public VirementResultInfo loanRepayment(TransactionInfo info) {
        return send(new VirementResultInfo(), info);
    }

    public VirementResultInfo exchangeVirement(ForeignExchangeTransactionInfo info) {
        return sendForeign(new VirementResultInfo(), info);
    }

    public ForeignVirementResult exchangeSettlement(ForeignExchangeTransactionInfo info) {
        return sendForeign(new ForeignVirementResult(), info);
    }

    /** The pay account and amount, else the current-account fields of the FX request. */
    private <T extends VirementResultInfo> T sendForeign(T result, ForeignExchangeTransactionInfo i) {
        String payNo = i.getPayAccountNo() != null ? i.getPayAccountNo() : i.getCurrenAcno();
        Double amount = i.getAmount() > 0 ? Double.valueOf(i.getAmount()) : i.getCurrenAmt();
        return bank.transfer(result, i.getBankCode(), i.getBatchNo(), i.getOrderNo(), payNo, i.getReceiveAccountNo(),
                i.getReceiveAccountName(), i.getReceiveBranchName(), amount, i.getAbstract());
    }

    public VirementResultInfo[] reimburseVirement(ReimburseTransactionInfo[] infos) {
        return sendAll(infos);
    }

    public VirementResultInfo[] ReceiveReimburse(RecTransactionInfo[] infos) {
        return sendAll(infos);
    }

    public SwiftVirementResult swiftVirement(SwiftTransactionInfo i) {
        TransactionKeyOfBank k = i.getTransactionKeyOfBank();
        String payNo = i.getPayAccNo() != null ? i.getPayAccNo() : i.getPayAccNoIBAN();
        String recNo = i.getRecAccNo() != null ? i.getRecAccNo() : i.getRecAccNoIBAN();
        return bank.transfer(new SwiftVirementResult(), k == null ? null : k.getBankCode(), k == null ? null : k.getTransactionNoSegOne(),
                null, payNo, recNo, i.getRecAccName(), i.getRecBranchName(), i.getPayAmount(), i.getUstrd());
    }

    public SwiftVirementResult[] swiftBatchVirement(SwiftTransactionInfo[] infos) {
        SwiftVirementResult[] results = new SwiftVirementResult[infos.length];
        for (int i = 0; i < infos.length; i++) {
            results[i] = swiftVirement(infos[i]);
        }
        return results;
    }

    public VirementResultInfo queryVirementResult(TransactionKeyOfBank key) {
        return bank.findOne(key, VirementResultInfo::new);
    }

    public VirementResultInfo[] queryReimburseResults(TransactionKeyOfBank key) {
        return bank.find(key, VirementResultInfo::new).toArray(new VirementResultInfo[0]);
    }

    public VirementResultInfo[] QueryReceiveReimburseResults(TransactionKeyOfBank key) {
        return queryReimburseResults(key);
    }

    public VirementResultInfo queryExchangeVirementResult(TransactionKeyOfBank key) {
        return bank.findOne(key, VirementResultInfo::new);
    }

    public SwiftVirementResult querySwiftVirementResult(TransactionKeyOfBank key) {
        return bank.findOne(key, SwiftVirementResult::new);
    }

    public SwiftVirementResult[] querySwiftVirementResult(TransactionKeyOfBank[] keys) {
        SwiftVirementResult[] results = new SwiftVirementResult[keys.length];
        for (int i = 0; i < keys.length; i++) {
            results[i] = querySwiftVirementResult(keys[i]);
        }
        return results;
    }

    public VirementResultInfo queryloanRepaymentResult(TransactionKeyOfBank key) {
        return bank.findOne(key, VirementResultInfo::new);
    }

    public VirementResultInfo queryAgentVirementResult(TransactionKeyOfBank key) {
        return bank.findOne(key, VirementResultInfo::new);
    }

    public String generateBatchNo() throws BankServiceException, UnprovidedServiceException {
        return bank.nextNo("SB");
    }

    public Date getBankCurrentTime() {
        return new Date();
    }

    // ------------------------------------------------------------------ balances, transactions, accounts

    public QueryBalanceResultInfo queryAccountCurrentBalance(AccountInfo account) {
        return bank.balanceResult(account, null);
    }

    public QueryBalanceResultInfo[] queryAccountCurrentBalance(AccountInfo[] accounts) {
        QueryBalanceResultInfo[] results = new QueryBalanceResultInfo[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            results[i] = bank.balanceResult(accounts[i], null);
        }
        return results;
    }

    public QueryBalanceResultInfo queryAccountLastDateBalance(AccountInfo account) {
        return bank.balanceResult(account, SimulatedBank.startOfDay(new Date(), -1));
    }

    public QueryBalanceResultInfo[] queryAccountLastDateBalance(AccountInfo[] accounts) {
        QueryBalanceResultInfo[] results = new QueryBalanceResultInfo[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            results[i] = queryAccountLastDateBalance(accounts[i]);
        }
        return results;
    }

    /** One answer an account a day, from the start day to the end day (not past today). */
    public QueryBalanceResultInfo[] queryAccountHistoryBalance(AccountInfo[] accounts, Date startDate, Date endDate) {
        List<QueryBalanceResultInfo> results = new ArrayList<>();
        Date last = endDate.after(new Date()) ? new Date() : endDate;
        for (AccountInfo a : accounts) {
            for (Date d = SimulatedBank.startOfDay(startDate, 0); !d.after(last); d = SimulatedBank.startOfDay(d, 1)) {
                results.add(bank.balanceResult(a, d));
            }
        }
        return results.toArray(new QueryBalanceResultInfo[0]);
    }

    public AccountTransactionInfo[] queryAccountCurrentTransaction(AccountInfo account) {
        return bank.transactions(account.getAccountNo(), SimulatedBank.startOfDay(new Date(), 0), null)
                .toArray(new AccountTransactionInfo[0]);
    }

    /** An end time of midnight means the whole end day. */
    public AccountTransactionInfo[] queryAccountHistoryTransaction(SearchAccountTransCondition c) {
        Date end = c.getEndDate();
        if (end != null && end.equals(SimulatedBank.startOfDay(end, 0))) {
            end = SimulatedStatements.endOfDay(end);
        }
        return bank.transactions(c.getAccountNo(), c.getBeginDate(), end).toArray(new AccountTransactionInfo[0]);
    }

    public AccountDirectResultInfo QueryAccountDirectState(AccountInfo account) {
        AccountDirectResultInfo r = new AccountDirectResultInfo();
        r.setAccountInfo(account);
        SimulatedBank.Account a = bank.account(account.getAccountNo());
        if (a == null) {
            r.setOperateFailed(true);
            r.setM_strErrorMessage("账户不存在");
        } else {
            r.setIsDirect(a.closed ? "0" : "1");
            r.setDirectType("1");
            r.setRemarks(a.closed ? "账户已销户" : "直联账户");
        }
        return r;
    }

    public AccountDirectResultInfo[] QueryAccountDirectState(AccountInfo[] accounts) {
        AccountDirectResultInfo[] results = new AccountDirectResultInfo[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            results[i] = QueryAccountDirectState(accounts[i]);
        }
        return results;
    }

    /** The bank's branches (of its accounts), one line a branch. */
    public BankCodeResult[] QueryBankCode(BankCodeInfo info) {
        Map<String, BankCodeResult> lines = new LinkedHashMap<>();
        for (SimulatedBank.Account a : bank.accounts()) {
            BankCodeResult r = new BankCodeResult();
            r.setBankCode(a.bankCode);
            r.setBankName(bank.bankName(a.bankCode));
            r.setBranchCode(a.branchCode);
            r.setBranchName(a.branchName);
            lines.put(a.branchCode, r);
        }
        return lines.values().toArray(new BankCodeResult[0]);
    }

    /** The price of one unit of the quoted currency in the currency (cross rate of the seeded yuan rates). */
    public BOCQueryExchangeRateResp queryForeignCurrencyRate(BOCQueryExchangeRateReq req) throws BankServiceException {
        if (req.getCurrencyType() == null || req.getQuotedCurrencyType() == null) {
            throw new BankServiceException("币种不能为空");
        }
        Double rate = bank.rate(req.getCurrencyType().getIsoCurrencyNo());
        Double quoted = bank.rate(req.getQuotedCurrencyType().getIsoCurrencyNo());
        if (rate == null || quoted == null) {
            throw new BankServiceException("无此币种牌价");
        }
        double middle = Math.round(quoted / rate * 1000000) / 1000000.0;
        BOCQueryExchangeRateResp r = new BOCQueryExchangeRateResp();
        r.setCurrencyName(req.getCurrencyType().getName());
        r.setQuotedCurrencyName(req.getQuotedCurrencyType().getName());
        r.setSpotrate(String.valueOf(middle));
        r.setBuyrate(Math.round(middle * 0.995 * 1000000) / 1000000.0);
        r.setSellrate(Math.round(middle * 1.005 * 1000000) / 1000000.0);
        r.setQuoteDate(SimulatedStatements.day(new Date(), "yyyy-MM-dd"));
        return r;
    }

    // ------------------------------------------------------------------ extra operations

    public Object doWith(ReqObject request, BSOperateType type) throws BankServiceException {
        if (type == BSOperateType.QUERY_REFUND) {
            return new RefundResult[0];
        }
        if (type == BSOperateType.QUERY_CNAPS_FILE_NAME) {
            BankCodeFileNameInfoResult r = new BankCodeFileNameInfoResult();
            try {
                r.setFileName(statements.bankCodeFile());
            } catch (Exception ex) {
                throw new BankServiceException(ex.getMessage());
            }
            return new BankCodeFileNameInfoResult[] {r};
        }
        throw new UnprovidedServiceException("不支持的操作: " + type);
    }

    public Object doWith(ReqObject[] requests, BSOperateType type) throws BankServiceException {
        return new SimulatedAccountSync(bank).apply(requests, type);
    }

    public Object doesWith(ReqObject request, BSOperateType type) throws BankServiceException {
        try {
            if (type == BSOperateType.QUERY_BANK_BILL) {
                RequestCommonQueryRecepitInfo q = (RequestCommonQueryRecepitInfo) request;
                List<String> nos = new ArrayList<>();
                for (AccountTransactionInfo l : bank.transactions(q.getAccountNo(), q.getBeginDate(), q.getEndDate())) {
                    nos.add(l.getIdentity());
                }
                ResponseCommonQueryRecepitInfo r = new ResponseCommonQueryRecepitInfo();
                r.setReceiptNos(nos);
                return r;
            }
            if (type == BSOperateType.LOAD_BANK_BILL) {
                ResponseCommonDownLoadRecepitInfo r = new ResponseCommonDownLoadRecepitInfo();
                r.setFileName(statements.receiptFile(((RequestCommonDownLoadRecepitInfo) request).getReceiptNo()));
                return r;
            }
            if (type == BSOperateType.CIB_SWIFT_COME_REPORT) {
                CIBSwiftComeReportQueryCondition q = (CIBSwiftComeReportQueryCondition) request;
                CIBSwiftComeReportQueryResult r = new CIBSwiftComeReportQueryResult();
                r.setTransactions(bank.transactions(q.getAccountNo(), q.getBeginDate(), SimulatedStatements.endOfDay(q.getEndDate())));
                return r;
            }
            if (type == BSOperateType.CITICB_AMH_QUERY_ACCOUNT_STATEMENT) {
                CITICBSwiftAccountStatementQueryCondition q = (CITICBSwiftAccountStatementQueryCondition) request;
                CITICBSwiftAccountStatementResults r = new CITICBSwiftAccountStatementResults();
                r.setTransactions(bank.transactions(q.getAccountNo(), q.getBeginDate(), SimulatedStatements.endOfDay(q.getEndDate())));
                return r;
            }
        } catch (Exception ex) {
            throw new BankServiceException(ex.getMessage());
        }
        throw new UnprovidedServiceException("不支持的操作: " + type);
    }

    // ------------------------------------------------------------------ statements

    /** The customer the front server logs in as at the bank (sp.icip.orgid, a custNo of simbank/accounts.json). */
    private String customer() {
        Object orgId = params.get("sp.icip.orgid");
        return orgId == null ? null : orgId.toString();
    }

    public ResponseQueryStatementInfo[] queryStatementFile(RequestQueryStatementInfo request) throws BankServiceException {
        try {
            return statements.query(request, customer());
        } catch (Exception ex) {
            throw new BankServiceException("查询对账单失败: " + ex.getMessage());
        }
    }

    public ResponseGenerateStatementInfo[] generateStatementFile(RequestGenerateStatementInfo[] requests) throws BankServiceException {
        ResponseGenerateStatementInfo[] results = new ResponseGenerateStatementInfo[requests.length];
        try {
            for (int i = 0; i < requests.length; i++) {
                results[i] = statements.generate(requests[i]);
            }
        } catch (Exception ex) {
            throw new BankServiceException("生成对账单失败: " + ex.getMessage());
        }
        return results;
    }

    public ResponseDownloadStatementInfo downloadStatementFile(RequestDownloadStatementInfo request) {
        return statements.download(request);
    }

    public QueryWaitReconciliationDataResults[] queryWaitReconciliationData(QueryWaitReconciliationDataCondition condition) {
        return statements.waiting(condition);
    }

    public StatementExecuteResult[] statementExecute(StatementExecuteCondition condition) throws BankServiceException {
        try {
            return statements.execute(condition, customer());
        } catch (Exception ex) {
            throw new BankServiceException("对账单失败: " + ex.getMessage());
        }
    }

    public QueryStatementExecuteResult[] queryStatementExecuteResults(QueryStatementExecuteResultsCondition condition) {
        return new QueryStatementExecuteResult[] {statements.executeResult(condition)};
    }
}
