// Stand-in for the bank-connection library: com.iss.itreasury.bs.recepit.ResponseCommonQueryRecepitInfo (a receipt listing).
package com.iss.itreasury.bs.recepit;

import java.util.List;

public class ResponseCommonQueryRecepitInfo {
    private boolean operateFailed;
    private List<String> receiptNos;

    public boolean isOperateFailed() {
        return operateFailed;
    }

    public void setOperateFailed(boolean operateFailed) {
        this.operateFailed = operateFailed;
    }

    public List<String> getReceiptNos() {
        return receiptNos;
    }

    public void setReceiptNos(List<String> receiptNos) {
        this.receiptNos = receiptNos;
    }
}
