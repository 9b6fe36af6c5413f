/*
 * Carries the answer for one instruction serial number in a Serializable bean: a back code, a back
 * message and a conflict code, all plain strings with accessors that do no checks.
 */
package com.iss.cms.bnkp.api.service.bo;

import java.io.Serializable;

/**
 * Answer per serial number of an instruction intake.
 */
public class ResInstructionInterfaceBO implements Serializable {

    private String serialNo;

    private String backCode;

    private String backMsg;

    /**
     * Set independently of backCode; this class does not tie the two codes together.
     */
    private String conflictCode;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getBackCode() {
        return backCode;
    }

    public void setBackCode(String backCode) {
        this.backCode = backCode;
    }

    public String getBackMsg() {
        return backMsg;
    }

    public void setBackMsg(String backMsg) {
        this.backMsg = backMsg;
    }

    public String getConflictCode() {
        return conflictCode;
    }

    public void setConflictCode(String conflictCode) {
        this.conflictCode = conflictCode;
    }
}
