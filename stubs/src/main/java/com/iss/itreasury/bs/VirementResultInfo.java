// Stand-in for the bank-connection library: com.iss.itreasury.bs.VirementResultInfo (the bank's answer to a transfer).
package com.iss.itreasury.bs;

import com.iss.itreasury.bs.constant.TransactionStatus;
import java.util.Date;
import java.util.HashMap;

public class VirementResultInfo {
    private TransactionKeyOfBank transactionKeyOfBank;
    private TransactionStatus transactionStatus;
    private String transactionStatusCodeOfBank;
    private String transactionStatusDescOfBank;
    private String bankRemind;
    private String queryPackageNo;
    private HashMap extendInfo;
    private Date signTime;
    private Date transactionTime;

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

    public String getQueryPackageNo() {
        return queryPackageNo;
    }

    public void setQueryPackageNo(String queryPackageNo) {
        this.queryPackageNo = queryPackageNo;
    }

    public HashMap getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(HashMap extendInfo) {
        this.extendInfo = extendInfo;
    }

    public Date getSignTime() {
        return signTime;
    }

    public void setSignTime(Date signTime) {
        this.signTime = signTime;
    }

    public Date getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(Date transactionTime) {
        this.transactionTime = transactionTime;
    }
}
