// Stand-in for the bank-connection library: com.iss.itreasury.bs.AccountDirectResultInfo (a direct-connect state answer).
package com.iss.itreasury.bs;

public class AccountDirectResultInfo {
    private AccountInfo accountInfo;
    private String directType;
    private String isDirect;
    private String remarks;
    private String m_strErrorMessage;
    private boolean operateFailed;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getDirectType() {
        return directType;
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    public String getIsDirect() {
        return isDirect;
    }

    public void setIsDirect(String isDirect) {
        this.isDirect = isDirect;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getM_strErrorMessage() {
        return m_strErrorMessage;
    }

    public void setM_strErrorMessage(String m_strErrorMessage) {
        this.m_strErrorMessage = m_strErrorMessage;
    }

    public boolean isOperateFailed() {
        return operateFailed;
    }

    public void setOperateFailed(boolean operateFailed) {
        this.operateFailed = operateFailed;
    }
}
