package com.iss.cms.bnkp.abnormal.check.bo;

import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import java.io.Serializable;

/**
 * 异常指令复核 BO: the instruction plus the ids (comma-separated) acted on, and the currency name
 * the summary shows.
 */
public class AbnormalInstructionCheckBO extends CommonInstructionBO implements Serializable {

    private String ids;
    private String selectCurrencyName;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getSelectCurrencyName() {
        return selectCurrencyName;
    }

    public void setSelectCurrencyName(String selectCurrencyName) {
        this.selectCurrencyName = selectCurrencyName;
    }
}
