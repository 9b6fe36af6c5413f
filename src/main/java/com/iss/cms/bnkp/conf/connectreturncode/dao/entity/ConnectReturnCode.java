package com.iss.cms.bnkp.conf.connectreturncode.dao.entity;

import com.iss.cms.core.entity.BaseEntity;

import java.io.Serializable;

/**
 * 直联返回码参数实体类
 */
public class ConnectReturnCode extends BaseEntity implements Serializable {
    
    /**
     * Row of the direct-connect return code table. The DAO's statement namespace is this class's
     * fully qualified name. The service assigns the id from sequence SEQ_BNKP_BASIC before insert,
     * and it also goes into the duplicate check with channel, code and message.
     */
    private String id;
    
    /**
     * Channel, code and message are the only fields besides id that the duplicate check copies
     * into its query. Other fields never take part in it.
     */
    private String connectChannel;
    
    private String connectReturnCode;
    
    /**
     * Insert stores this HTML-unescaped, so "A &amp; B" becomes "A & B". Update stores it as
     * received. The duplicate check always sees the value as received.
     */
    private String connectReturnMsg;
    
    /**
     * These three are Integer rather than int, so null stands for a value the caller did not set.
     */
    private Integer systemOperateAction;
    
    private Integer businessErrorType;
    
    private Integer isSendRemind;
    
    private String isSendUserCode;
    
    private String isSendUserName;
    
    private String remark;
    
    private String createByCode;
    
    private String createByName;
    
    /**
     * Timestamps are plain Strings here and are not parsed in this class.
     */
    private String createTime;
    
    private String updateByCode;
    
    private String updateByName;
    
    private String updateTime;
    
    /**
     * The service sets this to 1 on insert. Update passes on whatever the caller supplied.
     */
    private Integer dataVersion;
    
    /**
     * Set to 1 (valid) on insert, and set to 0 on the copy handed to the delete statement.
     */
    private Integer dataStatus;


    /**
     * The service never sets this or instructionDirectBank. Both travel only through bean copying
     * between this class and the BO, and the duplicate check leaves them out.
     */
    private String checkId;

    private String instructionDirectBank;

    /**
     * id get
     *
     * @return String id
     */
    public String getId() {
        return id;
    }
    
    /**
     * id set
     *
     * @param id String id
     */
    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * connectReturnCode get
     *
     * @return String connectReturnCode
     */
    public String getConnectReturnCode() {
        return connectReturnCode;
    }
    
    /**
     * connectReturnCode set
     *
     * @param connectReturnCode String connectReturnCode
     */
    public void setConnectReturnCode(String connectReturnCode) {
        this.connectReturnCode = connectReturnCode;
    }
    
    /**
     * connectReturnMsg get
     *
     * @return String connectReturnMsg
     */
    public String getConnectReturnMsg() {
        return connectReturnMsg;
    }
    
    /**
     * connectReturnMsg set
     *
     * @param connectReturnMsg String connectReturnMsg
     */
    public void setConnectReturnMsg(String connectReturnMsg) {
        this.connectReturnMsg = connectReturnMsg;
    }
    
    /**
     * remark get
     *
     * @return String remark
     */
    public String getRemark() {
        return remark;
    }
    
    /**
     * remark set
     *
     * @param remark String remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    /**
     * createByCode get
     *
     * @return String createByCode
     */
    public String getCreateByCode() {
        return createByCode;
    }
    
    /**
     * createByCode set
     *
     * @param createByCode String createByCode
     */
    public void setCreateByCode(String createByCode) {
        this.createByCode = createByCode;
    }
    
    /**
     * createByName get
     *
     * @return String createByName
     */
    public String getCreateByName() {
        return createByName;
    }
    
    /**
     * createByName set
     *
     * @param createByName String createByName
     */
    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }
    
    /**
     * createTime get
     *
     * @return String createTime
     */
    public String getCreateTime() {
        return createTime;
    }
    
    /**
     * createTime set
     *
     * @param createTime String createTime
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    /**
     * updateByCode get
     *
     * @return String updateByCode
     */
    public String getUpdateByCode() {
        return updateByCode;
    }
    
    /**
     * updateByCode set
     *
     * @param updateByCode String updateByCode
     */
    public void setUpdateByCode(String updateByCode) {
        this.updateByCode = updateByCode;
    }
    
    /**
     * updateByName get
     *
     * @return String updateByName
     */
    public String getUpdateByName() {
        return updateByName;
    }
    
    /**
     * updateByName set
     *
     * @param updateByName String updateByName
     */
    public void setUpdateByName(String updateByName) {
        this.updateByName = updateByName;
    }
    
    /**
     * updateTime get
     *
     * @return String updateTime
     */
    public String getUpdateTime() {
        return updateTime;
    }
    
    /**
     * updateTime set
     *
     * @param updateTime String updateTime
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    
    /**
     * dataVersion get
     *
     * @return Integer dataVersion
     */
    public Integer getDataVersion() {
        return dataVersion;
    }
    
    /**
     * dataVersion set
     *
     * @param dataVersion Integer dataVersion
     */
    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }
    
    /**
     * dataStatus get
     *
     * @return Integer dataStatus
     */
    public Integer getDataStatus() {
        return dataStatus;
    }
    
    /**
     * dataStatus set
     *
     * @param dataStatus Integer dataStatus
     */
    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }
    
    /**
     * connectChannel get
     *
     * @return String connectChannel
     */
    public String getConnectChannel() {
        return connectChannel;
    }
    
    /**
     * connectChannel set
     *
     * @param connectChannel String connectChannel
     */
    public void setConnectChannel(String connectChannel) {
        this.connectChannel = connectChannel;
    }
    
    /**
     * systemOperateAction get
     *
     * @return Integer systemOperateAction
     */
    public Integer getSystemOperateAction() {
        return systemOperateAction;
    }
    
    /**
     * systemOperateAction set
     *
     * @param systemOperateAction Integer systemOperateAction
     */
    public void setSystemOperateAction(Integer systemOperateAction) {
        this.systemOperateAction = systemOperateAction;
    }
    
    /**
     * businessErrorType get
     *
     * @return Integer businessErrorType
     */
    public Integer getBusinessErrorType() {
        return businessErrorType;
    }
    
    /**
     * businessErrorType set
     *
     * @param businessErrorType Integer businessErrorType
     */
    public void setBusinessErrorType(Integer businessErrorType) {
        this.businessErrorType = businessErrorType;
    }
    
    /**
     * isSendRemind get
     *
     * @return Integer isSendRemind
     */
    public Integer getIsSendRemind() {
        return isSendRemind;
    }
    
    /**
     * isSendRemind set
     *
     * @param isSendRemind Integer isSendRemind
     */
    public void setIsSendRemind(Integer isSendRemind) {
        this.isSendRemind = isSendRemind;
    }
    
    /**
     * isSendUserCode get
     *
     * @return String isSendUserCode
     */
    public String getIsSendUserCode() {
        return isSendUserCode;
    }
    
    /**
     * isSendUserCode set
     *
     * @param isSendUserCode String isSendUserCode
     */
    public void setIsSendUserCode(String isSendUserCode) {
        this.isSendUserCode = isSendUserCode;
    }
    
    /**
     * isSendUserName get
     *
     * @return String isSendUserName
     */
    public String getIsSendUserName() {
        return isSendUserName;
    }
    
    /**
     * isSendUserName set
     *
     * @param isSendUserName String isSendUserName
     */
    public void setIsSendUserName(String isSendUserName) {
        this.isSendUserName = isSendUserName;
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
