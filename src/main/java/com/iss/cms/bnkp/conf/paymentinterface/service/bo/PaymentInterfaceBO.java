/*
 * Service-layer form of a payment interface setting, and the type PaymentInterfaceService accepts
 * and returns. Its fields match the PaymentInterface entity one for one, but it lacks the entity's
 * oppNatureCondition and interBankCondition arrays, so those values cannot be sent through this
 * BO.
 */
package com.iss.cms.bnkp.conf.paymentinterface.service.bo;

import java.io.Serializable;

/**
 * 支付接口配置 BO
 */
public class PaymentInterfaceBO implements Serializable {

    private String id;

    /**
     * businessTypeId is a String identifier, unlike the Integer paymentType.
     */
    private String businessTypeId;

    /**
     * paymentType, oppNature, interBank, sendInterface and toAcctSettleMode are boxed Integers.
     * Each can be null when unset, and unboxing a null one throws NullPointerException.
     */
    private Integer paymentType;

    private String financialInstitutionCode;

    /**
     * The name is stored beside the code; nothing here derives one from the other.
     */
    private String financialInstitutionName;

    private Integer oppNature;

    private Integer interBank;

    /**
     * largeLimit is text, matching the entity, so a caller that needs a number must parse it.
     */
    private String largeLimit;

    private Integer sendInterface;

    private Integer toAcctSettleMode;

    /**
     * dataStatus and dataVersion are stored values only; this class neither checks nor advances
     * the version.
     */
    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getFinancialInstitutionCode() {
        return financialInstitutionCode;
    }

    public void setFinancialInstitutionCode(String financialInstitutionCode) {
        this.financialInstitutionCode = financialInstitutionCode;
    }

    public String getFinancialInstitutionName() {
        return financialInstitutionName;
    }

    public void setFinancialInstitutionName(String financialInstitutionName) {
        this.financialInstitutionName = financialInstitutionName;
    }

    public Integer getOppNature() {
        return oppNature;
    }

    public void setOppNature(Integer oppNature) {
        this.oppNature = oppNature;
    }

    public Integer getInterBank() {
        return interBank;
    }

    public void setInterBank(Integer interBank) {
        this.interBank = interBank;
    }

    public String getLargeLimit() {
        return largeLimit;
    }

    public void setLargeLimit(String largeLimit) {
        this.largeLimit = largeLimit;
    }

    public Integer getSendInterface() {
        return sendInterface;
    }

    public void setSendInterface(Integer sendInterface) {
        this.sendInterface = sendInterface;
    }

    public Integer getToAcctSettleMode() {
        return toAcctSettleMode;
    }

    public void setToAcctSettleMode(Integer toAcctSettleMode) {
        this.toAcctSettleMode = toAcctSettleMode;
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
