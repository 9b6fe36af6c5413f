/*
 * Holds one batch entry: serialNo, orderNo, payableNo, a Double amount, the receive org, account,
 * branch and area fields, memo, remark and recClrSysMmbId. Fourteen of its fifteen fields share
 * name and type with InstructionInterfaceBO, and none shares a name with BatchMainInstructionBO.
 * It is the element type of the main's list and implements Serializable, which Java serialization
 * of that list requires.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * One payee of a batch main order. recClrSysMmbId goes into the instruction's bankField JSON.
 */
public class BatchSubInstructionBO implements Serializable {

    /**
     * serialNo, orderNo and payableNo are independent Strings. Nothing here makes them unique
     * within a batch, so duplicates pass.
     */
    private String serialNo;

    private String orderNo;

    private String payableNo;

    /**
     * Double wrapper: null until set, and unboxing that null into double throws
     * NullPointerException. Any sign is accepted.
     */
    private Double amount;

    private String receiveOrgCode;

    private String receiveOrgName;

    private String receiveAccountNo;

    private String receiveAccountName;

    /**
     * Named with rec, not receive like its neighbours. Name-based copiers treat the two prefixes
     * as different properties, so it matches only recBranchCode on InstructionInterfaceBO.
     */
    private String recBranchCode;

    private String receiveBranchName;

    private String receiveAreaNameOfProvince;

    private String receiveAreaNameOfCity;

    private String memo;

    private String remark;

    /**
     * The one field with no same-named property on InstructionInterfaceBO or
     * BatchMainInstructionBO, so a name-based copy of this object onto either leaves it behind.
     */
    private String recClrSysMmbId;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayableNo() {
        return payableNo;
    }

    public void setPayableNo(String payableNo) {
        this.payableNo = payableNo;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getReceiveOrgCode() {
        return receiveOrgCode;
    }

    public void setReceiveOrgCode(String receiveOrgCode) {
        this.receiveOrgCode = receiveOrgCode;
    }

    public String getReceiveOrgName() {
        return receiveOrgName;
    }

    public void setReceiveOrgName(String receiveOrgName) {
        this.receiveOrgName = receiveOrgName;
    }

    public String getReceiveAccountNo() {
        return receiveAccountNo;
    }

    public void setReceiveAccountNo(String receiveAccountNo) {
        this.receiveAccountNo = receiveAccountNo;
    }

    public String getReceiveAccountName() {
        return receiveAccountName;
    }

    public void setReceiveAccountName(String receiveAccountName) {
        this.receiveAccountName = receiveAccountName;
    }

    public String getRecBranchCode() {
        return recBranchCode;
    }

    public void setRecBranchCode(String recBranchCode) {
        this.recBranchCode = recBranchCode;
    }

    public String getReceiveBranchName() {
        return receiveBranchName;
    }

    public void setReceiveBranchName(String receiveBranchName) {
        this.receiveBranchName = receiveBranchName;
    }

    public String getReceiveAreaNameOfProvince() {
        return receiveAreaNameOfProvince;
    }

    public void setReceiveAreaNameOfProvince(String receiveAreaNameOfProvince) {
        this.receiveAreaNameOfProvince = receiveAreaNameOfProvince;
    }

    public String getReceiveAreaNameOfCity() {
        return receiveAreaNameOfCity;
    }

    public void setReceiveAreaNameOfCity(String receiveAreaNameOfCity) {
        this.receiveAreaNameOfCity = receiveAreaNameOfCity;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * May return null; nothing here builds or checks the value.
     */
    public String getRecClrSysMmbId() {
        return recClrSysMmbId;
    }

    public void setRecClrSysMmbId(String recClrSysMmbId) {
        this.recClrSysMmbId = recClrSysMmbId;
    }
}
