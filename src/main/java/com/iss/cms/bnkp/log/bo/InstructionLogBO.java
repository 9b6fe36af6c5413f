/*
 * Mutable holder for one instruction log entry, with no logic, used both as the criteria passed to
 * InstructionLogService and as its result. It implements Serializable without a declared
 * serialVersionUID, so the runtime derives one from the class shape; adding, removing or renaming
 * fields changes it.
 */
package com.iss.cms.bnkp.log.bo;

import java.io.Serializable;

/**
 * 指令日志 BO
 */
public class InstructionLogBO implements Serializable {

    private String id;

    private String instrId;

    /**
     * Integer rather than int, so null can stand for not set, which criteria must tell apart from
     * a status of 0.
     */
    private Integer transactionStatus;

    /**
     * Four separate string fields, each set and read on its own; nothing in this class joins them.
     */
    private String transactionNoSegOne;

    private String transactionNoSegTwo;

    private String transactionNoSegThree;

    private String transactionNoSegFour;

    /**
     * The code and the description from the bank's response are kept in separate fields and set
     * independently.
     */
    private String respStatusCodeOfBank;

    private String respStatusDescOfBank;

    private String bankRemind;

    /**
     * Also an Integer, so null means unset.
     */
    private Integer operateType;

    /**
     * Kept as a String, not a date type, so its format is whatever the code filling it writes.
     */
    private String createTime;

    private String createByName;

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

    public String getRespStatusCodeOfBank() {
        return respStatusCodeOfBank;
    }

    public void setRespStatusCodeOfBank(String respStatusCodeOfBank) {
        this.respStatusCodeOfBank = respStatusCodeOfBank;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }
}
