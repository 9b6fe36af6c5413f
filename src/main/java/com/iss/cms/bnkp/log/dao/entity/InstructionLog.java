/*
 * Serializable log record of one operation on an instruction. It extends BaseEntity and carries
 * the instruction id, transaction status, a transaction number split into four segments, the
 * bank's response code, description and reminder, the operation type, audit fields and a data
 * version. Timestamps are kept as strings. Every accessor reads or writes its field directly. The
 * bank response code has two getter/setter pairs, spelled "Reps" and "Resp", and both reach the
 * same respStatusCodeOfBank field.
 */
package com.iss.cms.bnkp.log.dao.entity;

import com.iss.cms.core.entity.BaseEntity;

import java.io.Serializable;

public class  InstructionLog extends BaseEntity implements Serializable{
    /**
     * Record key, read and written through getId/setId.
     */
    private String id;

    /**
     * 指令ID
     */
    private String instrId;

    /**
     * 交易状态
     */
    private Integer transactionStatus;

    /**
     * 交易编号第一组
     */
    private String transactionNoSegOne;

    /**
     * 交易编号第二组
     */
    private String transactionNoSegTwo;

    /**
     * 交易编号第三组
     */
    private String transactionNoSegThree;

    /**
     * 交易编号第四组
     */
    private String transactionNoSegFour;

    /**
     * 银行返回状态码
     */
    private String respStatusCodeOfBank;

    /**
     * 银行返回状态描述
     */
    private String respStatusDescOfBank;

    /**
     * 银行提示信息
     */
    private String bankRemind;

    /**
     *  操作类型
     */
    private Integer operateType;

    /**
     * 数据状态
     */
    private Integer dataStatus;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 创建人编号
     */
    private String createByCode;

    /**
     * 创建人姓名
     */
    private String createByName;

    /**
     * 修改时间
     */
    private String updateTime;

    /**
     * 修改人编号
     */
    private String updateByCode;

    /**
     * 修改人姓名
     */
    private String updateByName;

    /**
     * 数据版本
     */
    private Integer dataVersion;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstrId() {
        return instrId;
    }

    public void setInstrId(String instrId) {
        this.instrId = instrId;
    }

    public Integer getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(Integer transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * The four segment accessors are independent; nothing in this class joins or checks them
     * together.
     */
    public String getTransactionNoSegOne() {
        return transactionNoSegOne;
    }

    public void setTransactionNoSegOne(String transactionNoSegOne) {
        this.transactionNoSegOne = transactionNoSegOne;
    }

    public String getTransactionNoSegTwo() {
        return transactionNoSegTwo;
    }

    public void setTransactionNoSegTwo(String transactionNoSegTwo) {
        this.transactionNoSegTwo = transactionNoSegTwo;
    }

    public String getTransactionNoSegThree() {
        return transactionNoSegThree;
    }

    public void setTransactionNoSegThree(String transactionNoSegThree) {
        this.transactionNoSegThree = transactionNoSegThree;
    }

    public String getTransactionNoSegFour() {
        return transactionNoSegFour;
    }

    public void setTransactionNoSegFour(String transactionNoSegFour) {
        this.transactionNoSegFour = transactionNoSegFour;
    }

    /**
     * The "Reps" spelling is the property name these accessors expose, but they read and write
     * respStatusCodeOfBank.
     */
    public String getRepsStatusCodeOfBank() {
        return respStatusCodeOfBank;
    }

    public void setRepsStatusCodeOfBank(String repsStatusCodeOfBank) {
        this.respStatusCodeOfBank = repsStatusCodeOfBank;
    }

    public String getRespStatusDescOfBank() {
        return respStatusDescOfBank;
    }

    public void setRespStatusDescOfBank(String respStatusDescOfBank) {
        this.respStatusDescOfBank = respStatusDescOfBank;
    }

    public String getBankRemind() {
        return bankRemind;
    }

    public void setBankRemind(String bankRemind) {
        this.bankRemind = bankRemind;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateByCode() {
        return createByCode;
    }

    public void setCreateByCode(String createByCode) {
        this.createByCode = createByCode;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateByCode() {
        return updateByCode;
    }

    public void setUpdateByCode(String updateByCode) {
        this.updateByCode = updateByCode;
    }

    public String getUpdateByName() {
        return updateByName;
    }

    public void setUpdateByName(String updateByName) {
        this.updateByName = updateByName;
    }

    /**
     * Stored and returned as given; nothing here increments or compares it.
     */
    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }






	/**
	 * Delegates to the "Reps" getter, so both property names return the same value.
	 */
	public String getRespStatusCodeOfBank() {
		return getRepsStatusCodeOfBank();
	}

	/**
	 * Delegates to the "Reps" setter, so a value written under either name replaces the one shared
	 * field.
	 */
	public void setRespStatusCodeOfBank(String respStatusCodeOfBank) {
		  setRepsStatusCodeOfBank(respStatusCodeOfBank);
	}

    /**
     * icip序列号
     */
    private String icipCode;

    /**
     * Plain accessor for icipCode, which is declared after the bank response code aliases rather
     * than with the other fields.
     */
    public String getIcipCode() {
        return icipCode;
    }

    public void setIcipCode(String icipCode) {
        this.icipCode = icipCode;
    }





}
