// Stand-in for the bank-connection library: com.iss.itreasury.bs.queryBankCode.BankCodeFileNameInfoResult (a bank-code file name).
package com.iss.itreasury.bs.queryBankCode;

public class BankCodeFileNameInfoResult {
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
