/*
 * Holds one bank account transaction record: the account and its bank, the amount and balance, the
 * counterparty, several bank reference numbers, audit fields, and a begin/end transaction time
 * pair. Every field is private and reached through a getter and setter pair. The class extends
 * BaseEntity and is Serializable.
 */
package com.iss.cms.bnkp.api.dao.entity;

import com.iss.cms.core.entity.BaseEntity;

import java.io.Serializable;

/**
 * No constructor is declared, so instances come from the implicit no-argument one with every field
 * null, including the boxed Double and Integer fields.
 */
public class AgreementDepositTransInfo extends BaseEntity implements Serializable{
    /** 流水id */
    private String id;
    /** 账户id */
    private String accountId;
    /** 账号 */
    private String accountNo;
    /** 账户名称 */
    private String accountName;
    /** 开户机构 */
    private String branchName;
    /** 实际交易流水号*/
    private String transInfoNo;
    /** 银行类型 */
    private String bankType;
    /** 币种 */
    private String currencyType;
    /** 交易金额<br/>收款为正,付款为负 */
    private Double transAmount;
    /** 交易余额 */
    private Double transBalance;
    /** 交易方向 */
    private Integer transDirection;
    /** 交易对手账号 */
    private String oppAccountNo;
    /** 交易对手账户名称 */
    private String oppAccountName;
    /** 交易对手开户行 */
    private String oppBankName;
    /** 交易对手开户地址 */
    private String oppBankAddr;
    /** 交易类型
     * <0 借记卡转账交易> <1 贷记卡转账交易> <2 借记卡消费交易> <3 贷记卡取现交易>
     * <4 贷记卡消费交易> <5 贷记卡还款交易> <6 现金交易> <7 转账交易>
     * <8 信用证> <9 委托收款> <10 托收承付> <11 汇兑> <12 本票申请>
     * <13 银行汇票申请> <W 网银>
     * **/
    private String transType;
    /** 交易时间 */
    private String transTime;
    /** 记账日期 */
    private String valueDate;
    /** 摘要 */
    private String memo;
    /** 用途 */
    private String useInfo;
    /** 备注 */
    private String remark;
    /** 业务类型(该字段银行CSV文件中暂无，入库时需要根据1级码服务银行配置的（实体表对应字段）)<br/>
     * 可疑-1,代付-2,代收代付-3,受托支付-4 自主支付-5,授权支付-6,
     */
    private String buzType;
    /** 是否银行已删除<br/>0 未删除/1 已删除 */
    private Integer deleteByBank;
    /** 电子回单 */
    private String elecReceiptNo;
    /** 电子回单 */
    private String elecReceiptAddr;
    /** 操作人代码 */
    private String createByCode;
    /** 操作人名称 */
    private String createByName;
    /** 操作时间 */
    private String createTime;
    /** 修改人代码 */
    private String updateByCode;
    /** 修改人名称 */
    private String updateByName;
    /** 修改时间 */
    private String updateTime;
    /** 数据版本 */
    private Integer dataVersion;
    /** 数据状态 */
    private Integer dataStatus;
    /** 银行流水顺序号 */
    private String sendBankSeqNo;
    /** 银行流水号 **/
    private String serialNo;
    
    /**
     * Order number held as a String; like serialNo, transInfoNo and bankTransNo, it is an
     * independent reference that no other field here derives from.
     */
    private String orderNo;
    
    /** 扩展：银行交易流水号 **/
    private String bankTransNo;
    
    /** 扩展：银行交易流水明细号 **/
    private String bankTransDetailNo;

    /** 由哪家银行提供 **/
    private String toutfo;

    /** 交易开始时间 */
    private String beginTransTime;

    /** 交易结束时间 */
    private String endTransTime;

    /**
     * beginTransTime and endTransTime form a String time range; nothing here checks their format
     * or that begin comes before end.
     */
    public String getBeginTransTime() {
        return beginTransTime;
    }

    public void setBeginTransTime(String beginTransTime) {
        this.beginTransTime = beginTransTime;
    }

    public String getEndTransTime() {
        return endTransTime;
    }

    public void setEndTransTime(String endTransTime) {
        this.endTransTime = endTransTime;
    }

    public String getId() {
        return id;
    }

    /**
     * The id is never generated in this class, so it stays null until setId is called.
     */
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

    /**
     * transInfoNo is kept apart from serialNo and sendBankSeqNo; each is set on its own, and none
     * is copied into another.
     */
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

    /**
     * Returns a boxed Double, so unboxing it without a null check throws NullPointerException when
     * no amount was set; under the sign rule on the field, a payment of 100 is stored as -100.0.
     */
    public Double getTransAmount() {
        return transAmount;
    }

    /**
     * No check ties the sign of the amount to transDirection, so a positive value on a payment is
     * kept as is.
     */
    public void setTransAmount(Double transAmount) {
        this.transAmount = transAmount;
    }

    /**
     * Also a boxed Double: an unset balance reads as null, not 0.0.
     */
    public Double getTransBalance() {
        return transBalance;
    }

    public void setTransBalance(Double transBalance) {
        this.transBalance = transBalance;
    }

    /**
     * The direction code is stored separately from the sign of transAmount, so the two can
     * disagree unless callers keep them in step.
     */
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

    public String getOppBankAddr() {
        return oppBankAddr;
    }

    public void setOppBankAddr(String oppBankAddr) {
        this.oppBankAddr = oppBankAddr;
    }

    /**
     * A String rather than a number because the listed codes include the letter W alongside 0 to
     * 13; any other value is accepted too.
     */
    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    /**
     * transTime and valueDate are plain Strings, so sorting or comparing them works only as far as
     * callers use one consistent format.
     */
    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUseInfo() {
        return useInfo;
    }

    public void setUseInfo(String useInfo) {
        this.useInfo = useInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * No default is set, so buzType stays null until a caller assigns one of the listed codes,
     * such as 1 for a suspicious transaction.
     */
    public String getBuzType() {
        return buzType;
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }

    /**
     * Boxed Integer, so besides 0 (not deleted) and 1 (deleted) it reads null when never set, and
     * unboxing it then throws NullPointerException.
     */
    public Integer getDeleteByBank() {
        return deleteByBank;
    }

    public void setDeleteByBank(Integer deleteByBank) {
        this.deleteByBank = deleteByBank;
    }

    /**
     * elecReceiptNo and elecReceiptAddr share one description but are separate fields, each set on
     * its own.
     */
    public String getElecReceiptNo() {
        return elecReceiptNo;
    }

    public void setElecReceiptNo(String elecReceiptNo) {
        this.elecReceiptNo = elecReceiptNo;
    }

    public String getElecReceiptAddr() {
        return elecReceiptAddr;
    }

    public void setElecReceiptAddr(String elecReceiptAddr) {
        this.elecReceiptAddr = elecReceiptAddr;
    }

    /**
     * Nothing in this class fills in the create and update audit fields or stamps their times, so
     * they stay null unless set.
     */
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

    /**
     * dataVersion is a boxed Integer that this class never increments, so any versioning rests on
     * whoever sets it.
     */
    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * dataStatus has no set of allowed values enforced here.
     */
    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    /**
     * sendBankSeqNo is a String, so leading zeros in a sequence number survive unchanged.
     */
    public String getSendBankSeqNo() {
        return sendBankSeqNo;
    }

    public void setSendBankSeqNo(String sendBankSeqNo) {
        this.sendBankSeqNo = sendBankSeqNo;
    }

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

    /**
     * toutfo is a String with no check on its value.
     */
    public String getToutfo() {
        return toutfo;
    }

    public void setToutfo(String toutfo) {
        this.toutfo = toutfo;
    }

    /**
     * Builds the text by plain concatenation, so a null field prints as null, and a quoted one as
     * id='null'; beginTransTime and endTransTime are left out.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes while numeric ones are not, giving for
        // example transAmount=-100.0 next to id='42'.
        return "AgreementDepositTransInfo{" +
                "id='" + id + '\'' +
                ", accountId='" + accountId + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", accountName='" + accountName + '\'' +
                ", branchName='" + branchName + '\'' +
                ", transInfoNo='" + transInfoNo + '\'' +
                ", bankType='" + bankType + '\'' +
                ", currencyType='" + currencyType + '\'' +
                ", transAmount=" + transAmount +
                ", transBalance=" + transBalance +
                ", transDirection=" + transDirection +
                ", oppAccountNo='" + oppAccountNo + '\'' +
                ", oppAccountName='" + oppAccountName + '\'' +
                ", oppBankName='" + oppBankName + '\'' +
                ", oppBankAddr='" + oppBankAddr + '\'' +
                ", transType='" + transType + '\'' +
                ", transTime='" + transTime + '\'' +
                ", valueDate='" + valueDate + '\'' +
                ", memo='" + memo + '\'' +
                ", useInfo='" + useInfo + '\'' +
                ", remark='" + remark + '\'' +
                ", buzType='" + buzType + '\'' +
                ", deleteByBank=" + deleteByBank +
                ", elecReceiptNo='" + elecReceiptNo + '\'' +
                ", elecReceiptAddr='" + elecReceiptAddr + '\'' +
                ", createByCode='" + createByCode + '\'' +
                ", createByName='" + createByName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateByCode='" + updateByCode + '\'' +
                ", updateByName='" + updateByName + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", dataVersion=" + dataVersion +
                ", dataStatus=" + dataStatus +
                ", sendBankSeqNo='" + sendBankSeqNo + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", bankTransNo='" + bankTransNo + '\'' +
                ", bankTransDetailNo='" + bankTransDetailNo + '\'' +
                ", toutfo='" + toutfo + '\'' +
                '}';
    }
}
