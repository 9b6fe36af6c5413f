/*
 * Holds the date bounds of the transaction and statement query offered to other modules, on top of
 * the shared BaseEntity fields.
 */
package com.iss.cms.bnkp.api.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 账户交易及对账单查询条件（对外接口）
 */
public class AccountBankApiInfo extends BaseEntity implements Serializable {

    /**
     * Dates are stored as strings, with no parsing or range check here.
     */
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
