// Stand-in for the bank-connection library: com.iss.itreasury.bs.recepit.RequestCommonQueryRecepitInfo (a receipt query).
package com.iss.itreasury.bs.recepit;

import com.iss.itreasury.bs.info.ReqObject;
import java.util.Date;

public class RequestCommonQueryRecepitInfo extends ReqObject {
    private String accountNo;
    private Date beginDate;
    private Date endDate;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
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
