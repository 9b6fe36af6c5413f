// Stand-in for the bank-connection library's credit extension: com.iss.credit.entity.virement.CreditTransactionInfo (a loan-payout transfer request).
package com.iss.credit.entity.virement;

import com.iss.itreasury.bs.TransactionInfo;

public class CreditTransactionInfo extends TransactionInfo {
    private String assessType;
    private String contractNo;
    private String handlOrgName;
    private String handlOrgNo;
    private String loanAmt;
    private String loanNoticeNo;
    private String processTypeNo;
    private String remitType;
    private String voucherMakerName;
    private String voucherMakerNo;
    private String payAreaNameOfStreet;
    private String recAreaNameOfStreet;
    private boolean hasSuperior;
    private boolean sendMessage;

    public String getAssessType() {
        return assessType;
    }

    public void setAssessType(String assessType) {
        this.assessType = assessType;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getHandlOrgName() {
        return handlOrgName;
    }

    public void setHandlOrgName(String handlOrgName) {
        this.handlOrgName = handlOrgName;
    }

    public String getHandlOrgNo() {
        return handlOrgNo;
    }

    public void setHandlOrgNo(String handlOrgNo) {
        this.handlOrgNo = handlOrgNo;
    }

    public String getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(String loanAmt) {
        this.loanAmt = loanAmt;
    }

    public String getLoanNoticeNo() {
        return loanNoticeNo;
    }

    public void setLoanNoticeNo(String loanNoticeNo) {
        this.loanNoticeNo = loanNoticeNo;
    }

    public String getProcessTypeNo() {
        return processTypeNo;
    }

    public void setProcessTypeNo(String processTypeNo) {
        this.processTypeNo = processTypeNo;
    }

    public String getRemitType() {
        return remitType;
    }

    public void setRemitType(String remitType) {
        this.remitType = remitType;
    }

    public String getVoucherMakerName() {
        return voucherMakerName;
    }

    public void setVoucherMakerName(String voucherMakerName) {
        this.voucherMakerName = voucherMakerName;
    }

    public String getVoucherMakerNo() {
        return voucherMakerNo;
    }

    public void setVoucherMakerNo(String voucherMakerNo) {
        this.voucherMakerNo = voucherMakerNo;
    }

    public String getPayAreaNameOfStreet() {
        return payAreaNameOfStreet;
    }

    public void setPayAreaNameOfStreet(String payAreaNameOfStreet) {
        this.payAreaNameOfStreet = payAreaNameOfStreet;
    }

    public String getRecAreaNameOfStreet() {
        return recAreaNameOfStreet;
    }

    public void setRecAreaNameOfStreet(String recAreaNameOfStreet) {
        this.recAreaNameOfStreet = recAreaNameOfStreet;
    }

    public boolean isHasSuperior() {
        return hasSuperior;
    }

    public void setHasSuperior(boolean hasSuperior) {
        this.hasSuperior = hasSuperior;
    }

    public boolean isSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(boolean sendMessage) {
        this.sendMessage = sendMessage;
    }
}
