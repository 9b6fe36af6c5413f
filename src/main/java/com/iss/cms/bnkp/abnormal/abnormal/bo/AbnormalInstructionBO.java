/*
 * Carries one instruction together with the filters of the abnormal-instruction list page, as a
 * serializable holder that only stores and returns its values.
 */
package com.iss.cms.bnkp.abnormal.abnormal.bo;

import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import java.io.Serializable;

/**
 * 异常指令 BO: the instruction plus the abnormal page's query conditions.
 * isQuerySendInstruction: 2 lists the unknown (6) ones only, otherwise sent (2) and unknown (6).
 */
public class AbnormalInstructionBO extends CommonInstructionBO implements Serializable {

    /**
     * An Integer rather than a flag, so null is possible; any value other than 2 falls into the
     * wider filter.
     */
    private Integer isQuerySendInstruction;
    /**
     * Send-time bounds are plain strings, with no format check or ordering done here.
     */
    private String sendTimeStart;
    private String sendTimeEnd;

    public Integer getIsQuerySendInstruction() {
        return isQuerySendInstruction;
    }

    public void setIsQuerySendInstruction(Integer isQuerySendInstruction) {
        this.isQuerySendInstruction = isQuerySendInstruction;
    }

    public String getSendTimeStart() {
        return sendTimeStart;
    }

    public void setSendTimeStart(String sendTimeStart) {
        this.sendTimeStart = sendTimeStart;
    }

    public String getSendTimeEnd() {
        return sendTimeEnd;
    }

    public void setSendTimeEnd(String sendTimeEnd) {
        this.sendTimeEnd = sendTimeEnd;
    }
}
