// Stand-in for the bank-connection library: com.iss.itreasury.bs.recepit.ResponseCommonDownLoadRecepitInfo (a receipt file answer).
package com.iss.itreasury.bs.recepit;

public class ResponseCommonDownLoadRecepitInfo {
    private boolean operateFailed;
    private String fileName;

    public boolean isOperateFailed() {
        return operateFailed;
    }

    public void setOperateFailed(boolean operateFailed) {
        this.operateFailed = operateFailed;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
