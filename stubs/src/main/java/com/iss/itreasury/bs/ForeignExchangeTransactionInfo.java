// Stand-in for the bank-connection library: com.iss.itreasury.bs.ForeignExchangeTransactionInfo (a cross-border / FX transfer request).
package com.iss.itreasury.bs;

import com.iss.itreasury.bs.constant.CertificatesTypes;
import com.iss.itreasury.bs.constant.CurrencyType;
import com.iss.itreasury.bs.constant.ExchangeTransType;
import com.iss.itreasury.bs.constant.ExchangeVirementConstant;
import com.iss.itreasury.bs.constant.ForeignType;
import com.iss.itreasury.bs.constant.LiquidationPath;
import com.iss.itreasury.bs.constant.PayPerporty;
import com.iss.itreasury.bs.constant.PayType;
import com.iss.itreasury.bs.constant.PayeeType;
import com.iss.itreasury.bs.constant.RecAccNoType;
import com.iss.itreasury.bs.constant.SOATransType;
import java.util.Date;

public class ForeignExchangeTransactionInfo extends TransactionInfo {
    private CertificatesTypes certTypes;
    private PayPerporty payPerporty;
    private PayType payTypes;
    private PayeeType payeeType;
    private RecAccNoType recAccNoType;
    private SOATransType soaTransType;
    private LiquidationPath liquidationPath;
    private ForeignType newTerritory;
    private ExchangeVirementConstant.ExchangeVirementType exchangeType;
    private ExchangeVirementConstant.ExchangePayType payType;
    private ExchangeVirementConstant.ExchangeFeeMode feeMode;
    private ExchangeTransType exType;
    private CurrencyType payAccountCurrencyType;
    private CurrencyType receiveAccountCurrencyType;
    private Date authExpiryDt;
    private Date executeDate;
    private String fileName;
    private String advanceGateDate;
    private String advancePayRate;
    private String busTypeDetail;
    private String checkDay;
    private String contractRate;
    private String cusref;
    private String serviceTradeCode;
    private String validateCode;
    private String chargeCountryCode;
    private String payChargeAccountNo;
    private String payChargeAccountCurrencyNo;
    private String m_clType;
    private String applyCaseNo;
    private String bankCodeType;
    private String buyAcno;
    private String buyCurrency;
    private String currenAcno;
    private String currenCurrency;
    private String iBnkNmAdr;
    private String inquiryNumber;
    private String intrBkAcNo;
    private String intrBkName;
    private String middleBankBic;
    private String payAreaNameOfStreet;
    private String payBankAdr;
    private String payBranchBIC;
    private String payCountryCode;
    private String payeePhone;
    private String recAreaNameOfStreet;
    private String receiveAccountCurrencyNo;
    private String receiveBankAdr;
    private String receiveBankCode;
    private String receiveBranchBIC;
    private String receiveCountryCode;
    private String tRN_CD1;
    private Double advancePayAmount;
    private Double borderAmount;
    private Double commonAmount;
    private Double customsAmount;
    private Double feedAmount;
    private Double goodsAmount;
    private Double offshoreAmount;
    private Double otherTradeAmount;
    private Double serviceTradeAmount;
    private Double buyAmt;
    private Double currenAmt;
    private Double inquiryRate;
    private Boolean inquiryFlag;
    private Boolean localRemit;

    public ForeignExchangeTransactionInfo() {
    }

    public ForeignExchangeTransactionInfo(TransactionInfo source) {
        super(source);
    }

    public CertificatesTypes getCertTypes() {
        return certTypes;
    }

    public void setCertTypes(CertificatesTypes certTypes) {
        this.certTypes = certTypes;
    }

    public PayPerporty getPayPerporty() {
        return payPerporty;
    }

    public void setPayPerporty(PayPerporty payPerporty) {
        this.payPerporty = payPerporty;
    }

    public PayType getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(PayType payTypes) {
        this.payTypes = payTypes;
    }

    public PayeeType getPayeeType() {
        return payeeType;
    }

    public void setPayeeType(PayeeType payeeType) {
        this.payeeType = payeeType;
    }

    public RecAccNoType getRecAccNoType() {
        return recAccNoType;
    }

    public void setRecAccNoType(RecAccNoType recAccNoType) {
        this.recAccNoType = recAccNoType;
    }

    public SOATransType getSoaTransType() {
        return soaTransType;
    }

    public void setSoaTransType(SOATransType soaTransType) {
        this.soaTransType = soaTransType;
    }

    public LiquidationPath getLiquidationPath() {
        return liquidationPath;
    }

    public void setLiquidationPath(LiquidationPath liquidationPath) {
        this.liquidationPath = liquidationPath;
    }

    public ForeignType getNewTerritory() {
        return newTerritory;
    }

    public void setNewTerritory(ForeignType newTerritory) {
        this.newTerritory = newTerritory;
    }

    public ExchangeVirementConstant.ExchangeVirementType getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(ExchangeVirementConstant.ExchangeVirementType exchangeType) {
        this.exchangeType = exchangeType;
    }

    public ExchangeVirementConstant.ExchangePayType getPayType() {
        return payType;
    }

    public void setPayType(ExchangeVirementConstant.ExchangePayType payType) {
        this.payType = payType;
    }

    public ExchangeVirementConstant.ExchangeFeeMode getFeeMode() {
        return feeMode;
    }

    public void setFeeMode(ExchangeVirementConstant.ExchangeFeeMode feeMode) {
        this.feeMode = feeMode;
    }

    public ExchangeTransType getExType() {
        return exType;
    }

    public void setExType(ExchangeTransType exType) {
        this.exType = exType;
    }

    public CurrencyType getPayAccountCurrencyType() {
        return payAccountCurrencyType;
    }

    public void setPayAccountCurrencyType(CurrencyType payAccountCurrencyType) {
        this.payAccountCurrencyType = payAccountCurrencyType;
    }

    public CurrencyType getReceiveAccountCurrencyType() {
        return receiveAccountCurrencyType;
    }

    public void setReceiveAccountCurrencyType(CurrencyType receiveAccountCurrencyType) {
        this.receiveAccountCurrencyType = receiveAccountCurrencyType;
    }

    public Date getAuthExpiryDt() {
        return authExpiryDt;
    }

    public void setAuthExpiryDt(Date authExpiryDt) {
        this.authExpiryDt = authExpiryDt;
    }

    public Date getExecuteDate() {
        return executeDate;
    }

    public void setExecuteDate(Date executeDate) {
        this.executeDate = executeDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAdvanceGateDate() {
        return advanceGateDate;
    }

    public void setAdvanceGateDate(String advanceGateDate) {
        this.advanceGateDate = advanceGateDate;
    }

    public String getAdvancePayRate() {
        return advancePayRate;
    }

    public void setAdvancePayRate(String advancePayRate) {
        this.advancePayRate = advancePayRate;
    }

    public String getBusTypeDetail() {
        return busTypeDetail;
    }

    public void setBusTypeDetail(String busTypeDetail) {
        this.busTypeDetail = busTypeDetail;
    }

    public String getCheckDay() {
        return checkDay;
    }

    public void setCheckDay(String checkDay) {
        this.checkDay = checkDay;
    }

    public String getContractRate() {
        return contractRate;
    }

    public void setContractRate(String contractRate) {
        this.contractRate = contractRate;
    }

    public String getCusref() {
        return cusref;
    }

    public void setCusref(String cusref) {
        this.cusref = cusref;
    }

    public String getServiceTradeCode() {
        return serviceTradeCode;
    }

    public void setServiceTradeCode(String serviceTradeCode) {
        this.serviceTradeCode = serviceTradeCode;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getChargeCountryCode() {
        return chargeCountryCode;
    }

    public void setChargeCountryCode(String chargeCountryCode) {
        this.chargeCountryCode = chargeCountryCode;
    }

    public String getPayChargeAccountNo() {
        return payChargeAccountNo;
    }

    public void setPayChargeAccountNo(String payChargeAccountNo) {
        this.payChargeAccountNo = payChargeAccountNo;
    }

    public String getPayChargeAccountCurrencyNo() {
        return payChargeAccountCurrencyNo;
    }

    public void setPayChargeAccountCurrencyNo(String payChargeAccountCurrencyNo) {
        this.payChargeAccountCurrencyNo = payChargeAccountCurrencyNo;
    }

    public String getM_clType() {
        return m_clType;
    }

    public void setM_clType(String m_clType) {
        this.m_clType = m_clType;
    }

    public String getApplyCaseNo() {
        return applyCaseNo;
    }

    public void setApplyCaseNo(String applyCaseNo) {
        this.applyCaseNo = applyCaseNo;
    }

    public String getBankCodeType() {
        return bankCodeType;
    }

    public void setBankCodeType(String bankCodeType) {
        this.bankCodeType = bankCodeType;
    }

    public String getBuyAcno() {
        return buyAcno;
    }

    public void setBuyAcno(String buyAcno) {
        this.buyAcno = buyAcno;
    }

    public String getBuyCurrency() {
        return buyCurrency;
    }

    public void setBuyCurrency(String buyCurrency) {
        this.buyCurrency = buyCurrency;
    }

    public String getCurrenAcno() {
        return currenAcno;
    }

    public void setCurrenAcno(String currenAcno) {
        this.currenAcno = currenAcno;
    }

    public String getCurrenCurrency() {
        return currenCurrency;
    }

    public void setCurrenCurrency(String currenCurrency) {
        this.currenCurrency = currenCurrency;
    }

    public String getIBnkNmAdr() {
        return iBnkNmAdr;
    }

    public void setIBnkNmAdr(String iBnkNmAdr) {
        this.iBnkNmAdr = iBnkNmAdr;
    }

    public String getInquiryNumber() {
        return inquiryNumber;
    }

    public void setInquiryNumber(String inquiryNumber) {
        this.inquiryNumber = inquiryNumber;
    }

    public String getIntrBkAcNo() {
        return intrBkAcNo;
    }

    public void setIntrBkAcNo(String intrBkAcNo) {
        this.intrBkAcNo = intrBkAcNo;
    }

    public String getIntrBkName() {
        return intrBkName;
    }

    public void setIntrBkName(String intrBkName) {
        this.intrBkName = intrBkName;
    }

    public String getMiddleBankBic() {
        return middleBankBic;
    }

    public void setMiddleBankBic(String middleBankBic) {
        this.middleBankBic = middleBankBic;
    }

    public String getPayAreaNameOfStreet() {
        return payAreaNameOfStreet;
    }

    public void setPayAreaNameOfStreet(String payAreaNameOfStreet) {
        this.payAreaNameOfStreet = payAreaNameOfStreet;
    }

    public String getPayBankAdr() {
        return payBankAdr;
    }

    public void setPayBankAdr(String payBankAdr) {
        this.payBankAdr = payBankAdr;
    }

    public String getPayBranchBIC() {
        return payBranchBIC;
    }

    public void setPayBranchBIC(String payBranchBIC) {
        this.payBranchBIC = payBranchBIC;
    }

    public String getPayCountryCode() {
        return payCountryCode;
    }

    public void setPayCountryCode(String payCountryCode) {
        this.payCountryCode = payCountryCode;
    }

    public String getPayeePhone() {
        return payeePhone;
    }

    public void setPayeePhone(String payeePhone) {
        this.payeePhone = payeePhone;
    }

    public String getRecAreaNameOfStreet() {
        return recAreaNameOfStreet;
    }

    public void setRecAreaNameOfStreet(String recAreaNameOfStreet) {
        this.recAreaNameOfStreet = recAreaNameOfStreet;
    }

    public String getReceiveAccountCurrencyNo() {
        return receiveAccountCurrencyNo;
    }

    public void setReceiveAccountCurrencyNo(String receiveAccountCurrencyNo) {
        this.receiveAccountCurrencyNo = receiveAccountCurrencyNo;
    }

    public String getReceiveBankAdr() {
        return receiveBankAdr;
    }

    public void setReceiveBankAdr(String receiveBankAdr) {
        this.receiveBankAdr = receiveBankAdr;
    }

    public String getReceiveBankCode() {
        return receiveBankCode;
    }

    public void setReceiveBankCode(String receiveBankCode) {
        this.receiveBankCode = receiveBankCode;
    }

    public String getReceiveBranchBIC() {
        return receiveBranchBIC;
    }

    public void setReceiveBranchBIC(String receiveBranchBIC) {
        this.receiveBranchBIC = receiveBranchBIC;
    }

    public String getReceiveCountryCode() {
        return receiveCountryCode;
    }

    public void setReceiveCountryCode(String receiveCountryCode) {
        this.receiveCountryCode = receiveCountryCode;
    }

    public String getTRN_CD1() {
        return tRN_CD1;
    }

    public void setTRN_CD1(String tRN_CD1) {
        this.tRN_CD1 = tRN_CD1;
    }

    public Double getAdvancePayAmount() {
        return advancePayAmount;
    }

    public void setAdvancePayAmount(Double advancePayAmount) {
        this.advancePayAmount = advancePayAmount;
    }

    public Double getBorderAmount() {
        return borderAmount;
    }

    public void setBorderAmount(Double borderAmount) {
        this.borderAmount = borderAmount;
    }

    public Double getCommonAmount() {
        return commonAmount;
    }

    public void setCommonAmount(Double commonAmount) {
        this.commonAmount = commonAmount;
    }

    public Double getCustomsAmount() {
        return customsAmount;
    }

    public void setCustomsAmount(Double customsAmount) {
        this.customsAmount = customsAmount;
    }

    public Double getFeedAmount() {
        return feedAmount;
    }

    public void setFeedAmount(Double feedAmount) {
        this.feedAmount = feedAmount;
    }

    public Double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(Double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public Double getOffshoreAmount() {
        return offshoreAmount;
    }

    public void setOffshoreAmount(Double offshoreAmount) {
        this.offshoreAmount = offshoreAmount;
    }

    public Double getOtherTradeAmount() {
        return otherTradeAmount;
    }

    public void setOtherTradeAmount(Double otherTradeAmount) {
        this.otherTradeAmount = otherTradeAmount;
    }

    public Double getServiceTradeAmount() {
        return serviceTradeAmount;
    }

    public void setServiceTradeAmount(Double serviceTradeAmount) {
        this.serviceTradeAmount = serviceTradeAmount;
    }

    public Double getBuyAmt() {
        return buyAmt;
    }

    public void setBuyAmt(Double buyAmt) {
        this.buyAmt = buyAmt;
    }

    public Double getCurrenAmt() {
        return currenAmt;
    }

    public void setCurrenAmt(Double currenAmt) {
        this.currenAmt = currenAmt;
    }

    public Double getInquiryRate() {
        return inquiryRate;
    }

    public void setInquiryRate(Double inquiryRate) {
        this.inquiryRate = inquiryRate;
    }

    public Boolean getInquiryFlag() {
        return inquiryFlag;
    }

    public void setInquiryFlag(Boolean inquiryFlag) {
        this.inquiryFlag = inquiryFlag;
    }

    public Boolean getLocalRemit() {
        return localRemit;
    }

    public void setLocalRemit(Boolean localRemit) {
        this.localRemit = localRemit;
    }
}
