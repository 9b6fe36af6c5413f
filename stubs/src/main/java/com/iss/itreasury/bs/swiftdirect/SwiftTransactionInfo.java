// Stand-in for the bank-connection library: com.iss.itreasury.bs.swiftdirect.SwiftTransactionInfo (a SWIFT transfer request).
package com.iss.itreasury.bs.swiftdirect;

import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.constant.CurrencyType;
import java.util.List;

public class SwiftTransactionInfo {
    private CurrencyType currType;
    private CurrencyType payAccNoCurrType;
    private CurrencyType recAccCurrType;
    private CurrencyType chargeAcctCurrType;
    private SwiftChargeBearer chargeBearer;
    private SwiftServiceLevel serviceLevel;
    private SwiftInstructionPriority instructionPriority;
    private SwiftPmtMtd pmtMtd;
    private SwiftBusType busType;
    private SwiftPayType payType;
    private SwiftAccountType recAccountType;
    private List<SwiftInstrForCdtrAgt> instrForCdtrAgt;
    private TransactionKeyOfBank transactionKeyOfBank;
    private Double payAmount;
    private String payAccNoIBAN;
    private String recAccNoIBAN;
    private String bookingDate;
    private String chargeAcctName;
    private String chargeAcctNoIBAN;
    private String payCityName;
    private String payProvinceName;
    private String recAddrLine;
    private String sysIoFlg;
    private String chargeAcctNo;
    private String intermediaryAgent1AccNo;
    private String intermediaryAgent1Name;
    private String intermediaryAgent1BIC;
    private String payAccName;
    private String payAccNo;
    private String payAddress;
    private String payBranchBIC;
    private String payBranchName;
    private String payClrSysMmbId;
    private String payCountry;
    private String payCountryISO3;
    private String recAccName;
    private String recAccNo;
    private String recBranchBIC;
    private String recBranchCode;
    private String recBranchName;
    private String recCountry;
    private String recCountryISO3;
    private String ustrd;

    public CurrencyType getCurrType() {
        return currType;
    }

    public void setCurrType(CurrencyType currType) {
        this.currType = currType;
    }

    public CurrencyType getPayAccNoCurrType() {
        return payAccNoCurrType;
    }

    public void setPayAccNoCurrType(CurrencyType payAccNoCurrType) {
        this.payAccNoCurrType = payAccNoCurrType;
    }

    public CurrencyType getRecAccCurrType() {
        return recAccCurrType;
    }

    public void setRecAccCurrType(CurrencyType recAccCurrType) {
        this.recAccCurrType = recAccCurrType;
    }

    public CurrencyType getChargeAcctCurrType() {
        return chargeAcctCurrType;
    }

    public void setChargeAcctCurrType(CurrencyType chargeAcctCurrType) {
        this.chargeAcctCurrType = chargeAcctCurrType;
    }

    public SwiftChargeBearer getChargeBearer() {
        return chargeBearer;
    }

    public void setChargeBearer(SwiftChargeBearer chargeBearer) {
        this.chargeBearer = chargeBearer;
    }

    public SwiftServiceLevel getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(SwiftServiceLevel serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public SwiftInstructionPriority getInstructionPriority() {
        return instructionPriority;
    }

    public void setInstructionPriority(SwiftInstructionPriority instructionPriority) {
        this.instructionPriority = instructionPriority;
    }

    public SwiftPmtMtd getPmtMtd() {
        return pmtMtd;
    }

    public void setPmtMtd(SwiftPmtMtd pmtMtd) {
        this.pmtMtd = pmtMtd;
    }

    public SwiftBusType getBusType() {
        return busType;
    }

    public void setBusType(SwiftBusType busType) {
        this.busType = busType;
    }

    public SwiftPayType getPayType() {
        return payType;
    }

    public void setPayType(SwiftPayType payType) {
        this.payType = payType;
    }

    public SwiftAccountType getRecAccountType() {
        return recAccountType;
    }

    public void setRecAccountType(SwiftAccountType recAccountType) {
        this.recAccountType = recAccountType;
    }

    public List<SwiftInstrForCdtrAgt> getInstrForCdtrAgt() {
        return instrForCdtrAgt;
    }

    public void setInstrForCdtrAgt(List<SwiftInstrForCdtrAgt> instrForCdtrAgt) {
        this.instrForCdtrAgt = instrForCdtrAgt;
    }

    public TransactionKeyOfBank getTransactionKeyOfBank() {
        return transactionKeyOfBank;
    }

    public void setTransactionKeyOfBank(TransactionKeyOfBank transactionKeyOfBank) {
        this.transactionKeyOfBank = transactionKeyOfBank;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayAccNoIBAN() {
        return payAccNoIBAN;
    }

    public void setPayAccNoIBAN(String payAccNoIBAN) {
        this.payAccNoIBAN = payAccNoIBAN;
    }

    public String getRecAccNoIBAN() {
        return recAccNoIBAN;
    }

    public void setRecAccNoIBAN(String recAccNoIBAN) {
        this.recAccNoIBAN = recAccNoIBAN;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getChargeAcctName() {
        return chargeAcctName;
    }

    public void setChargeAcctName(String chargeAcctName) {
        this.chargeAcctName = chargeAcctName;
    }

    public String getChargeAcctNoIBAN() {
        return chargeAcctNoIBAN;
    }

    public void setChargeAcctNoIBAN(String chargeAcctNoIBAN) {
        this.chargeAcctNoIBAN = chargeAcctNoIBAN;
    }

    public String getPayCityName() {
        return payCityName;
    }

    public void setPayCityName(String payCityName) {
        this.payCityName = payCityName;
    }

    public String getPayProvinceName() {
        return payProvinceName;
    }

    public void setPayProvinceName(String payProvinceName) {
        this.payProvinceName = payProvinceName;
    }

    public String getRecAddrLine() {
        return recAddrLine;
    }

    public void setRecAddrLine(String recAddrLine) {
        this.recAddrLine = recAddrLine;
    }

    public String getSysIoFlg() {
        return sysIoFlg;
    }

    public void setSysIoFlg(String sysIoFlg) {
        this.sysIoFlg = sysIoFlg;
    }

    public String getChargeAcctNo() {
        return chargeAcctNo;
    }

    public void setChargeAcctNo(String chargeAcctNo) {
        this.chargeAcctNo = chargeAcctNo;
    }

    public String getIntermediaryAgent1AccNo() {
        return intermediaryAgent1AccNo;
    }

    public void setIntermediaryAgent1AccNo(String intermediaryAgent1AccNo) {
        this.intermediaryAgent1AccNo = intermediaryAgent1AccNo;
    }

    public String getIntermediaryAgent1Name() {
        return intermediaryAgent1Name;
    }

    public void setIntermediaryAgent1Name(String intermediaryAgent1Name) {
        this.intermediaryAgent1Name = intermediaryAgent1Name;
    }

    public String getIntermediaryAgent1BIC() {
        return intermediaryAgent1BIC;
    }

    public void setIntermediaryAgent1BIC(String intermediaryAgent1BIC) {
        this.intermediaryAgent1BIC = intermediaryAgent1BIC;
    }

    public String getPayAccName() {
        return payAccName;
    }

    public void setPayAccName(String payAccName) {
        this.payAccName = payAccName;
    }

    public String getPayAccNo() {
        return payAccNo;
    }

    public void setPayAccNo(String payAccNo) {
        this.payAccNo = payAccNo;
    }

    public String getPayAddress() {
        return payAddress;
    }

    public void setPayAddress(String payAddress) {
        this.payAddress = payAddress;
    }

    public String getPayBranchBIC() {
        return payBranchBIC;
    }

    public void setPayBranchBIC(String payBranchBIC) {
        this.payBranchBIC = payBranchBIC;
    }

    public String getPayBranchName() {
        return payBranchName;
    }

    public void setPayBranchName(String payBranchName) {
        this.payBranchName = payBranchName;
    }

    public String getPayClrSysMmbId() {
        return payClrSysMmbId;
    }

    public void setPayClrSysMmbId(String payClrSysMmbId) {
        this.payClrSysMmbId = payClrSysMmbId;
    }

    public String getPayCountry() {
        return payCountry;
    }

    public void setPayCountry(String payCountry) {
        this.payCountry = payCountry;
    }

    public String getPayCountryISO3() {
        return payCountryISO3;
    }

    public void setPayCountryISO3(String payCountryISO3) {
        this.payCountryISO3 = payCountryISO3;
    }

    public String getRecAccName() {
        return recAccName;
    }

    public void setRecAccName(String recAccName) {
        this.recAccName = recAccName;
    }

    public String getRecAccNo() {
        return recAccNo;
    }

    public void setRecAccNo(String recAccNo) {
        this.recAccNo = recAccNo;
    }

    public String getRecBranchBIC() {
        return recBranchBIC;
    }

    public void setRecBranchBIC(String recBranchBIC) {
        this.recBranchBIC = recBranchBIC;
    }

    public String getRecBranchCode() {
        return recBranchCode;
    }

    public void setRecBranchCode(String recBranchCode) {
        this.recBranchCode = recBranchCode;
    }

    public String getRecBranchName() {
        return recBranchName;
    }

    public void setRecBranchName(String recBranchName) {
        this.recBranchName = recBranchName;
    }

    public String getRecCountry() {
        return recCountry;
    }

    public void setRecCountry(String recCountry) {
        this.recCountry = recCountry;
    }

    public String getRecCountryISO3() {
        return recCountryISO3;
    }

    public void setRecCountryISO3(String recCountryISO3) {
        this.recCountryISO3 = recCountryISO3;
    }

    public String getUstrd() {
        return ustrd;
    }

    public void setUstrd(String ustrd) {
        this.ustrd = ustrd;
    }
}
