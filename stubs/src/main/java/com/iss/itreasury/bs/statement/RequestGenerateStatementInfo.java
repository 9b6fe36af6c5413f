// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.RequestGenerateStatementInfo (a statement file generation request).
package com.iss.itreasury.bs.statement;

import com.iss.itreasury.bs.constant.CurrencyType;
import java.util.Date;

public class RequestGenerateStatementInfo {
    private String accountNo;
    private String currencyNo;
    private String fileName;
    private String recepitBatchNo;
    private String recepitInnerNo;
    private String segReserved2;
    private String statementType;
    private Date beginDate;
    private Date endDate;
    private CurrencyType currencyType;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRecepitBatchNo() {
        return recepitBatchNo;
    }

    public void setRecepitBatchNo(String recepitBatchNo) {
        this.recepitBatchNo = recepitBatchNo;
    }

    public String getRecepitInnerNo() {
        return recepitInnerNo;
    }

    public void setRecepitInnerNo(String recepitInnerNo) {
        this.recepitInnerNo = recepitInnerNo;
    }

    public String getSegReserved2() {
        return segReserved2;
    }

    public void setSegReserved2(String segReserved2) {
        this.segReserved2 = segReserved2;
    }

    public String getStatementType() {
        return statementType;
    }

    public void setStatementType(String statementType) {
        this.statementType = statementType;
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

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
    }
}
