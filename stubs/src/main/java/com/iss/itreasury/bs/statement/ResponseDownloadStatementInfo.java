// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.ResponseDownloadStatementInfo (a statement file download answer).
package com.iss.itreasury.bs.statement;

import java.util.List;

public class ResponseDownloadStatementInfo {
    private boolean operateFailed;
    private List<String> fileNames;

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
}
