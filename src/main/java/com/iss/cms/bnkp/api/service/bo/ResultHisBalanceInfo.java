/*
 * Carries one page of HisBalanceDetail rows together with the total row count and the page's start
 * and end row numbers, all boxed so that any of them can be null.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of history balances: rows startNo to endNo of totalCount.
 */
public class ResultHisBalanceInfo implements Serializable {

    private List<HisBalanceDetail> detail;

    private Integer totalCount;

    /**
     * startNo, endNo and totalCount are set independently of detail; nothing here checks them
     * against detail.size() or against each other.
     */
    private Integer startNo;

    private Integer endNo;

    public List<HisBalanceDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<HisBalanceDetail> detail) {
        this.detail = detail;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getStartNo() {
        return startNo;
    }

    public void setStartNo(Integer startNo) {
        this.startNo = startNo;
    }

    public Integer getEndNo() {
        return endNo;
    }

    public void setEndNo(Integer endNo) {
        this.endNo = endNo;
    }
}
