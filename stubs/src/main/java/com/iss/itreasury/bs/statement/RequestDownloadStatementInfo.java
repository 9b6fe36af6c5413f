// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.RequestDownloadStatementInfo (a statement file download request).
package com.iss.itreasury.bs.statement;

import java.util.List;

public class RequestDownloadStatementInfo {
    private List<String> fileName;
    private String segReserved1;

    public List<String> getFileName() {
        return fileName;
    }

    public void setFileName(List<String> fileName) {
        this.fileName = fileName;
    }

    public String getSegReserved1() {
        return segReserved1;
    }

    public void setSegReserved1(String segReserved1) {
        this.segReserved1 = segReserved1;
    }
}
