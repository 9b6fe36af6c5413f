/*
 * Holds one batch's top-level values together with its list of BatchSubInstructionBO entries.
 * Apart from mainOrderNo and that list, each field matches an InstructionInterfaceBO field in
 * name, type and order, and none shares a name with a BatchSubInstructionBO field. So name-based
 * copies of a sub and of its main onto one InstructionInterfaceBO fill disjoint sets of fields, in
 * either order. It is a mutable bean with an implicit no-argument constructor, one get/set pair
 * per field, and no checks or defaults. Without equals or hashCode, two objects holding equal
 * values are still unequal, so a HashSet keeps both.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Main order of a batch of private payments: what all its subs share. Each sub is copied over a copy
 * of the main order, so the two carry no property in common.
 */
public class BatchMainInstructionBO implements Serializable {

    /**
     * The only scalar field with no same-named property on InstructionInterfaceBO. It also differs
     * in name from the sub's orderNo, so a name-based copy carries it to neither class.
     */
    private String mainOrderNo;

    /**
     * Kept as a String: nothing here parses it, checks its format or compares it with any other
     * date.
     */
    private String orderDate;

    private String orderPerson;

    /**
     * Integer wrapper, so an unset value reads as null and unboxing it into an int throws
     * NullPointerException. Compare with equals, not ==: Integer.valueOf(200) ==
     * Integer.valueOf(200) is false under the default cache of -128 to 127, while equals returns
     * true.
     */
    private Integer paymentType;

    /**
     * Like paymentType, this field and the sendInterface, oppNature and priorityType fields below
     * are Integer. Each is null until set, accepts any int and is compared with equals; nothing
     * here ties one to another.
     */
    private Integer allocatePaymentType;

    private Integer sendInterface;

    /**
     * A String, while the type fields around it are Integer, so any text, leading zeros included,
     * is kept exactly as set.
     */
    private String directBank;

    private Integer oppNature;

    private Integer priorityType;

    /**
     * An Integer rather than a Boolean, so it can hold null or any int, not just two states;
     * readers decide which values count as set.
     */
    private Integer isForeignExchange;

    /**
     * currencyType and currencyName are stored independently: setting one never updates the other,
     * so they can disagree.
     */
    private String currencyType;

    private String currencyName;

    /**
     * payCurrencyType and recCurrencyType are separate from currencyType, and nothing here checks
     * that any of the three agree.
     */
    private String payCurrencyType;

    private String recCurrencyType;

    /**
     * payOrgId, payOrgCode and payOrgName are three independent Strings; none is derived from
     * another.
     */
    private String payOrgId;

    private String payOrgCode;

    private String payOrgName;

    /**
     * payAccountId and payAccountNo are both kept and never cross-checked, so a caller can set one
     * without the other.
     */
    private String payAccountId;

    private String payAccountNo;

    private String payAccountName;

    private String payBranchCode;

    private String payBranchName;

    /**
     * No length or character check on payBranchBIC; any String, empty or null, is stored.
     */
    private String payBranchBIC;

    private String payBankAdr;

    private String payCountryCode;

    private String payAreaNameOfProvince;

    private String payAreaNameOfCity;

    private String payAreaNameOfStreet;

    /**
     * The three payCharge fields sit apart from payAccountNo and payCountryCode. Setting them
     * leaves those untouched, and nothing copies one set into the other.
     */
    private String payChargeAccountNo;

    private String payChargeAccountCurrencyNo;

    private String payChargeCountryCode;

    /**
     * The receive and rec fields here are only those absent from BatchSubInstructionBO. The sub
     * carries receiveAccountNo, recBranchCode, receiveBranchName, receiveAreaNameOfProvince and
     * receiveAreaNameOfCity.
     */
    private String receiveBranchBIC;

    private String receiveBankAdr;

    private String receiveCountryCode;

    /**
     * Only the street part of the rec area lives here; province and city are on each sub under the
     * longer receive prefix. A name-based copier treats rec and receive names as unrelated
     * properties.
     */
    private String recAreaNameOfStreet;

    /**
     * Integer, null until set; the same equals-not-== rule as paymentType applies.
     */
    private Integer recFinancialType;

    /**
     * payeeBankCode and payeeBankTypeCode are independent Strings; nothing validates one against
     * the other.
     */
    private String payeeBankCode;

    private String payeeBankTypeCode;

    private String payeePhone;

    /**
     * intrBkAcNo, intrBkName and iBnkNmAdr are plain Strings with no format checks, and this class
     * requires none of them.
     */
    private String intrBkAcNo;

    private String intrBkName;

    /**
     * A lower-case i followed by an upper-case B. Its accessors are getiBnkNmAdr and setiBnkNmAdr,
     * which java.beans.Introspector maps back to the property name iBnkNmAdr.
     */
    private String iBnkNmAdr;

    private String middleBankBic;

    private String feeMode;

    private String localType;

    /**
     * inquiryFlag, inquiryNumber and inquiryRate are set separately. This class allows a number or
     * rate while the flag is null or holds any other value.
     */
    private Integer inquiryFlag;

    private String inquiryNumber;

    /**
     * Double wrapper: null when unset, and unboxing null to double throws NullPointerException.
     */
    private Double inquiryRate;

    private String applyCaseNo;

    /**
     * An Integer rather than a Boolean, like isForeignExchange, so the class accepts null or any
     * int.
     */
    private Integer isLocalRemit;

    /**
     * exchangeAccountNo, exchangeAmount and exchangeCurrencyType are filled independently of the
     * pay account and currency fields. No link between them is checked here.
     */
    private String exchangeAccountNo;

    /**
     * Double wrapper with the same null-unboxing rule as inquiryRate.
     */
    private Double exchangeAmount;

    private String exchangeCurrencyType;

    /**
     * Also a String on InstructionInterfaceBO and ImmediateBalanceParamBO, so a name-based copy
     * between them needs no conversion.
     */
    private String gatherType;

    private String noteNo;

    private String businessTypeId;

    private String businessTypeName;

    /**
     * An opaque String to this class: it is neither parsed nor built here, so whatever structure
     * callers put in it passes through untouched.
     */
    private String bankField;

    /**
     * signatureInfo and signatureBizNo are independent Strings, stored as given, with no check
     * that both are present.
     */
    private String signatureInfo;

    private String signatureBizNo;

    /**
     * createByCode and createByName are separate; setting one leaves the other as it was.
     */
    private String createByCode;

    private String createByName;

    /**
     * moduleServiceName, moduleContextPath and interfaceAddress are plain Strings. Nothing here
     * joins or validates them, so any format they need is imposed by whoever reads them.
     */
    private String moduleServiceName;

    private String moduleContextPath;

    private String interfaceAddress;

    /**
     * Declared as List, which is not itself Serializable, so Java serialization of the main works
     * only if the instance set here is of a serializable class such as ArrayList. With no
     * serialVersionUID declared, adding, removing or retyping any field changes the computed one,
     * and streams written with the earlier shape no longer deserialize.
     */
    private List<BatchSubInstructionBO> batchSubInstructionBOList;

    public String getMainOrderNo() {
        return mainOrderNo;
    }

    public void setMainOrderNo(String mainOrderNo) {
        this.mainOrderNo = mainOrderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderPerson() {
        return orderPerson;
    }

    public void setOrderPerson(String orderPerson) {
        this.orderPerson = orderPerson;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getAllocatePaymentType() {
        return allocatePaymentType;
    }

    public void setAllocatePaymentType(Integer allocatePaymentType) {
        this.allocatePaymentType = allocatePaymentType;
    }

    public Integer getSendInterface() {
        return sendInterface;
    }

    public void setSendInterface(Integer sendInterface) {
        this.sendInterface = sendInterface;
    }

    public String getDirectBank() {
        return directBank;
    }

    public void setDirectBank(String directBank) {
        this.directBank = directBank;
    }

    public Integer getOppNature() {
        return oppNature;
    }

    public void setOppNature(Integer oppNature) {
        this.oppNature = oppNature;
    }

    public Integer getPriorityType() {
        return priorityType;
    }

    public void setPriorityType(Integer priorityType) {
        this.priorityType = priorityType;
    }

    public Integer getIsForeignExchange() {
        return isForeignExchange;
    }

    public void setIsForeignExchange(Integer isForeignExchange) {
        this.isForeignExchange = isForeignExchange;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getPayCurrencyType() {
        return payCurrencyType;
    }

    public void setPayCurrencyType(String payCurrencyType) {
        this.payCurrencyType = payCurrencyType;
    }

    public String getRecCurrencyType() {
        return recCurrencyType;
    }

    public void setRecCurrencyType(String recCurrencyType) {
        this.recCurrencyType = recCurrencyType;
    }

    public String getPayOrgId() {
        return payOrgId;
    }

    public void setPayOrgId(String payOrgId) {
        this.payOrgId = payOrgId;
    }

    public String getPayOrgCode() {
        return payOrgCode;
    }

    public void setPayOrgCode(String payOrgCode) {
        this.payOrgCode = payOrgCode;
    }

    public String getPayOrgName() {
        return payOrgName;
    }

    public void setPayOrgName(String payOrgName) {
        this.payOrgName = payOrgName;
    }

    public String getPayAccountId() {
        return payAccountId;
    }

    public void setPayAccountId(String payAccountId) {
        this.payAccountId = payAccountId;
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

    public String getPayBranchCode() {
        return payBranchCode;
    }

    public void setPayBranchCode(String payBranchCode) {
        this.payBranchCode = payBranchCode;
    }

    public String getPayBranchName() {
        return payBranchName;
    }

    public void setPayBranchName(String payBranchName) {
        this.payBranchName = payBranchName;
    }

    public String getPayBranchBIC() {
        return payBranchBIC;
    }

    public void setPayBranchBIC(String payBranchBIC) {
        this.payBranchBIC = payBranchBIC;
    }

    public String getPayBankAdr() {
        return payBankAdr;
    }

    public void setPayBankAdr(String payBankAdr) {
        this.payBankAdr = payBankAdr;
    }

    public String getPayCountryCode() {
        return payCountryCode;
    }

    public void setPayCountryCode(String payCountryCode) {
        this.payCountryCode = payCountryCode;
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

    public String getPayAreaNameOfStreet() {
        return payAreaNameOfStreet;
    }

    public void setPayAreaNameOfStreet(String payAreaNameOfStreet) {
        this.payAreaNameOfStreet = payAreaNameOfStreet;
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

    public String getPayChargeCountryCode() {
        return payChargeCountryCode;
    }

    public void setPayChargeCountryCode(String payChargeCountryCode) {
        this.payChargeCountryCode = payChargeCountryCode;
    }

    public String getReceiveBranchBIC() {
        return receiveBranchBIC;
    }

    public void setReceiveBranchBIC(String receiveBranchBIC) {
        this.receiveBranchBIC = receiveBranchBIC;
    }

    public String getReceiveBankAdr() {
        return receiveBankAdr;
    }

    public void setReceiveBankAdr(String receiveBankAdr) {
        this.receiveBankAdr = receiveBankAdr;
    }

    public String getReceiveCountryCode() {
        return receiveCountryCode;
    }

    public void setReceiveCountryCode(String receiveCountryCode) {
        this.receiveCountryCode = receiveCountryCode;
    }

    public String getRecAreaNameOfStreet() {
        return recAreaNameOfStreet;
    }

    public void setRecAreaNameOfStreet(String recAreaNameOfStreet) {
        this.recAreaNameOfStreet = recAreaNameOfStreet;
    }

    public Integer getRecFinancialType() {
        return recFinancialType;
    }

    public void setRecFinancialType(Integer recFinancialType) {
        this.recFinancialType = recFinancialType;
    }

    public String getPayeeBankCode() {
        return payeeBankCode;
    }

    public void setPayeeBankCode(String payeeBankCode) {
        this.payeeBankCode = payeeBankCode;
    }

    public String getPayeeBankTypeCode() {
        return payeeBankTypeCode;
    }

    public void setPayeeBankTypeCode(String payeeBankTypeCode) {
        this.payeeBankTypeCode = payeeBankTypeCode;
    }

    public String getPayeePhone() {
        return payeePhone;
    }

    public void setPayeePhone(String payeePhone) {
        this.payeePhone = payeePhone;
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

    /**
     * The lower-case i after get is needed. Introspector.decapitalize turns getiBnkNmAdr into
     * iBnkNmAdr, whereas getIBnkNmAdr would yield IBnkNmAdr, because a name starting with two
     * capitals is left as it is.
     */
    public String getiBnkNmAdr() {
        return iBnkNmAdr;
    }

    public void setiBnkNmAdr(String iBnkNmAdr) {
        this.iBnkNmAdr = iBnkNmAdr;
    }

    public String getMiddleBankBic() {
        return middleBankBic;
    }

    public void setMiddleBankBic(String middleBankBic) {
        this.middleBankBic = middleBankBic;
    }

    public String getFeeMode() {
        return feeMode;
    }

    public void setFeeMode(String feeMode) {
        this.feeMode = feeMode;
    }

    public String getLocalType() {
        return localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public Integer getInquiryFlag() {
        return inquiryFlag;
    }

    public void setInquiryFlag(Integer inquiryFlag) {
        this.inquiryFlag = inquiryFlag;
    }

    public String getInquiryNumber() {
        return inquiryNumber;
    }

    public void setInquiryNumber(String inquiryNumber) {
        this.inquiryNumber = inquiryNumber;
    }

    public Double getInquiryRate() {
        return inquiryRate;
    }

    public void setInquiryRate(Double inquiryRate) {
        this.inquiryRate = inquiryRate;
    }

    public String getApplyCaseNo() {
        return applyCaseNo;
    }

    public void setApplyCaseNo(String applyCaseNo) {
        this.applyCaseNo = applyCaseNo;
    }

    public Integer getIsLocalRemit() {
        return isLocalRemit;
    }

    public void setIsLocalRemit(Integer isLocalRemit) {
        this.isLocalRemit = isLocalRemit;
    }

    public String getExchangeAccountNo() {
        return exchangeAccountNo;
    }

    public void setExchangeAccountNo(String exchangeAccountNo) {
        this.exchangeAccountNo = exchangeAccountNo;
    }

    public Double getExchangeAmount() {
        return exchangeAmount;
    }

    public void setExchangeAmount(Double exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    public String getExchangeCurrencyType() {
        return exchangeCurrencyType;
    }

    public void setExchangeCurrencyType(String exchangeCurrencyType) {
        this.exchangeCurrencyType = exchangeCurrencyType;
    }

    public String getGatherType() {
        return gatherType;
    }

    public void setGatherType(String gatherType) {
        this.gatherType = gatherType;
    }

    public String getNoteNo() {
        return noteNo;
    }

    public void setNoteNo(String noteNo) {
        this.noteNo = noteNo;
    }

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public String getBankField() {
        return bankField;
    }

    public void setBankField(String bankField) {
        this.bankField = bankField;
    }

    public String getSignatureInfo() {
        return signatureInfo;
    }

    public void setSignatureInfo(String signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

    public String getSignatureBizNo() {
        return signatureBizNo;
    }

    public void setSignatureBizNo(String signatureBizNo) {
        this.signatureBizNo = signatureBizNo;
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

    public String getModuleServiceName() {
        return moduleServiceName;
    }

    public void setModuleServiceName(String moduleServiceName) {
        this.moduleServiceName = moduleServiceName;
    }

    public String getModuleContextPath() {
        return moduleContextPath;
    }

    public void setModuleContextPath(String moduleContextPath) {
        this.moduleContextPath = moduleContextPath;
    }

    public String getInterfaceAddress() {
        return interfaceAddress;
    }

    public void setInterfaceAddress(String interfaceAddress) {
        this.interfaceAddress = interfaceAddress;
    }

    /**
     * Returns the stored reference, not a copy, so the caller can change the main's entries
     * through it; it is null until a list is set.
     */
    public List<BatchSubInstructionBO> getBatchSubInstructionBOList() {
        return batchSubInstructionBOList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up here
     * too.
     */
    public void setBatchSubInstructionBOList(List<BatchSubInstructionBO> batchSubInstructionBOList) {
        this.batchSubInstructionBOList = batchSubInstructionBOList;
    }
}
