/*
 * Extends Instruction with the fields a credit instruction carries: transaction code, contract
 * number, message-sending and superior-bank flags, voucher maker, handling organization,
 * assessment type, loan notice number and amount, remittance type, suspicious and
 * abnormal-operation flags, and a list of bank names. Each field has only a plain getter and
 * setter, so the class holds values and does no validation or conversion. The CreditInstructionDao
 * methods take and return this type.
 */
package com.iss.cms.bnkp.common.dao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 实体类
 */
public class CreditInstruction extends Instruction implements Serializable
{
    /**
     * 交易码TrnCd1
     */
    private String trnCd1;
    
    /**
     * 合同号
     */
    private String contractNo;

    /**
     * 是否发送报文0否 1是
     */
    private Integer isSendMessage;
    /**
     * 处理类型号（排斥码）
     */
    private String processTypeNo;
    /**
     * 制单人编号
     */
    private String voucherMakerNo;
    /**
     * 制单人名称
     */
    private String voucherMakerName;
    /**
     * 是否有上级行
     */
    private Integer isHasSuperior;
    /**
     * 办理行机构号
     */
    private String handlOrgNo;
    /**
     * 办理行名称
     */
    private String handlOrgName;
    /**
     * 评估类型
     */
    private String assessType;
    /**
     * 增减通知书号
     */
    private String loanNoticeNo;
    /**
     * 放款金额
     */
    private String loanNoticeAmount;
    /**
     * 结算方式
     */
    private Integer remitType;
    /**
     * 是否可疑
     */
    private Integer isSuspicious;
    /**
     * 是否异常收支保全
     */
    private Integer isAbnormalOperate;
    /**
     * 商行名称
     */
    private List<String> cooperativeFinancNetNameList;
    
    

    public String getTrnCd1()
    {
        return trnCd1;
    }

    public void setTrnCd1(String trnCd1)
    {
        this.trnCd1 = trnCd1;
    }

    public String getContractNo()
    {
        return contractNo;
    }

    public void setContractNo(String contractNo)
    {
        this.contractNo = contractNo;
    }

    /**
     * Returns the raw Integer, which is null if never set. The field comment lists 0 and 1, but
     * nothing here rejects other values.
     */
    public Integer getIsSendMessage()
    {
        return isSendMessage;
    }

    public void setIsSendMessage(Integer isSendMessage)
    {
        this.isSendMessage = isSendMessage;
    }

    public String getProcessTypeNo()
    {
        return processTypeNo;
    }

    public void setProcessTypeNo(String processTypeNo)
    {
        this.processTypeNo = processTypeNo;
    }

    public String getVoucherMakerNo()
    {
        return voucherMakerNo;
    }

    public void setVoucherMakerNo(String voucherMakerNo)
    {
        this.voucherMakerNo = voucherMakerNo;
    }

    public String getVoucherMakerName()
    {
        return voucherMakerName;
    }

    public void setVoucherMakerName(String voucherMakerName)
    {
        this.voucherMakerName = voucherMakerName;
    }

    /**
     * Follows the same Integer flag pattern as isSendMessage: null stays possible and no range is
     * checked.
     */
    public Integer getIsHasSuperior()
    {
        return isHasSuperior;
    }

    public void setIsHasSuperior(Integer isHasSuperior)
    {
        this.isHasSuperior = isHasSuperior;
    }

    public String getHandlOrgNo()
    {
        return handlOrgNo;
    }

    public void setHandlOrgNo(String handlOrgNo)
    {
        this.handlOrgNo = handlOrgNo;
    }

    public String getHandlOrgName()
    {
        return handlOrgName;
    }

    public void setHandlOrgName(String handlOrgName)
    {
        this.handlOrgName = handlOrgName;
    }

    public String getAssessType()
    {
        return assessType;
    }

    public void setAssessType(String assessType)
    {
        this.assessType = assessType;
    }

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this
	 * object's state.
	 */
	public List<String> getCooperativeFinancNetNameList() {
		return cooperativeFinancNetNameList;
	}

	/**
	 * Keeps the caller's reference directly, so later edits the caller makes to that list are
	 * visible through the getter.
	 */
	public void setCooperativeFinancNetNameList(List<String> cooperativeFinancNetNameList) {
		this.cooperativeFinancNetNameList = cooperativeFinancNetNameList;
	}

	/**
	 * Integer rather than boolean, so an unset flag reads as null instead of false.
	 */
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

	public String getLoanNoticeNo() {
		return loanNoticeNo;
	}

	public void setLoanNoticeNo(String loanNoticeNo) {
		this.loanNoticeNo = loanNoticeNo;
	}

	/**
	 * The amount is held as text, so no numeric format or scale is enforced here. Callers must
	 * parse it before any arithmetic.
	 */
	public String getLoanNoticeAmount() {
		return loanNoticeAmount;
	}

	public void setLoanNoticeAmount(String loanNoticeAmount) {
		this.loanNoticeAmount = loanNoticeAmount;
	}

	/**
	 * Settlement method is a numeric code; this class attaches no meaning to individual values.
	 */
	public Integer getRemitType() {
		return remitType;
	}

	public void setRemitType(Integer remitType) {
		this.remitType = remitType;
	}
}
