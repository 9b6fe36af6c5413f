// Stand-in for the bank-connection library: com.iss.itreasury.bs.QueryBalanceResultInfo (a balance answer).
package com.iss.itreasury.bs;

import java.util.Date;

public class QueryBalanceResultInfo {
    private AccountInfo accountInfo;
    private Date date;
    private Date reconciliationDate;
    private String errorMessage;
    private boolean operateFailed;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getReconciliationDate() {
        return reconciliationDate;
    }

    public void setReconciliationDate(Date reconciliationDate) {
        this.reconciliationDate = reconciliationDate;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isOperateFailed() {
        return operateFailed;
    }

    public void setOperateFailed(boolean operateFailed) {
        this.operateFailed = operateFailed;
    }
}
