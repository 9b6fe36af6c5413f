/*
 * Holds every value of one payment instruction as a mutable bean. These include identity and order
 * numbers, the paying and receiving parties with their banks, currencies and amounts, and
 * bank-specific extras. Signature and conflict data, processing statuses, bank responses, reasons
 * and audit columns follow, then page totals and per-field flags. It has no logic: each setter
 * stores its argument unchecked and each getter returns it, so every rule about which fields are
 * filled, and when, lives in the services that use it. It does not override equals or hashCode, so
 * two instances with the same id are still different keys in a set or map.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * Instruction as passed between services: the Instruction columns (copied to and from the
 * instruction entities) plus the display flags set for the pages.
 */
public class CommonInstructionBO implements Serializable {

    /**
     * String id with no generator or check here; a fresh instance carries null until a caller or a
     * copier sets it.
     */
    private String id;
    // Public: CommonInstructionServiceImpl reads the field directly.
    public String tenantId;
    /**
     * serialNo, orderNo, mainOrderNo and batchNo are four separate reference strings; none is
     * built from another here, so a caller that changes one also updates any that should follow
     * it.
     */
    private String serialNo;
    private String orderNo;
    private String mainOrderNo;
    private String batchNo;
    /**
     * payableNo sits beside the order numbers but is likewise free text; no method here joins or
     * splits reference numbers.
     */
    private String payableNo;
    /**
     * orderDate is a String, like every date and time in this class; no pattern is parsed or
     * enforced, so comparing two dates as text is meaningful only when both writers used the same
     * fixed-width format.
     */
    private String orderDate;
    private String orderPerson;
    /**
     * paymentType and allocatePaymentType are both boxed Integers with no link between them;
     * setting one leaves the other unchanged, and either may be null.
     */
    private Integer paymentType;
    private Integer allocatePaymentType;
    /**
     * sendInterface and superOnlineBank are Integer flags: null is a third state beside whatever
     * numbers callers use, and unboxing a null one in a condition throws NullPointerException.
     */
    private Integer sendInterface;
    private String fsCode;
    private String directBank;
    private Integer superOnlineBank;
    /**
     * oppNature, toAcctSettleMode, priorityType and accountType are Integers rather than enums, so
     * the setters accept any number, including one that no caller recognises.
     */
    private Integer oppNature;
    private Integer toAcctSettleMode;
    private Integer priorityType;
    private String visaType;
    private Integer accountType;
    /**
     * isSameBank, isAllowed and isForeignExchange are Integers, not booleans, so they can hold
     * null as well as numbers; compare them with equals, because == on boxed values is reliable
     * only inside the Integer cache range of -128 to 127.
     */
    private Integer isSameBank;
    private Integer isAllowed;
    private Integer isForeignExchange;
    /**
     * amount is a boxed Double: it is null until set, and unboxing a null amount, for example in
     * amount > 0, throws NullPointerException; exchangeAmount, inquiryRate and totalAmount share
     * this type and behaviour.
     */
    private Double amount;
    /**
     * currencyType, currencyName, payCurrencyType and recCurrencyType are four independent
     * strings; setting the type does not fill the name, and the pay and receive currencies are not
     * compared here.
     */
    private String currencyType;
    private String currencyName;
    private String payCurrencyType;
    private String recCurrencyType;
    /**
     * The paying side runs from payOrgId to payChargeCountryCode: organisation, account, branch,
     * address, region and a charge account. All of these are free strings, and no setter checks
     * one against another.
     */
    private String payOrgId;
    private String payOrgCode;
    private String payOrgName;
    private String payAccountId;
    private String payAccountNo;
    private String payAccountName;
    /**
     * payBranchCode, payBranchName and payBranchBIC describe one branch in three fields; changing
     * the code neither clears nor refreshes the name or the BIC.
     */
    private String payBranchCode;
    private String payBranchName;
    private String payBranchBIC;
    private String payBankAdr;
    private String payCountryCode;
    private String payAreaNameOfProvince;
    private String payAreaNameOfCity;
    private String payAreaNameOfStreet;
    /**
     * The charge account has its own number, currency and country fields, separate from
     * payAccountNo and payCountryCode, so the two sets are filled independently.
     */
    private String payChargeAccountNo;
    private String payChargeAccountCurrencyNo;
    private String payChargeCountryCode;
    /**
     * The receiving side starts here and mixes prefixes: most fields use receive, but
     * recBranchCode, recAreaNameOfStreet and recFinancialType use rec, as does recCurrencyType
     * above, so a search by one prefix misses the others.
     */
    private String receiveOrgCode;
    private String receiveOrgName;
    /**
     * receiveOrgIsBlack is another boxed Integer flag with no default, so a new instance reports
     * null rather than any number.
     */
    private Integer receiveOrgIsBlack;
    private String receiveAccountNo;
    private String receiveAccountName;
    private String recBranchCode;
    private String receiveBranchName;
    private String receiveBranchBIC;
    private String receiveBankAdr;
    private String receiveCountryCode;
    private String receiveAreaNameOfProvince;
    private String receiveAreaNameOfCity;
    private String recAreaNameOfStreet;
    /**
     * From receiveOrgCode to here, recFinancialType and receiveOrgIsBlack are the only Integers;
     * every other receive field is a String.
     */
    private Integer recFinancialType;
    /**
     * payeeBankCode, payeeBankTypeCode and payeePhone are strings held apart from recBranchCode
     * and the other receive fields; no method copies values between them.
     */
    private String payeeBankCode;
    private String payeeBankTypeCode;
    private String payeePhone;
    /**
     * intrBkAcNo, intrBkName, iBnkNmAdr and middleBankBic form a second bank block next to the
     * receive branch; all are nullable strings with no checks.
     */
    private String intrBkAcNo;
    private String intrBkName;
    private String iBnkNmAdr;
    private String middleBankBic;
    /**
     * feeMode and localType are strings, not enums, so any text passes their setters.
     */
    private String feeMode;
    private String localType;
    /**
     * inquiryFlag is an Integer and inquiryRate a Double, both null until set; inquiryNumber is a
     * string, and nothing here requires the number or the rate when the flag is set.
     */
    private Integer inquiryFlag;
    private String inquiryNumber;
    private Double inquiryRate;
    /**
     * applyCaseNo is free text, and isLocalRemit follows the same nullable Integer pattern as the
     * other is-named flags.
     */
    private String applyCaseNo;
    private Integer isLocalRemit;
    /**
     * exchangeAccountNo, exchangeAmount and exchangeCurrencyType form a group of their own;
     * exchangeAmount is not derived here from amount and inquiryRate, so a caller computes it and
     * sets it.
     */
    private String exchangeAccountNo;
    private Double exchangeAmount;
    private String exchangeCurrencyType;
    /**
     * The field is trnCd1, but its accessors are getTRN_CD1 and setTRN_CD1; under the JavaBeans
     * naming rule, a name whose first two letters are capitals keeps its case, so the bean
     * property is TRN_CD1, not trnCd1.
     */
    private String trnCd1;
    /**
     * custNo, custName, gatherType and noteNo are plain strings with no checks or defaults.
     */
    private String custNo;
    private String custName;
    private String gatherType;
    private String noteNo;
    /**
     * buscod, busmod, modals and ctrstyp keep the same spelling in field and accessors, so their
     * bean properties match the field names.
     */
    private String buscod;
    private String busmod;
    private String modals;
    private String ctrstyp;
    /**
     * businessTypeId and businessTypeName are stored separately, so renaming a business type means
     * setting the name too; the id alone does not bring it along.
     */
    private String businessTypeId;
    private String businessTypeName;
    /**
     * memo and remark are two separate free-text fields, each with its own Modifiable flag at the
     * end of the class.
     */
    private String memo;
    private String remark;
    /**
     * segReserved1 and bankField are plain strings; segReserved1 has a Modifiable flag, and
     * bankField has none.
     */
    private String segReserved1;
    private String bankField;
    /**
     * signatureInfo, signatureBizNo and tamperProof are stored exactly as set; nothing in this
     * class computes, checks or clears them when other fields change, so any relation between them
     * and the rest of the instruction is kept by callers.
     */
    private String signatureInfo;
    private String signatureBizNo;
    private String tamperProof;
    /**
     * conflictKey, conflictCode and conflictPayableCode are three independent strings with no
     * uniqueness or format check here.
     */
    private String conflictKey;
    private String conflictCode;
    private String conflictPayableCode;
    /**
     * transactionStatus and transactionStatusUpdate are two separate Integers; setting one does
     * not copy into the other, and no move between status numbers is checked.
     */
    private Integer transactionStatus;
    private Integer transactionStatusUpdate;
    /**
     * checkStatus, sendFlag and backStatus are further Integer states with no defaults, so each is
     * null on a fresh instance.
     */
    private Integer checkStatus;
    private Integer sendFlag;
    /**
     * redisStatus and redisStatusUpdate form a second such pair and are just as unlinked.
     */
    private Integer redisStatus;
    private Integer redisStatusUpdate;
    private Integer backStatus;
    /**
     * sendNum is a boxed Integer: evaluating sendNum + 1 while it is null throws
     * NullPointerException, so it must hold a number before it is counted up.
     */
    private Integer sendNum;
    /**
     * sendTime, transactionTime and signTime are strings like the other times here; none is set
     * automatically when a status changes.
     */
    private String sendTime;
    /**
     * sendBankSeqNo is held apart from serialNo and the transactionNoSeg fields; no method relates
     * them.
     */
    private String sendBankSeqNo;
    private String transactionTime;
    private String signTime;
    /**
     * The transaction number is kept as four separate segment strings and no getter joins them, so
     * a caller that needs the whole number concatenates the segments itself and decides how to
     * treat a null segment.
     */
    private String transactionNoSegOne;
    private String transactionNoSegTwo;
    private String transactionNoSegThree;
    private String transactionNoSegFour;
    /**
     * respStatusCodeOfBank, respStatusDescOfBank and bankRemind hold whatever text callers set;
     * nothing here clears them when a send is repeated.
     */
    private String respStatusCodeOfBank;
    private String respStatusDescOfBank;
    private String bankRemind;
    private String icipCode;
    /**
     * refusalReasons, cancelReason, terminateReason and abolishReason are four separate reason
     * strings, with the Integer businessErrorType among them; setting one reason leaves the others
     * as they were.
     */
    private String refusalReasons;
    private String cancelReason;
    private Integer businessErrorType;
    private String terminateReason;
    private String abolishReason;
    /**
     * moduleServiceName, moduleContextPath and interfaceAddress are three strings stored
     * independently; no method combines them into one address.
     */
    private String moduleServiceName;
    private String moduleContextPath;
    private String interfaceAddress;
    /**
     * The create and update audit fields are plain strings set by callers; nothing fills in the
     * current user or time here.
     */
    private String createByCode;
    private String createByName;
    private String createTime;
    private String updateByCode;
    private String updateByName;
    private String updateTime;
    /**
     * dataStatus and dataVersion are Integers with no defaults and no increment logic here, so a
     * fresh instance has null in both.
     */
    private Integer dataStatus;
    private Integer dataVersion;
    /**
     * suspiciousTypeName and failRemindCount are the last fields before the display block;
     * failRemindCount is a boxed Integer and is null until set.
     */
    private String suspiciousTypeName;
    private Integer failRemindCount;
    // Display fields of the single and batch pages, here because those rows pass through this class.
    private String paymentTypeStr;
    /**
     * sumTotal and total are two Integers with no relation kept here, and totalAmount is not
     * computed from amount; all three hold whatever the caller sets.
     */
    private Integer sumTotal;
    private Integer total;
    private Double totalAmount;
    /**
     * Three sensitive flags, one each for amount, receiveAccountNo and payAccountNo; they are
     * plain Integers stored beside those values and do not change what the matching getters
     * return.
     */
    private Integer amountSensitiveFlag;
    private Integer receiveAccountNoSensitiveFlag;
    private Integer payAccountNoSensitiveFlag;
    /**
     * Eight Modifiable flags, one each for receiveAreaNameOfProvince, receiveAreaNameOfCity,
     * receiveBranchName, segReserved1, recBranchCode, memo, isSameBank and remark; the matching
     * setters ignore them, so a field flagged as not modifiable can still be set on this object.
     */
    private Integer receiveAreaNameOfProvinceModifiable;
    private Integer receiveAreaNameOfCityModifiable;
    private Integer receiveBranchNameModifiable;
    private Integer segReserved1Modifiable;
    private Integer recBranchCodeModifiable;
    private Integer memoModifiable;
    private Integer isSameBankModifiable;
    private Integer remarkModifiable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads the public tenantId field, so a direct write to that field by another class is what
     * this getter returns, and a value set here is what a direct read sees.
     */
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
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

    /**
     * No uniqueness check: two instances may carry the same orderNo, and the existing-order-number
     * error in the interface enum is raised, if at all, outside this class.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMainOrderNo() {
        return mainOrderNo;
    }

    public void setMainOrderNo(String mainOrderNo) {
        this.mainOrderNo = mainOrderNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getPayableNo() {
        return payableNo;
    }

    public void setPayableNo(String payableNo) {
        this.payableNo = payableNo;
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

    public String getFsCode() {
        return fsCode;
    }

    public void setFsCode(String fsCode) {
        this.fsCode = fsCode;
    }

    public String getDirectBank() {
        return directBank;
    }

    public void setDirectBank(String directBank) {
        this.directBank = directBank;
    }

    public Integer getSuperOnlineBank() {
        return superOnlineBank;
    }

    public void setSuperOnlineBank(Integer superOnlineBank) {
        this.superOnlineBank = superOnlineBank;
    }

    public Integer getOppNature() {
        return oppNature;
    }

    public void setOppNature(Integer oppNature) {
        this.oppNature = oppNature;
    }

    public Integer getToAcctSettleMode() {
        return toAcctSettleMode;
    }

    public void setToAcctSettleMode(Integer toAcctSettleMode) {
        this.toAcctSettleMode = toAcctSettleMode;
    }

    public Integer getPriorityType() {
        return priorityType;
    }

    public void setPriorityType(Integer priorityType) {
        this.priorityType = priorityType;
    }

    public String getVisaType() {
        return visaType;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    /**
     * The getter is getIsSameBank rather than isIsSameBank because the type is Integer; JavaBeans
     * allows the is prefix only for primitive boolean, so the bean property is isSameBank.
     */
    public Integer getIsSameBank() {
        return isSameBank;
    }

    public void setIsSameBank(Integer isSameBank) {
        this.isSameBank = isSameBank;
    }

    public Integer getIsAllowed() {
        return isAllowed;
    }

    public void setIsAllowed(Integer isAllowed) {
        this.isAllowed = isAllowed;
    }

    public Integer getIsForeignExchange() {
        return isForeignExchange;
    }

    public void setIsForeignExchange(Integer isForeignExchange) {
        this.isForeignExchange = isForeignExchange;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * Zero and negative values pass as freely as positive ones; the greater-than-zero rule behind
     * the amount error code in the interface enum is not enforced by this setter.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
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

    public Integer getReceiveOrgIsBlack() {
        return receiveOrgIsBlack;
    }

    public void setReceiveOrgIsBlack(Integer receiveOrgIsBlack) {
        this.receiveOrgIsBlack = receiveOrgIsBlack;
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
     * The accessor names keep the field's lower-case i, so under the JavaBeans rule the property
     * is iBnkNmAdr, matching the field.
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

    public String getTRN_CD1() {
        return trnCd1;
    }

    /**
     * The parameter is named trnCd1, but bean tools see the property as TRN_CD1, so copying by
     * property name between classes matches only a TRN_CD1 property on the other side.
     */
    public void setTRN_CD1(String trnCd1) {
        this.trnCd1 = trnCd1;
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

    public String getNoteNo() {
        return noteNo;
    }

    public void setNoteNo(String noteNo) {
        this.noteNo = noteNo;
    }

    public String getBuscod() {
        return buscod;
    }

    public void setBuscod(String buscod) {
        this.buscod = buscod;
    }

    public String getBusmod() {
        return busmod;
    }

    public void setBusmod(String busmod) {
        this.busmod = busmod;
    }

    public String getModals() {
        return modals;
    }

    public void setModals(String modals) {
        this.modals = modals;
    }

    public String getCtrstyp() {
        return ctrstyp;
    }

    public void setCtrstyp(String ctrstyp) {
        this.ctrstyp = ctrstyp;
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

    public String getSegReserved1() {
        return segReserved1;
    }

    public void setSegReserved1(String segReserved1) {
        this.segReserved1 = segReserved1;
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

    public String getTamperProof() {
        return tamperProof;
    }

    public void setTamperProof(String tamperProof) {
        this.tamperProof = tamperProof;
    }

    public String getConflictKey() {
        return conflictKey;
    }

    public void setConflictKey(String conflictKey) {
        this.conflictKey = conflictKey;
    }

    public String getConflictCode() {
        return conflictCode;
    }

    public void setConflictCode(String conflictCode) {
        this.conflictCode = conflictCode;
    }

    public String getConflictPayableCode() {
        return conflictPayableCode;
    }

    public void setConflictPayableCode(String conflictPayableCode) {
        this.conflictPayableCode = conflictPayableCode;
    }

    public Integer getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(Integer transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public Integer getTransactionStatusUpdate() {
        return transactionStatusUpdate;
    }

    public void setTransactionStatusUpdate(Integer transactionStatusUpdate) {
        this.transactionStatusUpdate = transactionStatusUpdate;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Integer getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(Integer sendFlag) {
        this.sendFlag = sendFlag;
    }

    public Integer getRedisStatus() {
        return redisStatus;
    }

    public void setRedisStatus(Integer redisStatus) {
        this.redisStatus = redisStatus;
    }

    public Integer getRedisStatusUpdate() {
        return redisStatusUpdate;
    }

    public void setRedisStatusUpdate(Integer redisStatusUpdate) {
        this.redisStatusUpdate = redisStatusUpdate;
    }

    public Integer getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(Integer backStatus) {
        this.backStatus = backStatus;
    }

    public Integer getSendNum() {
        return sendNum;
    }

    /**
     * Accepts any Integer, including null or a negative; with no increment method, any change to
     * the count is a read followed by a set.
     */
    public void setSendNum(Integer sendNum) {
        this.sendNum = sendNum;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendBankSeqNo() {
        return sendBankSeqNo;
    }

    public void setSendBankSeqNo(String sendBankSeqNo) {
        this.sendBankSeqNo = sendBankSeqNo;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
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

    public String getIcipCode() {
        return icipCode;
    }

    public void setIcipCode(String icipCode) {
        this.icipCode = icipCode;
    }

    public String getRefusalReasons() {
        return refusalReasons;
    }

    public void setRefusalReasons(String refusalReasons) {
        this.refusalReasons = refusalReasons;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Integer getBusinessErrorType() {
        return businessErrorType;
    }

    public void setBusinessErrorType(Integer businessErrorType) {
        this.businessErrorType = businessErrorType;
    }

    public String getTerminateReason() {
        return terminateReason;
    }

    public void setTerminateReason(String terminateReason) {
        this.terminateReason = terminateReason;
    }

    public String getAbolishReason() {
        return abolishReason;
    }

    public void setAbolishReason(String abolishReason) {
        this.abolishReason = abolishReason;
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

    public String getSuspiciousTypeName() {
        return suspiciousTypeName;
    }

    public void setSuspiciousTypeName(String suspiciousTypeName) {
        this.suspiciousTypeName = suspiciousTypeName;
    }

    public Integer getFailRemindCount() {
        return failRemindCount;
    }

    public void setFailRemindCount(Integer failRemindCount) {
        this.failRemindCount = failRemindCount;
    }

    /**
     * Returns only the flag; getAmount is unaffected by it and still returns the full stored
     * amount.
     */
    public Integer getAmountSensitiveFlag() {
        return amountSensitiveFlag;
    }

    public void setAmountSensitiveFlag(Integer amountSensitiveFlag) {
        this.amountSensitiveFlag = amountSensitiveFlag;
    }

    /**
     * receiveAccountNo is still returned in full by its own getter, whatever this flag holds.
     */
    public Integer getReceiveAccountNoSensitiveFlag() {
        return receiveAccountNoSensitiveFlag;
    }

    public void setReceiveAccountNoSensitiveFlag(Integer receiveAccountNoSensitiveFlag) {
        this.receiveAccountNoSensitiveFlag = receiveAccountNoSensitiveFlag;
    }

    public Integer getPayAccountNoSensitiveFlag() {
        return payAccountNoSensitiveFlag;
    }

    public void setPayAccountNoSensitiveFlag(Integer payAccountNoSensitiveFlag) {
        this.payAccountNoSensitiveFlag = payAccountNoSensitiveFlag;
    }

    /**
     * Like the other seven Modifiable getters, this reports a flag set from outside; nothing in
     * the class computes it.
     */
    public Integer getReceiveAreaNameOfProvinceModifiable() {
        return receiveAreaNameOfProvinceModifiable;
    }

    public void setReceiveAreaNameOfProvinceModifiable(Integer receiveAreaNameOfProvinceModifiable) {
        this.receiveAreaNameOfProvinceModifiable = receiveAreaNameOfProvinceModifiable;
    }

    public Integer getReceiveAreaNameOfCityModifiable() {
        return receiveAreaNameOfCityModifiable;
    }

    public void setReceiveAreaNameOfCityModifiable(Integer receiveAreaNameOfCityModifiable) {
        this.receiveAreaNameOfCityModifiable = receiveAreaNameOfCityModifiable;
    }

    public Integer getReceiveBranchNameModifiable() {
        return receiveBranchNameModifiable;
    }

    public void setReceiveBranchNameModifiable(Integer receiveBranchNameModifiable) {
        this.receiveBranchNameModifiable = receiveBranchNameModifiable;
    }

    public Integer getSegReserved1Modifiable() {
        return segReserved1Modifiable;
    }

    public void setSegReserved1Modifiable(Integer segReserved1Modifiable) {
        this.segReserved1Modifiable = segReserved1Modifiable;
    }

    public Integer getRecBranchCodeModifiable() {
        return recBranchCodeModifiable;
    }

    public void setRecBranchCodeModifiable(Integer recBranchCodeModifiable) {
        this.recBranchCodeModifiable = recBranchCodeModifiable;
    }

    public Integer getMemoModifiable() {
        return memoModifiable;
    }

    public void setMemoModifiable(Integer memoModifiable) {
        this.memoModifiable = memoModifiable;
    }

    public Integer getIsSameBankModifiable() {
        return isSameBankModifiable;
    }

    public void setIsSameBankModifiable(Integer isSameBankModifiable) {
        this.isSameBankModifiable = isSameBankModifiable;
    }

    public Integer getRemarkModifiable() {
        return remarkModifiable;
    }

    public void setRemarkModifiable(Integer remarkModifiable) {
        this.remarkModifiable = remarkModifiable;
    }

    /**
     * paymentTypeStr is a String separate from the Integer paymentType; setting paymentType does
     * not fill it, so a page that shows it needs it set explicitly.
     */
    public String getPaymentTypeStr() {
        return paymentTypeStr;
    }

    public void setPaymentTypeStr(String paymentTypeStr) {
        this.paymentTypeStr = paymentTypeStr;
    }

    /**
     * Nothing here sums the rows, so sumTotal is null unless a caller sets it.
     */
    public Integer getSumTotal() {
        return sumTotal;
    }

    public void setSumTotal(Integer sumTotal) {
        this.sumTotal = sumTotal;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * totalAmount is a boxed Double that is null unless set; it is not the sum of any amounts held
     * in this object.
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Stores the total as given, with no rounding or scale applied here, so any rounding is done
     * by whoever computes the value.
     */
    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
