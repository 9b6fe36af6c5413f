/*
 * Carries one link row as a mutable bean: the transaction number and instruction id that form the
 * link, then order and serial numbers, business type and payment type under the same names and
 * types as on CommonInstructionBO, then audit columns. Setters store their arguments unchecked and
 * no field is derived from another. The order numbers and business type held here therefore stay
 * as written even if the instruction they name changes later.
 */
package com.iss.cms.bnkp.common.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;

/**
 * 交易与指令关联 (a bank transaction, by its transInfoNo, linked to the instruction it carried out).
 */
public class TransInstrRelative extends BaseEntity implements Serializable {

    /**
     * Row id, separate from transInfoNo and instrId; nothing in this class stops two rows from
     * carrying the same pair, so duplicates are kept out, if at all, by whoever writes the rows.
     */
    private String id;

    private String transInfoNo;

    /**
     * instrId is a String id, not a reference to an instruction object, so reading the instruction
     * means a separate lookup by this value.
     */
    private String instrId;

    private String mainOrderNo;

    private String serialNo;

    private String orderNo;

    private String businessTypeId;

    /**
     * businessTypeId and businessTypeName are stored separately; changing the id does not refresh
     * the name.
     */
    private String businessTypeName;

    /**
     * An Integer, not an enum, so the setter accepts any number, and null means unset.
     */
    private Integer paymentType;

    private String createByCode;

    private String createByName;

    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    private Integer dataStatus;

    private Integer dataVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransInfoNo() {
        return transInfoNo;
    }

    public void setTransInfoNo(String transInfoNo) {
        this.transInfoNo = transInfoNo;
    }

    public String getInstrId() {
        return instrId;
    }

    public void setInstrId(String instrId) {
        this.instrId = instrId;
    }

    public String getMainOrderNo() {
        return mainOrderNo;
    }

    public void setMainOrderNo(String mainOrderNo) {
        this.mainOrderNo = mainOrderNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getCreateByCode() {
        return createByCode;
    }

    public void setCreateByCode(String createByCode) {
        this.createByCode = createByCode;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateByCode() {
        return updateByCode;
    }

    public void setUpdateByCode(String updateByCode) {
        this.updateByCode = updateByCode;
    }

    public String getUpdateByName() {
        return updateByName;
    }

    public void setUpdateByName(String updateByName) {
        this.updateByName = updateByName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }
}
