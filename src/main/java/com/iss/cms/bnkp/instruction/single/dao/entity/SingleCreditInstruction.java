/*
 * Holds the fields of a single credit instruction on top of those inherited from
 * SingleInstruction. One object therefore serves as the filter passed to the credit queries in
 * SingleInstructionDaoImpl. It is also the row type those queries return for the send and
 * send-to-bank lists. Every member is a plain private field with a getter and setter, and nothing
 * is checked, defaulted or derived. Any field may be null, and the caller and the mapped
 * statements decide what a null means.
 */
package com.iss.cms.bnkp.instruction.single.dao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Because it extends SingleInstruction, all of that class's filter fields can also be set on a
 * credit query, including the amount range, status arrays, permission lists and dbType.
 */
public class SingleCreditInstruction extends SingleInstruction implements Serializable {
    
	private String contractNo;//单证号
    /**
     * This flag is an Integer rather than a boolean, as are isHasSuperior, isSuspicious and
     * isAbnormalOperate, so it can be left null as well as set to a code.
     */
    private Integer isSendMessage; //是否已发送消息
    private String processTypeNo;
    private String voucherMakerNo; //制单人员工号
    private String voucherMakerName; //制单人员工姓名
    private Integer isHasSuperior; //是否是上级单位信息
    private String handlOrgNo;//经办机构号
    private String handlOrgName;//经办机构名
    private String assessType; //评估类型
    private String loanNoticeNo;
    /**
     * The amount is kept as a String, so this class does no numeric parsing or range check and
     * passes the amount on as text.
     */
    private String loanNoticeAmount;
    
    /**
     * The getter hands back the stored list itself, not a copy, so changes made through it are
     * seen by this object and by any query that later reads it.
     */
    private List<String> currencyTypeList; //查询条件币种列表
    private Integer remitType;
    private Integer isSuspicious;
    private Integer isAbnormalOperate;
    
    private List<String> cooperativeFinancNetNameList; //查询条件合作融资网点名称列表
    
    public List<String> getCooperativeFinancNetNameList() {
        return cooperativeFinancNetNameList;
    }

    public void setCooperativeFinancNetNameList(List<String> cooperativeFinancNetNameList) {
        this.cooperativeFinancNetNameList = cooperativeFinancNetNameList;
    }

    public Integer getIsSuspicious() {
        return isSuspicious;
    }

    public void setIsSuspicious(Integer isSuspicious) {
        this.isSuspicious = isSuspicious;
    }

    public Integer getIsAbnormalOperate() {
        return isAbnormalOperate;
    }

    public void setIsAbnormalOperate(Integer isAbnormalOperate) {
        this.isAbnormalOperate = isAbnormalOperate;
    }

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

    public List<String> getCurrencyTypeList() {
        return currencyTypeList;
    }

    public void setCurrencyTypeList(List<String> currencyTypeList) {
        this.currencyTypeList = currencyTypeList;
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
