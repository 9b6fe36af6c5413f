// Stand-in for the bank-connection library: com.iss.itreasury.bs.queryBankCode.BankCodeInfo (a bank-code file query).
package com.iss.itreasury.bs.queryBankCode;

public class BankCodeInfo {
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
