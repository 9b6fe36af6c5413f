// Stand-in for the bank-connection library: com.iss.itreasury.bs.recepit.RequestCommonDownLoadRecepitInfo (a receipt file request).
package com.iss.itreasury.bs.recepit;

import com.iss.itreasury.bs.info.ReqObject;

public class RequestCommonDownLoadRecepitInfo extends ReqObject {
    private String receiptNo;

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }
}
