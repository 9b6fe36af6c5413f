/*
 * Records one queued call for later replay: which business item it concerns through bizCode and
 * bizId, its send state and attempt count, and text timestamps. The two-argument constructor fills
 * only the business keys, leaving id, status, count, language and times null until their setters
 * are called.
 */
package com.iss.cms.bnkp.common.service.bo;

import java.io.Serializable;

/**
 * A queued call to replay (interface compensation queue); sendStatus 1 unsent, 2 sent, 3 failed,
 * 4 refused as invalid.
 */
public class InterfaceQueueBO implements Serializable {

    private String id;

    private String bizCode;

    private String bizId;

    private Integer sendStatus;

    /**
     * Integer, so a row built by either constructor starts with null rather than 0; unboxing that
     * null for arithmetic throws NullPointerException.
     */
    private Integer sendNum;

    private String sendLang;

    /**
     * Times are held as Strings, so their format is whatever the caller supplies; nothing here
     * parses, checks or orders them.
     */
    private String createTime;

    private String updateTime;

    public InterfaceQueueBO() {
    }

    public InterfaceQueueBO(String bizCode, String bizId) {
        this.bizCode = bizCode;
        this.bizId = bizId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Integer getSendNum() {
        return sendNum;
    }

    public void setSendNum(Integer sendNum) {
        this.sendNum = sendNum;
    }

    public String getSendLang() {
        return sendLang;
    }

    public void setSendLang(String sendLang) {
        this.sendLang = sendLang;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
