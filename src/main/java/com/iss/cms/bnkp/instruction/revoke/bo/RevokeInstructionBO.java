package com.iss.cms.bnkp.instruction.revoke.bo;

import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import java.io.Serializable;

/**
 * 撤销指令 BO: the instruction plus the page type that decides which reminder is withdrawn.
 */
public class RevokeInstructionBO extends CommonInstructionBO implements Serializable {

    private String funcCodeType;

    public String getFuncCodeType() {
        return funcCodeType;
    }

    public void setFuncCodeType(String funcCodeType) {
        this.funcCodeType = funcCodeType;
    }
}
