/*
 * Carries the request for one page of branch bank codes. It names the bank and the front code, and
 * carries the paging values from the previous page. It holds no logic.
 */
package com.iss.cms.bnkp.directbank.bankcode.bo;

import java.io.Serializable;

/**
 * 行名行号查询条件: the bank to ask and the paging tag of the page before (strTimeStamp yyyy-MM-dd HH:mm:ss.SSS).
 */
public class BankCodeInfoBO implements Serializable {

    private String bankCode;

    private String frontPcCode;

    /**
     * The same timestamp field appears on BankCodeResultBO, so a value read from a result can be
     * sent back unchanged.
     */
    private String strTimeStamp;

    /**
     * Left null for the first page. For each later page it takes the nextTag of the previous
     * PageResult, and the loop ends when that tag is absent.
     */
    private String nextTag;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getFrontPcCode() {
        return frontPcCode;
    }

    public void setFrontPcCode(String frontPcCode) {
        this.frontPcCode = frontPcCode;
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
