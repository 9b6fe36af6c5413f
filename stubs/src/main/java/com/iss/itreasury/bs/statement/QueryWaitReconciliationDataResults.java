// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.QueryWaitReconciliationDataResults (a pending-reconciliation line).
package com.iss.itreasury.bs.statement;

import java.util.Date;

public class QueryWaitReconciliationDataResults {
    private String serialNumber;
    private String accountNoSeq;
    private String pageSequenceNo;
    private String barcodeNo;
    private String batchNo;
    private String accountNo;
    private String reconciliationNo;
    private String balance;
    private Date reconciliationMonth;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getAccountNoSeq() {
        return accountNoSeq;
    }

    public void setAccountNoSeq(String accountNoSeq) {
        this.accountNoSeq = accountNoSeq;
    }

    public String getPageSequenceNo() {
        return pageSequenceNo;
    }

    public void setPageSequenceNo(String pageSequenceNo) {
        this.pageSequenceNo = pageSequenceNo;
    }

    public String getBarcodeNo() {
        return barcodeNo;
    }

    public void setBarcodeNo(String barcodeNo) {
        this.barcodeNo = barcodeNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Date getReconciliationMonth() {
        return reconciliationMonth;
    }

    public void setReconciliationMonth(Date reconciliationMonth) {
        this.reconciliationMonth = reconciliationMonth;
    }
}
