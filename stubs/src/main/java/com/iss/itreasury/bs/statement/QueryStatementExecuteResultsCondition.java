// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.QueryStatementExecuteResultsCondition (a reconciliation result query).
package com.iss.itreasury.bs.statement;

import com.iss.itreasury.bs.TransactionKeyOfBank;
import java.util.Date;

public class QueryStatementExecuteResultsCondition {
    private String accountName;
    private String accountNo;
    private String reconciliationNo;
    private Date beginDate;
    private Date endDate;
    private TransactionKeyOfBank transactionKeyOfBank;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getReconciliationNo() {
        return reconciliationNo;
    }

    public void setReconciliationNo(String reconciliationNo) {
        this.reconciliationNo = reconciliationNo;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public TransactionKeyOfBank getTransactionKeyOfBank() {
        return transactionKeyOfBank;
    }

    public void setTransactionKeyOfBank(TransactionKeyOfBank transactionKeyOfBank) {
        this.transactionKeyOfBank = transactionKeyOfBank;
    }
}
