/*
 * Holds two lists of codes for looking up branches, one of CNAPS codes and one of SWIFT codes,
 * stored by reference with no copying.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Branch lookup by CNAPS or SWIFT codes.
 */
public class PaymentQueryRequestBO implements Serializable {

    /**
     * Either list may be null or empty; this class does not require one to be filled.
     */
    private List<String> cnapsCodeList;

    private List<String> swiftCodeList;

    public List<String> getCnapsCodeList() {
        return cnapsCodeList;
    }

    public void setCnapsCodeList(List<String> cnapsCodeList) {
        this.cnapsCodeList = cnapsCodeList;
    }

    public List<String> getSwiftCodeList() {
        return swiftCodeList;
    }

    public void setSwiftCodeList(List<String> swiftCodeList) {
        this.swiftCodeList = swiftCodeList;
    }
}
