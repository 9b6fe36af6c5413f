// Stand-in for the bank-connection library: com.iss.itreasury.bs.TransactionInfo (a transfer request).
package com.iss.itreasury.bs;

import com.iss.itreasury.bs.constant.AccountType;
import com.iss.itreasury.bs.constant.CurrencyType;
import com.iss.itreasury.bs.constant.PriorityType;
import com.iss.itreasury.bs.constant.SettlementChannel;
import com.iss.itreasury.bs.constant.ToAcctSettleMode;
import java.util.HashMap;
import org.springframework.beans.BeanUtils;

public class TransactionInfo {
    private String abstractText;
    private String batchNo;
    private String orderNo;
    private String payAccountNo;
    private String payAccountName;
    private String payAreaNameOfProvince;
    private String payAreaNameOfCity;
    private String payBranchName;
    private String payBranchCode;
    private String payBranchUniteCode;
    private String receiveAccountNo;
    private String receiveAccountName;
    private String receiveBranchName;
    private String receiveAreaNameOfProvince;
    private String receiveAreaNameOfCity;
    private String recBranchCode;
    private String recBranchUniteCode;
    private String currencyNo;
    private String visaType;
    private String segReserved1;
    private String comment;
    private String submiterLogNo;
    private String payMethod;
    private String custNo;
    private String custName;
    private String gatherType;
    private String payDir;
    private String bookingDate;
    private String bankCode;
    private String bizType;
    private String bizDocketNo;
    private String confirm;
    private String confirmTime;
    private String payCorpCode;
    private String signatureInformation;
    private double amount;
    private Boolean isSameBank;
    private Boolean isReimburse;
    private CurrencyType currencyType;
    private PriorityType priorityType;
    private AccountType payAccountType;
    private ToAcctSettleMode toAccountItemMode;
    private SettlementChannel settlementChannel;
    private HashMap reqHap;

    public TransactionInfo() {
    }

    /** A copy of every property of the given transfer. */
    public TransactionInfo(TransactionInfo source) {
        BeanUtils.copyProperties(source, this);
    }

    public String getAbstract() {
        return abstractText;
    }

    public void setAbstract(String abstractText) {
        this.abstractText = abstractText;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayAccountNo() {
        return payAccountNo;
    }

    public void setPayAccountNo(String payAccountNo) {
        this.payAccountNo = payAccountNo;
    }

    public String getPayAccountName() {
        return payAccountName;
    }

    public void setPayAccountName(String payAccountName) {
        this.payAccountName = payAccountName;
    }

    public String getPayAreaNameOfProvince() {
        return payAreaNameOfProvince;
    }

    public void setPayAreaNameOfProvince(String payAreaNameOfProvince) {
        this.payAreaNameOfProvince = payAreaNameOfProvince;
    }

    public String getPayAreaNameOfCity() {
        return payAreaNameOfCity;
    }

    public void setPayAreaNameOfCity(String payAreaNameOfCity) {
        this.payAreaNameOfCity = payAreaNameOfCity;
    }

    public String getPayBranchName() {
        return payBranchName;
    }

    public void setPayBranchName(String payBranchName) {
        this.payBranchName = payBranchName;
    }

    public String getPayBranchCode() {
        return payBranchCode;
    }

    public void setPayBranchCode(String payBranchCode) {
        this.payBranchCode = payBranchCode;
    }

    public String getPayBranchUniteCode() {
        return payBranchUniteCode;
    }

    public void setPayBranchUniteCode(String payBranchUniteCode) {
        this.payBranchUniteCode = payBranchUniteCode;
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

    public String getRecBranchCode() {
        return recBranchCode;
    }

    public void setRecBranchCode(String recBranchCode) {
        this.recBranchCode = recBranchCode;
    }

    public String getRecBranchUniteCode() {
        return recBranchUniteCode;
    }

    public void setRecBranchUniteCode(String recBranchUniteCode) {
        this.recBranchUniteCode = recBranchUniteCode;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getVisaType() {
        return visaType;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }

    public String getSegReserved1() {
        return segReserved1;
    }

    public void setSegReserved1(String segReserved1) {
        this.segReserved1 = segReserved1;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSubmiterLogNo() {
        return submiterLogNo;
    }

    public void setSubmiterLogNo(String submiterLogNo) {
        this.submiterLogNo = submiterLogNo;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getGatherType() {
        return gatherType;
    }

    public void setGatherType(String gatherType) {
        this.gatherType = gatherType;
    }

    public String getPayDir() {
        return payDir;
    }

    public void setPayDir(String payDir) {
        this.payDir = payDir;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizDocketNo() {
        return bizDocketNo;
    }

    public void setBizDocketNo(String bizDocketNo) {
        this.bizDocketNo = bizDocketNo;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getPayCorpCode() {
        return payCorpCode;
    }

    public void setPayCorpCode(String payCorpCode) {
        this.payCorpCode = payCorpCode;
    }

    public String getSignatureInformation() {
        return signatureInformation;
    }

    public void setSignatureInformation(String signatureInformation) {
        this.signatureInformation = signatureInformation;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Boolean getIsSameBank() {
        return isSameBank;
    }

    public void setIsSameBank(Boolean isSameBank) {
        this.isSameBank = isSameBank;
    }

    public Boolean getIsReimburse() {
        return isReimburse;
    }

    public void setIsReimburse(Boolean isReimburse) {
        this.isReimburse = isReimburse;
    }

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
    }

    public PriorityType getPriorityType() {
        return priorityType;
    }

    public void setPriorityType(PriorityType priorityType) {
        this.priorityType = priorityType;
    }

    public AccountType getPayAccountType() {
        return payAccountType;
    }

    public void setPayAccountType(AccountType payAccountType) {
        this.payAccountType = payAccountType;
    }

    public ToAcctSettleMode getToAccountItemMode() {
        return toAccountItemMode;
    }

    public void setToAccountItemMode(ToAcctSettleMode toAccountItemMode) {
        this.toAccountItemMode = toAccountItemMode;
    }

    public SettlementChannel getSettlementChannel() {
        return settlementChannel;
    }

    public void setSettlementChannel(SettlementChannel settlementChannel) {
        this.settlementChannel = settlementChannel;
    }

    public HashMap getReqHap() {
        return reqHap;
    }

    public void setReqHap(HashMap reqHap) {
        this.reqHap = reqHap;
    }
}
