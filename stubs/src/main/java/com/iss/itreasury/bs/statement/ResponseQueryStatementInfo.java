// Stand-in for the bank-connection library: com.iss.itreasury.bs.statement.ResponseQueryStatementInfo (a statement file query answer).
package com.iss.itreasury.bs.statement;

public class ResponseQueryStatementInfo {
    private boolean operateFailed;
    private String message;
    private String fileName;
    private String recepitInnerNo;
    private String recepitBatchNo;
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String reserved4;

    public boolean isOperateFailed() {
        return operateFailed;
    }

    public void setOperateFailed(boolean operateFailed) {
        this.operateFailed = operateFailed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRecepitInnerNo() {
        return recepitInnerNo;
    }

    public void setRecepitInnerNo(String recepitInnerNo) {
        this.recepitInnerNo = recepitInnerNo;
    }

    public String getRecepitBatchNo() {
        return recepitBatchNo;
    }

    public void setRecepitBatchNo(String recepitBatchNo) {
        this.recepitBatchNo = recepitBatchNo;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public String getReserved4() {
        return reserved4;
    }

    public void setReserved4(String reserved4) {
        this.reserved4 = reserved4;
    }
}
