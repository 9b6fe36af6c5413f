/*
 * Adds loan and processing fields to the inherited instruction fields; every added field is a
 * private value with a matching getter and setter that store and return it unchanged, with no
 * validation, defaults or derived values.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * Credit instruction as passed to the sender: the common fields plus the loan fields of
 * CreditInstruction.
 */
public class CreditCommonInstructionBO extends CommonInstructionBO implements Serializable {

    private String contractNo;
    /**
     * Integer rather than int, so an unset flag reads null; unboxing it into an int throws
     * NullPointerException, and the same applies to isHasSuperior and remitType.
     */
    private Integer isSendMessage;
    private String processTypeNo;
    /**
     * Maker number and name are separate fields set independently; nothing here keeps a name
     * matched to its number, and the same is true of the handling organisation pair.
     */
    private String voucherMakerNo;
    private String voucherMakerName;
    private Integer isHasSuperior;
    private String handlOrgNo;
    private String handlOrgName;
    private String assessType;
    /**
     * Notice number and amount are separate Strings; nothing here checks that they hold the same
     * number of values or belong together.
     */
    private String loanNoticeNo;
    /**
     * Held as a String, so the bean does no numeric parsing, scale or rounding; the text passed to
     * the setter is exactly what the getter returns.
     */
    private String loanNoticeAmount;
    private Integer remitType;

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public Integer getIsSendMessage() {
        return isSendMessage;
    }

    public void setIsSendMessage(Integer isSendMessage) {
        this.isSendMessage = isSendMessage;
    }

    public String getProcessTypeNo() {
        return processTypeNo;
    }

    public void setProcessTypeNo(String processTypeNo) {
        this.processTypeNo = processTypeNo;
    }

    public String getVoucherMakerNo() {
        return voucherMakerNo;
    }

    public void setVoucherMakerNo(String voucherMakerNo) {
        this.voucherMakerNo = voucherMakerNo;
    }

    public String getVoucherMakerName() {
        return voucherMakerName;
    }

    public void setVoucherMakerName(String voucherMakerName) {
        this.voucherMakerName = voucherMakerName;
    }

    public Integer getIsHasSuperior() {
        return isHasSuperior;
    }

    public void setIsHasSuperior(Integer isHasSuperior) {
        this.isHasSuperior = isHasSuperior;
    }

    public String getHandlOrgNo() {
        return handlOrgNo;
    }

    public void setHandlOrgNo(String handlOrgNo) {
        this.handlOrgNo = handlOrgNo;
    }

    public String getHandlOrgName() {
        return handlOrgName;
    }

    public void setHandlOrgName(String handlOrgName) {
        this.handlOrgName = handlOrgName;
    }

    public String getAssessType() {
        return assessType;
    }

    public void setAssessType(String assessType) {
        this.assessType = assessType;
    }

    public String getLoanNoticeNo() {
        return loanNoticeNo;
    }

    public void setLoanNoticeNo(String loanNoticeNo) {
        this.loanNoticeNo = loanNoticeNo;
    }

    public String getLoanNoticeAmount() {
        return loanNoticeAmount;
    }

    public void setLoanNoticeAmount(String loanNoticeAmount) {
        this.loanNoticeAmount = loanNoticeAmount;
    }

    public Integer getRemitType() {
        return remitType;
    }

    public void setRemitType(Integer remitType) {
        this.remitType = remitType;
    }
}
