// Stand-in for the bank-connection library: com.iss.itreasury.bs.BankService (the operations a bank connection offers).
package com.iss.itreasury.bs;

import java.util.Date;

import com.iss.itreasury.bs.constant.BSOperateType;
import com.iss.itreasury.bs.exp.BankServiceException;
import com.iss.itreasury.bs.exp.system.UnprovidedServiceException;
import com.iss.itreasury.bs.info.ReqObject;
import com.iss.itreasury.bs.queryBankCode.BankCodeInfo;
import com.iss.itreasury.bs.queryBankCode.BankCodeResult;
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

public interface BankService {

    VirementResultInfo virement(TransactionInfo info) throws BankServiceException;

    VirementResultInfo[] virement(TransactionInfo[] infos) throws BankServiceException;

    VirementResultInfo gatherVirement(TransactionInfo info) throws BankServiceException;

    VirementResultInfo toclientVirement(TransactionInfo info) throws BankServiceException;

    VirementResultInfo agentVirement(TransactionInfo info) throws BankServiceException;

    VirementResultInfo loanRepayment(TransactionInfo info) throws BankServiceException;

    VirementResultInfo exchangeVirement(ForeignExchangeTransactionInfo info) throws BankServiceException;

    ForeignVirementResult exchangeSettlement(ForeignExchangeTransactionInfo info) throws BankServiceException;

    VirementResultInfo[] reimburseVirement(ReimburseTransactionInfo[] infos) throws BankServiceException;

    VirementResultInfo[] ReceiveReimburse(RecTransactionInfo[] infos) throws BankServiceException;

    SwiftVirementResult swiftVirement(SwiftTransactionInfo info) throws BankServiceException;

    SwiftVirementResult[] swiftBatchVirement(SwiftTransactionInfo[] infos) throws BankServiceException;

    VirementResultInfo queryVirementResult(TransactionKeyOfBank key) throws BankServiceException;

    VirementResultInfo[] queryReimburseResults(TransactionKeyOfBank key) throws BankServiceException;

    VirementResultInfo[] QueryReceiveReimburseResults(TransactionKeyOfBank key) throws BankServiceException;

    VirementResultInfo queryExchangeVirementResult(TransactionKeyOfBank key) throws BankServiceException;

    SwiftVirementResult querySwiftVirementResult(TransactionKeyOfBank key) throws BankServiceException;

    SwiftVirementResult[] querySwiftVirementResult(TransactionKeyOfBank[] keys) throws BankServiceException;

    VirementResultInfo queryloanRepaymentResult(TransactionKeyOfBank key) throws BankServiceException;

    VirementResultInfo queryAgentVirementResult(TransactionKeyOfBank key) throws BankServiceException;

    QueryBalanceResultInfo queryAccountCurrentBalance(AccountInfo account) throws BankServiceException;

    QueryBalanceResultInfo[] queryAccountCurrentBalance(AccountInfo[] accounts) throws BankServiceException;

    QueryBalanceResultInfo queryAccountLastDateBalance(AccountInfo account) throws BankServiceException;

    QueryBalanceResultInfo[] queryAccountLastDateBalance(AccountInfo[] accounts) throws BankServiceException;

    QueryBalanceResultInfo[] queryAccountHistoryBalance(AccountInfo[] accounts, Date startDate, Date endDate) throws BankServiceException;

    AccountTransactionInfo[] queryAccountCurrentTransaction(AccountInfo account) throws BankServiceException;

    AccountTransactionInfo[] queryAccountHistoryTransaction(SearchAccountTransCondition condition) throws BankServiceException;

    AccountDirectResultInfo QueryAccountDirectState(AccountInfo account) throws BankServiceException;

    AccountDirectResultInfo[] QueryAccountDirectState(AccountInfo[] accounts) throws BankServiceException;

    BankCodeResult[] QueryBankCode(BankCodeInfo info) throws BankServiceException;

    /** An extra operation named by its type; the answer's class depends on the type. */
    Object doWith(ReqObject request, BSOperateType type) throws BankServiceException;

    Object doWith(ReqObject[] requests, BSOperateType type) throws BankServiceException;

    Object doesWith(ReqObject request, BSOperateType type) throws BankServiceException;

    String generateBatchNo() throws BankServiceException, UnprovidedServiceException;

    Date getBankCurrentTime() throws BankServiceException;

    ResponseQueryStatementInfo[] queryStatementFile(RequestQueryStatementInfo request) throws BankServiceException;

    ResponseGenerateStatementInfo[] generateStatementFile(RequestGenerateStatementInfo[] requests) throws BankServiceException;

    ResponseDownloadStatementInfo downloadStatementFile(RequestDownloadStatementInfo request) throws BankServiceException;

    QueryWaitReconciliationDataResults[] queryWaitReconciliationData(QueryWaitReconciliationDataCondition condition) throws BankServiceException;

    StatementExecuteResult[] statementExecute(StatementExecuteCondition condition) throws BankServiceException;

    QueryStatementExecuteResult[] queryStatementExecuteResults(QueryStatementExecuteResultsCondition condition) throws BankServiceException;
}
