/*
 * Carries one return code record: channel, code and message; Integer settings for action, error
 * type and reminder; recipient code and name; remark; creator and updater stamps; status and
 * version; checkId; and instructionDirectBank. It is a mutable Serializable bean with no
 * validation, every field starts null, and equality is Object identity.
 */
package com.iss.cms.bnkp.conf.connectreturncode.service.bo;

import java.io.Serializable;

/**
 * 直联返回码维护 BO
 */
public class ConnectReturnCodeBO implements Serializable {

    private String id;

    /**
     * connectChannel, connectReturnCode and connectReturnMsg are independent Strings; nothing here
     * stops two records from sharing the same channel and code.
     */
    private String connectChannel;

    private String connectReturnCode;

    private String connectReturnMsg;

    /**
     * systemOperateAction, businessErrorType and isSendRemind are boxed Integers with no allowed
     * values fixed here; any of them may be null, and unboxing an unset one throws
     * NullPointerException.
     */
    private Integer systemOperateAction;

    private Integer businessErrorType;

    /**
     * Despite its is prefix, isSendRemind is an Integer rather than a boolean, so callers compare
     * numbers, not true and false.
     */
    private Integer isSendRemind;

    /**
     * isSendUserCode and isSendUserName are Strings, not flags, despite the same prefix; code and
     * name are set separately and not kept in step.
     */
    private String isSendUserCode;

    private String isSendUserName;

    private String remark;

    /**
     * Creator and updater code and name are separate Strings, and createTime and updateTime are
     * Strings too, so no date format is enforced and comparing them orders by characters.
     */
    private String createByCode;

    private String createByName;

    private String createTime;

    private String updateByCode;

    private String updateByName;

    private String updateTime;

    private Integer dataVersion;

    private Integer dataStatus;

    /**
     * checkId is a String with no link to id in this class.
     */
    private String checkId;

    /**
     * instructionDirectBank is a String, like directBank in InstructionMemoLength; nothing here
     * constrains its values.
     */
    private String instructionDirectBank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConnectChannel() {
        return connectChannel;
    }

    public void setConnectChannel(String connectChannel) {
        this.connectChannel = connectChannel;
    }

    public String getConnectReturnCode() {
        return connectReturnCode;
    }

    public void setConnectReturnCode(String connectReturnCode) {
        this.connectReturnCode = connectReturnCode;
    }

    public String getConnectReturnMsg() {
        return connectReturnMsg;
    }

    public void setConnectReturnMsg(String connectReturnMsg) {
        this.connectReturnMsg = connectReturnMsg;
    }

    public Integer getSystemOperateAction() {
        return systemOperateAction;
    }

    public void setSystemOperateAction(Integer systemOperateAction) {
        this.systemOperateAction = systemOperateAction;
    }

    public Integer getBusinessErrorType() {
        return businessErrorType;
    }

    public void setBusinessErrorType(Integer businessErrorType) {
        this.businessErrorType = businessErrorType;
    }

    public Integer getIsSendRemind() {
        return isSendRemind;
    }

    public void setIsSendRemind(Integer isSendRemind) {
        this.isSendRemind = isSendRemind;
    }

    public String getIsSendUserCode() {
        return isSendUserCode;
    }

    public void setIsSendUserCode(String isSendUserCode) {
        this.isSendUserCode = isSendUserCode;
    }

    public String getIsSendUserName() {
        return isSendUserName;
    }

    public void setIsSendUserName(String isSendUserName) {
        this.isSendUserName = isSendUserName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getInstructionDirectBank() {
        return instructionDirectBank;
    }

    public void setInstructionDirectBank(String instructionDirectBank) {
        this.instructionDirectBank = instructionDirectBank;
    }
}
