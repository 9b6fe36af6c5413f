// Stand-in for the bank-connection library: com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYQueryBankAccStateRequestInfo (an account-state query).
package com.iss.itreasury.bs.info.iss_itreasury;

import com.iss.itreasury.bs.info.ReqObject;

public class ISS_ITREASURYQueryBankAccStateRequestInfo extends ReqObject {
    private String applyCode;
    private String clientCode;
    private String bankAccountNo;

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }
}
