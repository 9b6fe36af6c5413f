/*
 * Wraps the list of counter-party names to look up in a Serializable bean.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Counter-party blacklist lookup: request.
 */
public class QueryCounterPartyBlackRequestBO implements Serializable {

    private List<String> counterPartyNameList;

    public List<String> getCounterPartyNameList() {
        return counterPartyNameList;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setCounterPartyNameList(List<String> counterPartyNameList) {
        this.counterPartyNameList = counterPartyNameList;
    }
}
