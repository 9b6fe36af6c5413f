// Stand-in for the bank-connection library: com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankResult (an account sync answer).
package com.iss.itreasury.bs.info.iss_itreasury;

public class ISS_ITREASURYBankResult {
    private String applyCode;
    private String bankAccountNo;
    private String statusNo;
    private String statusDec;

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getStatusNo() {
        return statusNo;
    }

    public void setStatusNo(String statusNo) {
        this.statusNo = statusNo;
    }

    public String getStatusDec() {
        return statusDec;
    }

    public void setStatusDec(String statusDec) {
        this.statusDec = statusDec;
    }
}
