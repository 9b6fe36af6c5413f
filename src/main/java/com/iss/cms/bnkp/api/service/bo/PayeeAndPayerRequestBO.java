/*
 * Carries a serial number and two branch names as plain strings. The bean does no comparison
 * itself; it only holds the inputs for one same-bank check.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Asks whether the payer and payee branches belong to the same bank.
 */
public class PayeeAndPayerRequestBO implements Serializable {

    private String serialNo;

    /**
     * Both branch names are kept exactly as set, with no trimming or normalising.
     */
    private String payBranchName;

    private String receiveBranchName;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getPayBranchName() {
        return payBranchName;
    }

    public void setPayBranchName(String payBranchName) {
        this.payBranchName = payBranchName;
    }

    public String getReceiveBranchName() {
        return receiveBranchName;
    }

    public void setReceiveBranchName(String receiveBranchName) {
        this.receiveBranchName = receiveBranchName;
    }
}
