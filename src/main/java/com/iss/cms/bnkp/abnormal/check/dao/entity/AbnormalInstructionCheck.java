package com.iss.cms.bnkp.abnormal.check.dao.entity;

import com.iss.cms.bnkp.abnormal.abnormal.dao.entity.AbnormalInstruction;

import java.io.Serializable;
import java.util.List;

/**
 * 异常指令复核: an abnormal instruction (table bnkp_instruction) waiting for review; idList narrows
 * the currency summary to the chosen rows.
 */
public class AbnormalInstructionCheck extends AbnormalInstruction implements Serializable {

    private List<String> idList;

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
