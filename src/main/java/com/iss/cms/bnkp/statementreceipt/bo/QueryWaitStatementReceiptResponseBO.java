/*
 * Carries nine String values for one record returned by a bank query, with a plain getter and
 * setter per field and no logic, validation or shared state. Five property names match String
 * properties of AcctStatementReceipt: serialNumber, accountNoSeq, pageSequenceNo, barcodeNo and
 * batchNo. So copying by property name fills those five. accountNo and balance do not match,
 * because that class names them acctNo and acctBalance.
 */
package com.iss.cms.bnkp.statementreceipt.bo;

import java.io.Serializable;

/**
 * 待对账数据（银行返回）
 */
public class QueryWaitStatementReceiptResponseBO implements Serializable {

    private String serialNumber;

    private String accountNoSeq;

    private String pageSequenceNo;

    private String barcodeNo;

    private String batchNo;

    private String accountNo;

    /**
     * Stored as free text; the setter checks no month format.
     */
    private String reconciliationMonth;

    private String reconciliationNo;

    /**
     * Kept as a String, not a number, so no parsing, scale or rounding happens here. Any
     * arithmetic needs an explicit conversion, which throws on non-numeric text.
     */
    private String balance;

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

    public String getReconciliationMonth() {
        return reconciliationMonth;
    }

    public void setReconciliationMonth(String reconciliationMonth) {
        this.reconciliationMonth = reconciliationMonth;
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
}
