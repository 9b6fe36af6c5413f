/*
 * Serializable request bean with a single institution code, a list of such codes, and a net code
 * and name; every field starts null, and no accessor checks or changes a value.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Cooperative financial outlets lookup: request.
 */
public class QueryCooperativeInstitutionByPageRequestBO implements Serializable {

    /**
     * The single code and the list sit side by side, and nothing here makes one depend on the
     * other.
     */
    private String cooperativeInstitutionCode;

    /**
     * The getter returns the same list the setter stored, not a copy, so a caller that changes
     * that list afterwards also changes this request.
     */
    private List<String> cooperativeInstitutionCodeList;

    private String cooperativeFinancNetCode;

    private String cooperativeFinancNetName;

    public String getCooperativeInstitutionCode() {
        return cooperativeInstitutionCode;
    }

    public void setCooperativeInstitutionCode(String cooperativeInstitutionCode) {
        this.cooperativeInstitutionCode = cooperativeInstitutionCode;
    }

    public List<String> getCooperativeInstitutionCodeList() {
        return cooperativeInstitutionCodeList;
    }

    public void setCooperativeInstitutionCodeList(List<String> cooperativeInstitutionCodeList) {
        this.cooperativeInstitutionCodeList = cooperativeInstitutionCodeList;
    }

    public String getCooperativeFinancNetCode() {
        return cooperativeFinancNetCode;
    }

    public void setCooperativeFinancNetCode(String cooperativeFinancNetCode) {
        this.cooperativeFinancNetCode = cooperativeFinancNetCode;
    }

    public String getCooperativeFinancNetName() {
        return cooperativeFinancNetName;
    }

    public void setCooperativeFinancNetName(String cooperativeFinancNetName) {
        this.cooperativeFinancNetName = cooperativeFinancNetName;
    }
}
