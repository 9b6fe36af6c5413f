// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.QueryWaitReconciliationDataCondition (a pending-reconciliation query).
package com.iss.itreasury.bs.statement;

import java.util.Date;

public class QueryWaitReconciliationDataCondition {
    private String accountNo;
    private String custNo;
    private Date beginDate;
    private Date endDate;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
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
}
