/*
 * Serializable request bean that holds an order number and a data status, both null until set.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Attachments of an order: request.
 */
public class QueryFsmcFileRequestBO implements Serializable {

    private String orderNo;

    /**
     * Integer rather than int, so it can be left null; unboxing an unset value into an int throws
     * NullPointerException.
     */
    private Integer dataStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }
}
