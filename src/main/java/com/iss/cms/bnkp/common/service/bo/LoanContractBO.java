package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * One loan notice of a credit instruction: notice number and amount (split from the instruction's
 * comma lists) with the instruction's currency.
 */
public class LoanContractBO implements Serializable {

    private String loanNoticeNo;
    private String loanNoticeAmount;
    private String currencyType;
    private String currencyName;

    public LoanContractBO(String loanNoticeNo, String loanNoticeAmount, String currencyType, String currencyName) {
        this.loanNoticeNo = loanNoticeNo;
        this.loanNoticeAmount = loanNoticeAmount;
        this.currencyType = currencyType;
        this.currencyName = currencyName;
    }

    public String getLoanNoticeNo() {
        return loanNoticeNo;
    }

    public String getLoanNoticeAmount() {
        return loanNoticeAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
