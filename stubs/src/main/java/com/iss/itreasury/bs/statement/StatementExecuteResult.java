// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.StatementExecuteResult (a reconciliation answer).
package com.iss.itreasury.bs.statement;

import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.constant.TransactionStatus;

public class StatementExecuteResult {
    private boolean operateFailed;
    private TransactionKeyOfBank transactionKeyOfBank;
    private TransactionStatus transactionStatus;
    private String transactionStatusCodeOfBank;
    private String transactionStatusDescOfBank;
    private String bankRemind;
    private String accountNo;
    private String balance;
    private String reserved1;

    public boolean isOperateFailed() {
        return operateFailed;
    }

    public void setOperateFailed(boolean operateFailed) {
        this.operateFailed = operateFailed;
    }

    public TransactionKeyOfBank getTransactionKeyOfBank() {
        return transactionKeyOfBank;
    }

    public void setTransactionKeyOfBank(TransactionKeyOfBank transactionKeyOfBank) {
        this.transactionKeyOfBank = transactionKeyOfBank;
    }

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

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }
}
