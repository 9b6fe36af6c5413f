/*
 * Holds one bank transaction row of the current day as a mutable bean whose accessors only assign
 * and return, with no checks, defaults or derived values. Besides the stored values it carries a
 * list of TransInstrRelative objects held by reference: the setter keeps the caller's list object
 * and the getter hands back that same object, so changes made through either are shared. Its
 * fields match HisAcctTransInfo except elecReceiptNo and elecReceiptAddr, which exist only in the
 * history class and so have no source when a current row is copied across by field name.
 */
package com.iss.cms.bnkp.common.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 当日交易明细 (one stored bank transaction of today), moved to HisAcctTransInfo at day end. transDirection: 1 in,
 * 2 out; deleteByBank: 1 deleted by the bank, 2 normal. transInstrRelativeList is not a column.
 */
public class CurAcctTransInfo extends BaseEntity implements Serializable {

    /**
     * String key with no generator here, so a new object has a null id until one is assigned.
     */
    private String id;

    private String accountId;

    private String accountNo;

    private String accountName;

    private String branchName;

    private String transInfoNo;

    private String bankType;

    /**
     * Text code, not checked against the currency of the account's CurAcctBalance row or against
     * anything else.
     */
    private String currencyType;

    /**
     * A Double that may be null; it and transDirection are set independently and nothing here
     * checks one against the other.
     */
    private Double transAmount;

    /**
     * Set on its own; no code here recomputes it from transAmount or compares it with the
     * account's balance rows.
     */
    private Double transBalance;

    /**
     * Integer, so a comparison such as getTransDirection() == 1 unboxes it and throws
     * NullPointerException when unset, while Integer.valueOf(1).equals(getTransDirection()) just
     * returns false.
     */
    private Integer transDirection;

    /**
     * oppAccountNo, oppAccountName, oppBankName and oppAccAttachInfo are independent strings; this
     * class requires none of them, so any may be null.
     */
    private String oppAccountNo;

    private String oppAccountName;

    private String oppBankName;

    private String transType;

    /**
     * Text, not a time type; nothing here parses it, so its layout is whatever the writer stored.
     */
    private String transTime;

    private String memo;

    private String remark;

    private String buzType;

    private String frmcod;

    /**
     * Setting the bank-deleted value deletes nothing in this object; the row keeps its amount and
     * every other value.
     */
    private Integer deleteByBank;

    /**
     * Carries the same field names, sendBankSeqNo and orderNo, as Instruction, but nothing in
     * these classes links or checks the two.
     */
    private String sendBankSeqNo;

    private String orderNo;

    private String bankTransNo;

    private String bankTransDetailNo;

    private String toutfo;

    private String transAnalysisCode;

    private String processInstanceNo;

    private String bookSerialNumber;

    private String oppAccAttachInfo;

    private String createByCode;

    private String createByName;

    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    private Integer dataStatus;

    /**
     * Changed only through its setter; nothing here increments it.
     */
    private Integer dataVersion;

    /**
     * The field is not transient, so Java serialization of this object also writes the list and
     * each element, and throws NotSerializableException if any of them is not serializable.
     */
    private List<TransInstrRelative> transInstrRelativeList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getTransInfoNo() {
        return transInfoNo;
    }

    public void setTransInfoNo(String transInfoNo) {
        this.transInfoNo = transInfoNo;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public Double getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(Double transAmount) {
        this.transAmount = transAmount;
    }

    public Double getTransBalance() {
        return transBalance;
    }

    public void setTransBalance(Double transBalance) {
        this.transBalance = transBalance;
    }

    public Integer getTransDirection() {
        return transDirection;
    }

    public void setTransDirection(Integer transDirection) {
        this.transDirection = transDirection;
    }

    public String getOppAccountNo() {
        return oppAccountNo;
    }

    public void setOppAccountNo(String oppAccountNo) {
        this.oppAccountNo = oppAccountNo;
    }

    public String getOppAccountName() {
        return oppAccountName;
    }

    public void setOppAccountName(String oppAccountName) {
        this.oppAccountName = oppAccountName;
    }

    public String getOppBankName() {
        return oppBankName;
    }

    public void setOppBankName(String oppBankName) {
        this.oppBankName = oppBankName;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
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

    public String getBuzType() {
        return buzType;
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }

    public String getFrmcod() {
        return frmcod;
    }

    public void setFrmcod(String frmcod) {
        this.frmcod = frmcod;
    }

    public Integer getDeleteByBank() {
        return deleteByBank;
    }

    public void setDeleteByBank(Integer deleteByBank) {
        this.deleteByBank = deleteByBank;
    }

    public String getSendBankSeqNo() {
        return sendBankSeqNo;
    }

    public void setSendBankSeqNo(String sendBankSeqNo) {
        this.sendBankSeqNo = sendBankSeqNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBankTransNo() {
        return bankTransNo;
    }

    public void setBankTransNo(String bankTransNo) {
        this.bankTransNo = bankTransNo;
    }

    public String getBankTransDetailNo() {
        return bankTransDetailNo;
    }

    public void setBankTransDetailNo(String bankTransDetailNo) {
        this.bankTransDetailNo = bankTransDetailNo;
    }

    public String getToutfo() {
        return toutfo;
    }

    public void setToutfo(String toutfo) {
        this.toutfo = toutfo;
    }

    public String getTransAnalysisCode() {
        return transAnalysisCode;
    }

    public void setTransAnalysisCode(String transAnalysisCode) {
        this.transAnalysisCode = transAnalysisCode;
    }

    public String getProcessInstanceNo() {
        return processInstanceNo;
    }

    public void setProcessInstanceNo(String processInstanceNo) {
        this.processInstanceNo = processInstanceNo;
    }

    public String getBookSerialNumber() {
        return bookSerialNumber;
    }

    public void setBookSerialNumber(String bookSerialNumber) {
        this.bookSerialNumber = bookSerialNumber;
    }

    public String getOppAccAttachInfo() {
        return oppAccAttachInfo;
    }

    public void setOppAccAttachInfo(String oppAccAttachInfo) {
        this.oppAccAttachInfo = oppAccAttachInfo;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * Returns null if the setter was never called and otherwise the stored list itself, not a
     * copy, so callers that iterate it must check for null first.
     */
    public List<TransInstrRelative> getTransInstrRelativeList() {
        return transInstrRelativeList;
    }

    /**
     * Keeps the caller's list object: later adds or removes on that list show up here, and passing
     * null clears the field.
     */
    public void setTransInstrRelativeList(List<TransInstrRelative> transInstrRelativeList) {
        this.transInstrRelativeList = transInstrRelativeList;
    }
}
