/*
 * Holds a single boxed blacklist flag for one counter-party; an unset flag reads as null rather
 * than as any code.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Counter-party blacklist lookup: one entry (blackWhite 2: blacklisted).
 */
public class QueryCounterPartyBlackResponseBO implements Serializable {

    private Integer blackWhite;

    public Integer getBlackWhite() {
        return blackWhite;
    }

    public void setBlackWhite(Integer blackWhite) {
        this.blackWhite = blackWhite;
    }
}
