// Stand-in for the bank-connection library: com.iss.itreasury.bs.AccountTransactionInfo (a transaction line).
package com.iss.itreasury.bs;

import com.iss.itreasury.bs.constant.CurrencyType;
import com.iss.itreasury.bs.constant.Direction;
import java.util.Date;
import java.util.HashMap;

public class AccountTransactionInfo {
    private String abstractText;
    private String accountName;
    private String accountNo;
    private String bankDetailNo;
    private String bankSeqNo;
    private String bookSerialNumber;
    private String branchName;
    private String checkNo;
    private String checkType;
    private String comment;
    private String identity;
    private String instructionNo;
    private String noteNo;
    private String oppAccAttachInfo;
    private String oppositeAccountName;
    private String oppositeAccountNo;
    private String oppositeBranchName;
    private String reqnbr;
    private String segReserved1;
    private String segReserved2;
    private String segReserved3;
    private String segReserved4;
    private String segReserved5;
    private String segReserved6;
    private String segReserved7;
    private String toutfo;
    private String transAnalysisCode;
    private String transactionType;
    private String useInfo;
    private String currencyNo;
    private HashMap reqHap;
    private HashMap resHap;
    private double amount;
    private double balance;
    private Date transactionTime;
    private Direction direction;
    private CurrencyType currencyType;

    public String getAbstract() {
        return abstractText;
    }

    public void setAbstract(String abstractText) {
        this.abstractText = abstractText;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankDetailNo() {
        return bankDetailNo;
    }

    public void setBankDetailNo(String bankDetailNo) {
        this.bankDetailNo = bankDetailNo;
    }

    public String getBankSeqNo() {
        return bankSeqNo;
    }

    public void setBankSeqNo(String bankSeqNo) {
        this.bankSeqNo = bankSeqNo;
    }

    public String getBookSerialNumber() {
        return bookSerialNumber;
    }

    public void setBookSerialNumber(String bookSerialNumber) {
        this.bookSerialNumber = bookSerialNumber;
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

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getInstructionNo() {
        return instructionNo;
    }

    public void setInstructionNo(String instructionNo) {
        this.instructionNo = instructionNo;
    }

    public String getNoteNo() {
        return noteNo;
    }

    public void setNoteNo(String noteNo) {
        this.noteNo = noteNo;
    }

    public String getOppAccAttachInfo() {
        return oppAccAttachInfo;
    }

    public void setOppAccAttachInfo(String oppAccAttachInfo) {
        this.oppAccAttachInfo = oppAccAttachInfo;
    }

    public String getOppositeAccountName() {
        return oppositeAccountName;
    }

    public void setOppositeAccountName(String oppositeAccountName) {
        this.oppositeAccountName = oppositeAccountName;
    }

    public String getOppositeAccountNo() {
        return oppositeAccountNo;
    }

    public void setOppositeAccountNo(String oppositeAccountNo) {
        this.oppositeAccountNo = oppositeAccountNo;
    }

    public String getOppositeBranchName() {
        return oppositeBranchName;
    }

    public void setOppositeBranchName(String oppositeBranchName) {
        this.oppositeBranchName = oppositeBranchName;
    }

    public String getReqnbr() {
        return reqnbr;
    }

    public void setReqnbr(String reqnbr) {
        this.reqnbr = reqnbr;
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

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getUseInfo() {
        return useInfo;
    }

    public void setUseInfo(String useInfo) {
        this.useInfo = useInfo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public HashMap getReqHap() {
        return reqHap;
    }

    public void setReqHap(HashMap reqHap) {
        this.reqHap = reqHap;
    }

    public HashMap getResHap() {
        return resHap;
    }

    public void setResHap(HashMap resHap) {
        this.resHap = resHap;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public Date getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(Date transactionTime) {
        this.transactionTime = transactionTime;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
    }
}
