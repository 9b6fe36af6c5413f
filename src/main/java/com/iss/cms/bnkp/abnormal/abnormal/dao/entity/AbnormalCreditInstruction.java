/*
 * Holds the filters and row fields for paged queries of abnormal credit instructions, extending
 * AbnormalInstruction with contract, organisation, counterpart name, loan notice, remit type and
 * bank-list fields. AbnormalInstructionDaoImpl passes a whole instance as the parameter of
 * queryAbnormalCreditInstructionByPage and gets the rows back as this type, so the mapper reaches
 * each field through its getter. Every accessor stores or returns the given reference as is, with
 * no copying or checks.
 */
package com.iss.cms.bnkp.abnormal.abnormal.dao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 正常、异常差异化处理
 */
public class AbnormalCreditInstruction extends AbnormalInstruction  implements Serializable {

    /**
     * Has no access modifier, so unlike the other fields it can be read and written directly by
     * other classes in this package without going through the accessors.
     */
    String contractNo;
    /**
     * Lists are kept by reference, so changes the caller makes to a list after setting it are seen
     * by any later query that uses this object.
     */
    private List<String> cooperativeFinancNetNameList;//合作金融机构名称
    private String orgKey;//分离组织主键
    private String orgCode;//分离组织代码
    private String orgName;//分离组织名称
    private String payAccountName;//付款单位名称
    private String receiveOrgName;// 收款单位名称
    private String receiveAccountName;// 收款账号名称
    /**
     * These two fields repeat the amount range of AbnormalInstruction, whose fields are private;
     * because the getters and setters below override the parent's, a credit instance reads and
     * writes only these copies through the accessors.
     */
    private Double amountStart;//开始金额;
    private Double amountEnd;//结束金额;
    private List<String> directBanks;//直连银行
    private String loanNoticeNo;
    /**
     * Stored as a String, unlike the Double amount range, so any numeric handling is left to
     * whatever reads it.
     */
    private String loanNoticeAmount;
    private Integer remitType;
    public String getContractNo() {
        return contractNo;
    }
    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }
    public List<String> getCooperativeFinancNetNameList() {
        return cooperativeFinancNetNameList;
    }
    public void setCooperativeFinancNetNameList(List<String> cooperativeFinancNetNameList) {
        this.cooperativeFinancNetNameList = cooperativeFinancNetNameList;
    }
    public String getOrgKey() {
        return orgKey;
    }
    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }
    public String getOrgCode() {
        return orgCode;
    }
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
    public String getOrgName() {
        return orgName;
    }
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public String getPayAccountName() {
        return payAccountName;
    }
    public void setPayAccountName(String payAccountName) {
        this.payAccountName = payAccountName;
    }
    public String getReceiveOrgName() {
        return receiveOrgName;
    }
    public void setReceiveOrgName(String receiveOrgName) {
        this.receiveOrgName = receiveOrgName;
    }
    public String getReceiveAccountName() {
        return receiveAccountName;
    }
    public void setReceiveAccountName(String receiveAccountName) {
        this.receiveAccountName = receiveAccountName;
    }
    public Double getAmountStart() {
        return amountStart;
    }
    public void setAmountStart(Double amountStart) {
        this.amountStart = amountStart;
    }
    public Double getAmountEnd() {
        return amountEnd;
    }
    public void setAmountEnd(Double amountEnd) {
        this.amountEnd = amountEnd;
    }
    public List<String> getDirectBanks() {
        return directBanks;
    }
    public void setDirectBanks(List<String> directBanks) {
        this.directBanks = directBanks;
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
