// Stand-in for the bank-connection library: com.iss.itreasury.bs.citicb.CITICBSwiftAccountStatementQueryCondition (a CITIC SWIFT statement query).
package com.iss.itreasury.bs.citicb;

import com.iss.itreasury.bs.constant.CurrencyType;
import com.iss.itreasury.bs.info.ReqObject;
import java.util.Date;

public class CITICBSwiftAccountStatementQueryCondition extends ReqObject {
    private String accountNo;
    private String acctBankNo;
    private String currencyNo;
    private String queryType;
    private CurrencyType currencyType;
    private Date beginDate;
    private Date endDate;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAcctBankNo() {
        return acctBankNo;
    }

    public void setAcctBankNo(String acctBankNo) {
        this.acctBankNo = acctBankNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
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
