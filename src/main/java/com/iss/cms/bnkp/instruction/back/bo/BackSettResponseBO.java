/*
 * Holds one business-system reply to a status write-back: the instruction's serial number and a
 * handle flag.
 */
package com.iss.cms.bnkp.instruction.back.bo;

import java.io.Serializable;

/**
 * 业务系统回写应答: serial number and whether the business system took the status ("1").
 */
public class BackSettResponseBO implements Serializable {

    private String serialNo;
    /**
     * Kept as a raw string with no check or default, so it reads as null when unset.
     */
    private String backHandleFlag;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getBackHandleFlag() {
        return backHandleFlag;
    }

    public void setBackHandleFlag(String backHandleFlag) {
        this.backHandleFlag = backHandleFlag;
    }
}
