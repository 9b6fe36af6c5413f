/*
 * Serializable bean that describes one file by id, order number and two file names, all strings
 * held exactly as set.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Attachments of an order: one file.
 */
public class QueryFsmcFileResponseBO implements Serializable {

    private String id;

    private String orderNo;

    /**
     * The original and physical names are separate fields; nothing here derives one from the
     * other, so each must be set on its own.
     */
    private String originalFileName;

    private String physicalFileName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public String getPhysicalFileName() {
        return physicalFileName;
    }

    public void setPhysicalFileName(String physicalFileName) {
        this.physicalFileName = physicalFileName;
    }
}
