package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Request of other modules for stored transactions or statements updated after startDate (and up to endDate).
 */
public class AccountBankInfoBO implements Serializable {

    private String startDate;

    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
