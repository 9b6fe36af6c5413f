/*
 * Carries one bank-answered transaction as a mutable JavaBean. It holds account and counterparty
 * identity, amount and balance, several bank-side reference numbers, free text, seven reserved
 * string slots and two raw maps. Getters hand back the stored field and setters overwrite it with
 * no checks, so every field is null until set. It is Serializable with no declared
 * serialVersionUID, so changing the field list changes the computed serial identity.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A transaction answered by the bank for one account.
 */
public class AcctTransInfoBO implements Serializable {

    /**
     * Account this transaction was answered for; accountName and currencyNo beside it are set
     * separately and not checked against it.
     */
    private String accountNo;

    private String accountName;

    private String currencyNo;

    /**
     * Boxed Double that stays null until set; unboxing an unset value throws NullPointerException.
     */
    private Double amount;

    /**
     * Independent of amount; no setter derives one from the other.
     */
    private Double balance;

    private String oppositeAccountNo;

    private String oppositeAccountName;

    /**
     * One of several bank-side identifiers, alongside bankSeqNo, bankDetailNo and
     * bookSerialNumber; none is derived from another here, so each must be set on its own.
     */
    private String transnoOfBank;

    /**
     * Set separately from currencyNo; nothing keeps the name and the number in step.
     */
    private String currencyName;

    private String branchName;

    private String checkNo;

    private String checkType;

    private String comment;

    /**
     * Integer code with no meanings fixed in this class; null until set.
     */
    private Integer direction;

    /**
     * String link to an instruction; nothing here checks that it names an existing one.
     */
    private String instructionNo;

    private String memo;

    /**
     * Pairs with oppositeAccountNo and oppositeAccountName, but each of the three is set on its
     * own and may be null.
     */
    private String oppositeBranchName;

    /**
     * First of seven reserved String slots, segReserved1 to segReserved7, with no meaning fixed by
     * this class; they are stored and returned as given.
     */
    private String segReserved1;

    private String segReserved2;

    private String segReserved3;

    private String segReserved4;

    private String segReserved5;

    private String segReserved6;

    private String segReserved7;

    /**
     * Time kept as text, so no format is parsed or checked, and ordering by it is string order.
     */
    private String transTime;

    private String useInfo;

    private String bankSeqNo;

    private String bankDetailNo;

    private String transactionType;

    /**
     * Raw HashMap, so keys and values are plain Object and readers must cast them. For the bean to
     * serialize, every entry must itself be Serializable, or NotSerializableException is thrown.
     */
    private HashMap reqHap;

    /**
     * The same raw-map rules as reqHap apply.
     */
    private HashMap resHap;

    /**
     * String stored and returned as given, with no format checked by this class.
     */
    private String toutfo;

    private String noteNo;

    /**
     * Code kept as text; no list of allowed values lives here.
     */
    private String transAnalysisCode;

    /**
     * Kept as a String identifier; no format or link is checked here.
     */
    private String processInstanceNo;

    private String bookSerialNumber;

    private String oppAccAttachInfo;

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

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getOppositeAccountNo() {
        return oppositeAccountNo;
    }

    public void setOppositeAccountNo(String oppositeAccountNo) {
        this.oppositeAccountNo = oppositeAccountNo;
    }

    public String getOppositeAccountName() {
        return oppositeAccountName;
    }

    public void setOppositeAccountName(String oppositeAccountName) {
        this.oppositeAccountName = oppositeAccountName;
    }

    public String getTransnoOfBank() {
        return transnoOfBank;
    }

    public void setTransnoOfBank(String transnoOfBank) {
        this.transnoOfBank = transnoOfBank;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getInstructionNo() {
        return instructionNo;
    }

    public void setInstructionNo(String instructionNo) {
        this.instructionNo = instructionNo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOppositeBranchName() {
        return oppositeBranchName;
    }

    public void setOppositeBranchName(String oppositeBranchName) {
        this.oppositeBranchName = oppositeBranchName;
    }

    public String getSegReserved1() {
        return segReserved1;
    }

    public void setSegReserved1(String segReserved1) {
        this.segReserved1 = segReserved1;
    }

    public String getSegReserved2() {
        return segReserved2;
    }

    public void setSegReserved2(String segReserved2) {
        this.segReserved2 = segReserved2;
    }

    public String getSegReserved3() {
        return segReserved3;
    }

    public void setSegReserved3(String segReserved3) {
        this.segReserved3 = segReserved3;
    }

    public String getSegReserved4() {
        return segReserved4;
    }

    public void setSegReserved4(String segReserved4) {
        this.segReserved4 = segReserved4;
    }

    public String getSegReserved5() {
        return segReserved5;
    }

    public void setSegReserved5(String segReserved5) {
        this.segReserved5 = segReserved5;
    }

    public String getSegReserved6() {
        return segReserved6;
    }

    public void setSegReserved6(String segReserved6) {
        this.segReserved6 = segReserved6;
    }

    public String getSegReserved7() {
        return segReserved7;
    }

    public void setSegReserved7(String segReserved7) {
        this.segReserved7 = segReserved7;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getUseInfo() {
        return useInfo;
    }

    public void setUseInfo(String useInfo) {
        this.useInfo = useInfo;
    }

    public String getBankSeqNo() {
        return bankSeqNo;
    }

    public void setBankSeqNo(String bankSeqNo) {
        this.bankSeqNo = bankSeqNo;
    }

    public String getBankDetailNo() {
        return bankDetailNo;
    }

    public void setBankDetailNo(String bankDetailNo) {
        this.bankDetailNo = bankDetailNo;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it show up in this
     * object.
     */
    public HashMap getReqHap() {
        return reqHap;
    }

    /**
     * Stores the caller's map by reference, so later changes to that map reach this object; null
     * is accepted.
     */
    public void setReqHap(HashMap reqHap) {
        this.reqHap = reqHap;
    }

    /**
     * Hands back the stored response map itself, so edits made through it change this object.
     */
    public HashMap getResHap() {
        return resHap;
    }

    public void setResHap(HashMap resHap) {
        this.resHap = resHap;
    }

    public String getToutfo() {
        return toutfo;
    }

    public void setToutfo(String toutfo) {
        this.toutfo = toutfo;
    }

    public String getNoteNo() {
        return noteNo;
    }

    public void setNoteNo(String noteNo) {
        this.noteNo = noteNo;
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
}
