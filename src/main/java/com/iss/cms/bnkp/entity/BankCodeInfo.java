/*
 * Carries one page request of a bank-code download as four strings. The class holds no paging
 * logic of its own, so strTimeStamp and nextTag are sent just as they were last set.
 */
package com.iss.cms.bnkp.entity;

import java.io.Serializable;

/**
 * Bank-code (CNAPS) download request: the bank, the front server, and the paging timestamp and tag.
 */
public class BankCodeInfo implements Serializable {

    private String bankCode;

    private String channel;

    /**
     * Held as text, not parsed, so its format is whatever the setter was given.
     */
    private String strTimeStamp;

    private String nextTag;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStrTimeStamp() {
        return strTimeStamp;
    }

    public void setStrTimeStamp(String strTimeStamp) {
        this.strTimeStamp = strTimeStamp;
    }

    public String getNextTag() {
        return nextTag;
    }

    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }
}
