/*
 * Holds the suspicious-payment comparison settings that SuspiciousDeployDao inserts, updates and
 * reads, with no argument or by tenant id. Each compared attribute has an Integer setting,
 * paymentTypes is a string, and audit fields hold status, creator, updater, times and version.
 * privateBatchRange and isCheckAllocate exist only here. SuspiciousCreditDeploy extends this
 * class, so a field added here reaches it too. CreditSuspiciousDeploy keeps its own separate copy
 * of these fields and gets none of them.
 */
package com.iss.cms.bnkp.common.dao.entity;

import com.iss.cms.core.entity.BaseEntity;

import java.io.Serializable;

/**
 * 可疑对比子规则
 */
public class SuspiciousDeploy extends BaseEntity implements Serializable
{
    /**
     * Declared directly here with its own getter and setter; SuspiciousCreditDeploy inherits this
     * same field.
     */
    private String id;

    /**
     * 对比范围
     */
    private Integer contrastRange;

    /**
     * 付方账号
     */
    private Integer payAccountNo;

    /**
     * 收方账号
     */
    private Integer receiveAccountNo;

    /**
     * 金额
     */
    private Integer amount;

    /**
     * 币种
     */
    private Integer currencyType;

    /**
     * 汇款附言字段
     */
    private Integer memo;
    
    /**
     * 付款日期
     */
    private Integer orderDate;
    
    /**
     * 指令
     */
    private Integer orderNo; 
    /**
     * 应付合同指令号
     */
    private Integer payableNo;
    /**
     * 信用证类型
     */
    private String paymentTypes;
    
    /**
     * 数据状态
     */
    private Integer dataStatus;
    
    /**
     * 创建时间
     */
    private String createTime;
    
    /**
     * 创建人编码
     */
    private String createByCode;
    
    /**
     * 创建人名称
     */
    private String createByName;
    
    /**
     * 修改时间
     */
    private String updateTime;
    
    /**
     * 修改人编码
     */
    private String updateByCode;
    
    /**
     * 修改人名称
     */
    private String updateByName;
    
    /**
     * 数据版本号
     */
    private Integer dataVersion;
    
    /**
     * 是否启用黑名单
     */
    private Integer isOpenBlack;
    
    /**
     * 付款人账号名称
     */
    private Integer payAccountName;
    
    /**
     * 收款人账号名称
     */
    private Integer receiveAccountName;
    
    /**
     * 私有化数据批次范围
     */
    private Integer privateBatchRange;
    /**
     * 是否验证付方行差分地址(0:不启用 1:启用)
     */
    private Integer isCheckAllocate;

	/**
	 * Returns whatever Integer was set. The field comment gives 0 and 1, yet null or any other
	 * value passes through without a check.
	 */
	public Integer getIsCheckAllocate() {
		return isCheckAllocate;
	}

	public void setIsCheckAllocate(Integer isCheckAllocate) {
		this.isCheckAllocate = isCheckAllocate;
	}

	/**
	 * The batch range for private data is an Integer with no bounds enforced here, so zero,
	 * negative or null values are kept as given.
	 */
	public Integer getPrivateBatchRange() {
		return privateBatchRange;
	}

	public void setPrivateBatchRange(Integer privateBatchRange) {
		this.privateBatchRange = privateBatchRange;
	}

	/**
	 * Typed Integer like the other comparison settings, not the account name text its name
	 * suggests.
	 */
	public Integer getPayAccountName() {
		return payAccountName;
	}

	public void setPayAccountName(Integer payAccountName) {
		this.payAccountName = payAccountName;
	}

	public Integer getReceiveAccountName() {
		return receiveAccountName;
	}

	public void setReceiveAccountName(Integer receiveAccountName) {
		this.receiveAccountName = receiveAccountName;
	}

	/**
	 * The blacklist switch is stored unchanged; this class gives no default, so an unset value is
	 * null.
	 */
	public Integer getIsOpenBlack() {
		return isOpenBlack;
	}

	public void setIsOpenBlack(Integer isOpenBlack) {
		this.isOpenBlack = isOpenBlack;
	}

	/**
	 * Order and payable settings are separate Integers; setting one has no effect on the other.
	 */
	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getPayableNo() {
		return payableNo;
	}

	public void setPayableNo(Integer payableNo) {
		this.payableNo = payableNo;
	}

	public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * The range is an Integer setting; this class places no limits on its value.
     */
    public Integer getContrastRange()
    {
        return contrastRange;
    }

    public void setContrastRange(Integer contrastRange)
    {
        this.contrastRange = contrastRange;
    }

    public Integer getPayAccountNo()
    {
        return payAccountNo;
    }

    public void setPayAccountNo(Integer payAccountNo)
    {
        this.payAccountNo = payAccountNo;
    }

    public Integer getReceiveAccountNo()
    {
        return receiveAccountNo;
    }

    public void setReceiveAccountNo(Integer receiveAccountNo)
    {
        this.receiveAccountNo = receiveAccountNo;
    }

    /**
     * The amount setting is an Integer, not a money amount.
     */
    public Integer getAmount()
    {
        return amount;
    }

    public void setAmount(Integer amount)
    {
        this.amount = amount;
    }

    public Integer getCurrencyType()
    {
        return currencyType;
    }

    public void setCurrencyType(Integer currencyType)
    {
        this.currencyType = currencyType;
    }

    public Integer getMemo()
    {
        return memo;
    }

    public void setMemo(Integer memo)
    {
        this.memo = memo;
    }

    public Integer getOrderDate()
    {
        return orderDate;
    }

    public void setOrderDate(Integer orderDate)
    {
        this.orderDate = orderDate;
    }

    /**
     * Data status is stored and returned unchanged; this class does no filtering by status.
     */
    public Integer getDataStatus()
    {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus)
    {
        this.dataStatus = dataStatus;
    }

    /**
     * Creation and update times are plain strings with no parsing, so their format is whatever the
     * caller supplies.
     */
    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getCreateByCode()
    {
        return createByCode;
    }

    public void setCreateByCode(String createByCode)
    {
        this.createByCode = createByCode;
    }

    public String getCreateByName()
    {
        return createByName;
    }

    public void setCreateByName(String createByName)
    {
        this.createByName = createByName;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getUpdateByCode()
    {
        return updateByCode;
    }

    public void setUpdateByCode(String updateByCode)
    {
        this.updateByCode = updateByCode;
    }

    public String getUpdateByName()
    {
        return updateByName;
    }

    public void setUpdateByName(String updateByName)
    {
        this.updateByName = updateByName;
    }

    /**
     * The version number is kept as set; nothing in this class increments or compares it.
     */
    public Integer getDataVersion()
    {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion)
    {
        this.dataVersion = dataVersion;
    }

	/**
	 * The only String among the comparison settings. It is stored as given, and this class does no
	 * splitting or validation of its content.
	 */
	public String getPaymentTypes() {
		return paymentTypes;
	}

	public void setPaymentTypes(String paymentTypes) {
		this.paymentTypes = paymentTypes;
	}
}
