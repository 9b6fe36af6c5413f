/*
 * Holds one file record linked to an order: tenant, record id, order number, original and physical
 * file names, and a relative path, plus a list of order numbers. It is a plain Serializable bean,
 * and every field is independent and unchecked.
 */
package com.iss.cms.bnkp.statementfile.bo;

import java.io.Serializable;
import java.util.List;

/**
 * A file linked to an order in the base module.
 */
public class UploadFileBO implements Serializable {

    private String tenantId;

    private String id;

    /**
     * orderNo and orderNoList are separate, so setting one leaves the other as it was.
     */
    private String orderNo;

    /**
     * Original and physical names are kept apart, so the name shown for a file can differ from the
     * one it is stored under.
     */
    private String originalFileName;

    private String physicalFileName;

    private String fileRelativePath;

    /**
     * The setter keeps the caller's list object itself, and the getter hands that same object
     * back, so changes made through either reference show up in both.
     */
    private List<String> orderNoList;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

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

    public String getFileRelativePath() {
        return fileRelativePath;
    }

    public void setFileRelativePath(String fileRelativePath) {
        this.fileRelativePath = fileRelativePath;
    }

    public List<String> getOrderNoList() {
        return orderNoList;
    }

    public void setOrderNoList(List<String> orderNoList) {
        this.orderNoList = orderNoList;
    }
}
