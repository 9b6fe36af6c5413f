// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.QueryStatementExecuteResult (a reconciliation result).
package com.iss.itreasury.bs.statement;

import com.iss.itreasury.bs.constant.TransactionStatus;

public class QueryStatementExecuteResult {
    private TransactionStatus transactionStatus;
    private String transactionStatusCodeOfBank;
    private String transactionStatusDescOfBank;
    private String bankRemind;

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionStatusCodeOfBank() {
        return transactionStatusCodeOfBank;
    }

    public void setTransactionStatusCodeOfBank(String transactionStatusCodeOfBank) {
        this.transactionStatusCodeOfBank = transactionStatusCodeOfBank;
    }

    public String getTransactionStatusDescOfBank() {
        return transactionStatusDescOfBank;
    }

    public void setTransactionStatusDescOfBank(String transactionStatusDescOfBank) {
        this.transactionStatusDescOfBank = transactionStatusDescOfBank;
    }

    public String getBankRemind() {
        return bankRemind;
    }

    public void setBankRemind(String bankRemind) {
        this.bankRemind = bankRemind;
    }
}
