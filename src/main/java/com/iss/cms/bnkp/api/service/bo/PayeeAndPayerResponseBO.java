/*
 * Holds the outcome of one same-bank check: a serial number, an Integer answer, and a back code
 * with its message. All of them are stored as set, with no checks.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Same-bank answer: isSameBank 1 same bank, 2 different bank (or failed, see backCode).
 */
public class PayeeAndPayerResponseBO implements Serializable {

    private String serialNo;

    /**
     * Nothing restricts this field to the documented values; null or any other Integer is stored
     * as is, so readers must handle those cases.
     */
    private Integer isSameBank;

    private String backCode;

    private String backMsg;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Integer getIsSameBank() {
        return isSameBank;
    }

    public void setIsSameBank(Integer isSameBank) {
        this.isSameBank = isSameBank;
    }

    public String getBackCode() {
        return backCode;
    }

    public void setBackCode(String backCode) {
        this.backCode = backCode;
    }

    public String getBackMsg() {
        return backMsg;
    }

    public void setBackMsg(String backMsg) {
        this.backMsg = backMsg;
    }
}
