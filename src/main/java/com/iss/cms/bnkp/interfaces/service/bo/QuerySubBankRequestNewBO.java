/*
 * Serializable request bean with a bank type code, a list of such codes, and a code and name, all
 * null until set.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Branch lookup: request.
 */
public class QuerySubBankRequestNewBO implements Serializable {

    private String bankTypeCode;

    /**
     * Stored and returned as the same list reference rather than a copy, so later changes made by
     * the caller show through.
     */
    private List<String> bankTypeCodeList;

    private String code;

    private String name;

    public String getBankTypeCode() {
        return bankTypeCode;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }

    public List<String> getBankTypeCodeList() {
        return bankTypeCodeList;
    }

    public void setBankTypeCodeList(List<String> bankTypeCodeList) {
        this.bankTypeCodeList = bankTypeCodeList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
