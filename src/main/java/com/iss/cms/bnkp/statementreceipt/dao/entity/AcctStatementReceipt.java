/*
 * Holds one account statement receipt row as a mutable bean: bank, account, currency and
 * organisation codes with their names, a statement number and status, send flags, period and date
 * strings, four transaction number segments, the bank's response code, description and reminder
 * text, account category and balance, and audit columns. Every field is private with a plain
 * getter and setter, so values go in and come out unchanged and nothing is checked, defaulted or
 * derived. It extends BaseEntity and implements Serializable. Besides single values it holds an
 * Integer array and a String list, whose accessors pass the stored objects themselves rather than
 * copies.
 */
package com.iss.cms.bnkp.statementreceipt.dao.entity;

import java.util.List;
import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 账户对账单回执
 */
public class AcctStatementReceipt extends BaseEntity implements Serializable {

    /**
     * Identifier kept as text; the setter accepts null or any string, and this class does not
     * enforce uniqueness.
     */
    private String id;

    private String bankType;

    /**
     * Each code and name pair here, such as bankType with bankTypeName or currencyCode with
     * currencyName, is set separately; nothing keeps a name in step with its code.
     */
    private String bankTypeName;

    private String acctId;

    private String acctNo;

    private String acctName;

    private String currencyCode;

    private String currencyName;

    private String statementNo;

    /**
     * Boxed Integer, so an unset status reads as null; unboxing it to an int, for example
     * comparing it with an int literal, throws NullPointerException.
     */
    private Integer statementStatus;

    /**
     * Also a boxed Integer; the setter accepts any value, including null, with no range check.
     */
    private Integer sendFlag;

    private String fsCode;

    private String orgId;

    private String orgCode;

    private String orgName;

    /**
     * statementTime, statementTimeStart and statementTimeEnd are three independent Strings.
     * Neither bound is derived from statementTime, and no order between start and end is checked.
     */
    private String statementTime;

    private String statementTimeStart;

    private String statementTimeEnd;

    private String period;

    /**
     * Dates are plain text with no parsing, so a begin date later than the end date, or one in any
     * format, is accepted as is.
     */
    private String beginDate;

    private String endDate;

    private String clientNo;

    /**
     * serialNumber, barcodeNo, accountNoSeq, batchNo and pageSequenceNo share their names and
     * String type with QueryWaitStatementReceiptResponseBO, so copying by property name from that
     * class fills these five.
     */
    private String serialNumber;

    private String barcodeNo;

    private String accountNoSeq;

    private String batchNo;

    private String pageSequenceNo;

    /**
     * The four segment fields are stored apart; this class never joins them, so combining them
     * into one transaction number is left to callers.
     */
    private String transactionNoSegOne;

    private String transactionNoSegTwo;

    private String transactionNoSegThree;

    private String transactionNoSegFour;

    /**
     * The bank's response code and its description are set independently, so a code can be present
     * while the description is null, or the reverse.
     */
    private String respStatusCodeOfBank;

    private String respStatusDescOfBank;

    private String bankRemind;

    /**
     * Boxed Integer; null means unset, and unboxing a null value throws NullPointerException.
     */
    private Integer directType;

    private String acctCategoryCode;

    private String acctCategoryName;

    /**
     * The open date is text and is not compared with beginDate or endDate by this class.
     */
    private String acctOpenDate;

    private String cooperativeFinancNetCode;

    private String cooperativeFinancNetName;

    /**
     * Kept as a String, so no numeric scale or rounding is applied; arithmetic needs an explicit
     * conversion, which throws on non-numeric text.
     */
    private String acctBalance;

    /**
     * Holds several status values in one array, unlike the single statementStatus; null, empty and
     * duplicate entries are all accepted.
     */
    private Integer[] queryStatementStatus;

    /**
     * An Integer kept apart from sendFlag; setting one never changes the other, so any agreement
     * between them is up to callers.
     */
    private Integer dbSendFlag;

    /**
     * A list of Strings held by reference; null and an empty list are both accepted and no entries
     * are checked.
     */
    private List<String> bankAccountDataAuth;

    private String createByCode;

    private String createByName;

    /**
     * Create and update times are Strings, so this class applies no time zone or format to them.
     */
    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    /**
     * A nullable Integer; the setter enforces no allowed values.
     */
    private Integer dataStatus;

    /**
     * Stored as given; nothing here increments the version or compares it with an earlier one.
     */
    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getStatementNo() {
        return statementNo;
    }

    public void setStatementNo(String statementNo) {
        this.statementNo = statementNo;
    }

    public Integer getStatementStatus() {
        return statementStatus;
    }

    public void setStatementStatus(Integer statementStatus) {
        this.statementStatus = statementStatus;
    }

    public Integer getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(Integer sendFlag) {
        this.sendFlag = sendFlag;
    }

    public String getFsCode() {
        return fsCode;
    }

    public void setFsCode(String fsCode) {
        this.fsCode = fsCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public String getStatementTime() {
        return statementTime;
    }

    public void setStatementTime(String statementTime) {
        this.statementTime = statementTime;
    }

    public String getStatementTimeStart() {
        return statementTimeStart;
    }

    public void setStatementTimeStart(String statementTimeStart) {
        this.statementTimeStart = statementTimeStart;
    }

    public String getStatementTimeEnd() {
        return statementTimeEnd;
    }

    public void setStatementTimeEnd(String statementTimeEnd) {
        this.statementTimeEnd = statementTimeEnd;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getClientNo() {
        return clientNo;
    }

    public void setClientNo(String clientNo) {
        this.clientNo = clientNo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getBarcodeNo() {
        return barcodeNo;
    }

    public void setBarcodeNo(String barcodeNo) {
        this.barcodeNo = barcodeNo;
    }

    public String getAccountNoSeq() {
        return accountNoSeq;
    }

    public void setAccountNoSeq(String accountNoSeq) {
        this.accountNoSeq = accountNoSeq;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getPageSequenceNo() {
        return pageSequenceNo;
    }

    public void setPageSequenceNo(String pageSequenceNo) {
        this.pageSequenceNo = pageSequenceNo;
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

    public Integer getDirectType() {
        return directType;
    }

    public void setDirectType(Integer directType) {
        this.directType = directType;
    }

    public String getAcctCategoryCode() {
        return acctCategoryCode;
    }

    public void setAcctCategoryCode(String acctCategoryCode) {
        this.acctCategoryCode = acctCategoryCode;
    }

    public String getAcctCategoryName() {
        return acctCategoryName;
    }

    public void setAcctCategoryName(String acctCategoryName) {
        this.acctCategoryName = acctCategoryName;
    }

    public String getAcctOpenDate() {
        return acctOpenDate;
    }

    public void setAcctOpenDate(String acctOpenDate) {
        this.acctOpenDate = acctOpenDate;
    }

    public String getCooperativeFinancNetCode() {
        return cooperativeFinancNetCode;
    }

    public void setCooperativeFinancNetCode(String cooperativeFinancNetCode) {
        this.cooperativeFinancNetCode = cooperativeFinancNetCode;
    }

    public String getCooperativeFinancNetName() {
        return cooperativeFinancNetName;
    }

    public void setCooperativeFinancNetName(String cooperativeFinancNetName) {
        this.cooperativeFinancNetName = cooperativeFinancNetName;
    }

    public String getAcctBalance() {
        return acctBalance;
    }

    public void setAcctBalance(String acctBalance) {
        this.acctBalance = acctBalance;
    }

    /**
     * Returns the stored array itself, not a copy, so setting an element through the result
     * changes this object.
     */
    public Integer[] getQueryStatementStatus() {
        return queryStatementStatus;
    }

    /**
     * Keeps the caller's array reference; later writes to that array by the caller show through
     * this getter.
     */
    public void setQueryStatementStatus(Integer[] queryStatementStatus) {
        this.queryStatementStatus = queryStatementStatus;
    }

    public Integer getDbSendFlag() {
        return dbSendFlag;
    }

    public void setDbSendFlag(Integer dbSendFlag) {
        this.dbSendFlag = dbSendFlag;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * object's list.
     */
    public List<String> getBankAccountDataAuth() {
        return bankAccountDataAuth;
    }

    /**
     * Stores the caller's list reference without copying; a null argument is kept as null.
     */
    public void setBankAccountDataAuth(List<String> bankAccountDataAuth) {
        this.bankAccountDataAuth = bankAccountDataAuth;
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
}
