/*
 * A mutable message body for one bank code set row, with plain get/set pairs and no logic. Unlike
 * the entity classes, it does not extend BaseEntity. Its own id and dataStatus travel with it, so
 * whatever consumes the message reads the row's state from dataStatus itself.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * A bank code set row as it arrives on the Kafka topic cfmp-bnkp-bankCodeSet.
 */
public class BnkpBankCodeSetBO implements Serializable {

    private String id;

    private String bankCode;

    private String bankName;

    /**
     * directCode is a String held exactly as received; nothing here relates it to bankCode.
     */
    private String directCode;

    /**
     * The four open and online flags are boxed Integers, so a flag that is never set stays null,
     * not 0; test them with equals or a null check before unboxing.
     */
    private Integer openLetterOfCredit;

    private Integer openBankDeposit;

    private Integer openSalaryStatement;

    private Integer superOnlineBank;

    private Integer dataStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public Integer getOpenLetterOfCredit() {
        return openLetterOfCredit;
    }

    public void setOpenLetterOfCredit(Integer openLetterOfCredit) {
        this.openLetterOfCredit = openLetterOfCredit;
    }

    public Integer getOpenBankDeposit() {
        return openBankDeposit;
    }

    public void setOpenBankDeposit(Integer openBankDeposit) {
        this.openBankDeposit = openBankDeposit;
    }

    public Integer getOpenSalaryStatement() {
        return openSalaryStatement;
    }

    public void setOpenSalaryStatement(Integer openSalaryStatement) {
        this.openSalaryStatement = openSalaryStatement;
    }

    public Integer getSuperOnlineBank() {
        return superOnlineBank;
    }

    public void setSuperOnlineBank(Integer superOnlineBank) {
        this.superOnlineBank = superOnlineBank;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }
}
