/*
 * Carries four independent Strings, acctKey, currencyCode, orgKey and gatherType, behind plain
 * get/set pairs with no checks or defaults.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * One account whose balance is asked of the bank now.
 */
public class ImmediateBalanceParamBO implements Serializable {

    /**
     * acctKey and orgKey are stored separately, and nothing here links one to the other.
     */
    private String acctKey;

    private String currencyCode;

    private String orgKey;

    /**
     * Also a String on BatchMainInstructionBO and InstructionInterfaceBO, so name-based copies
     * carry it without conversion.
     */
    private String gatherType;

    public String getAcctKey() {
        return acctKey;
    }

    public void setAcctKey(String acctKey) {
        this.acctKey = acctKey;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }

    public String getGatherType() {
        return gatherType;
    }

    public void setGatherType(String gatherType) {
        this.gatherType = gatherType;
    }
}
