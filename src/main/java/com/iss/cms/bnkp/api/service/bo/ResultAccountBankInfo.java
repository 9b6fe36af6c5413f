/*
 * Pairs a list of AccountBankDetail lines with a boxed total count in a Serializable bean.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Transaction lines with their count.
 */
public class ResultAccountBankInfo implements Serializable {

    private List<AccountBankDetail> detail;

    /**
     * Set separately from detail; nothing makes it equal detail.size().
     */
    private Integer totalCount;

    public List<AccountBankDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<AccountBankDetail> detail) {
        this.detail = detail;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
