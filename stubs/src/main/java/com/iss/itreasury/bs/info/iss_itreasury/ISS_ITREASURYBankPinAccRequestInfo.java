// Stand-in for the bank-connection library: com.iss.itreasury.bs.info.iss_itreasury.ISS_ITREASURYBankPinAccRequestInfo (an account-close sync request).
package com.iss.itreasury.bs.info.iss_itreasury;

import com.iss.itreasury.bs.info.ReqObject;

public class ISS_ITREASURYBankPinAccRequestInfo extends ReqObject {
    private String applyCode;
    private String clientCode;
    private String bankAccountNo;
    private String iSDirect;
    private String dtCloseDate;
    private String comfirmUser;
    private String comfirmTime;
    private String delAccountReason;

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

    public String getISDirect() {
        return iSDirect;
    }

    public void setISDirect(String iSDirect) {
        this.iSDirect = iSDirect;
    }

    public String getDtCloseDate() {
        return dtCloseDate;
    }

    public void setDtCloseDate(String dtCloseDate) {
        this.dtCloseDate = dtCloseDate;
    }

    public String getComfirmUser() {
        return comfirmUser;
    }

    public void setComfirmUser(String comfirmUser) {
        this.comfirmUser = comfirmUser;
    }

    public String getComfirmTime() {
        return comfirmTime;
    }

    public void setComfirmTime(String comfirmTime) {
        this.comfirmTime = comfirmTime;
    }

    public String getDelAccountReason() {
        return delAccountReason;
    }

    public void setDelAccountReason(String delAccountReason) {
        this.delAccountReason = delAccountReason;
    }
}
