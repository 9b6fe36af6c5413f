// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.ResponseGenerateStatementInfo (a statement file generation answer).
package com.iss.itreasury.bs.statement;

import java.util.List;

public class ResponseGenerateStatementInfo {
    private boolean operateFailed;
    private List<String> fileNames;
    private String recepitInnerNo;

    public boolean isOperateFailed() {
        return operateFailed;
    }

    public void setOperateFailed(boolean operateFailed) {
        this.operateFailed = operateFailed;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public String getRecepitInnerNo() {
        return recepitInnerNo;
    }

    public void setRecepitInnerNo(String recepitInnerNo) {
        this.recepitInnerNo = recepitInnerNo;
    }
}
