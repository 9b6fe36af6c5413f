/*
 * Extends the credit instruction BO with an org key, two order-date bounds and a list of loan
 * contract BOs. The accessors are plain get/set with no copying, so the list that is set is the
 * same one the getter returns.
 */
package com.iss.cms.bnkp.instruction.single.bo;

import com.iss.cms.bnkp.common.service.bo.CreditCommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.LoanContractBO;
import java.io.Serializable;
import java.util.List;

/**
 * 单笔信贷指令 BO: the credit instruction plus the page's query conditions and its loan notices.
 */
public class SingleCreditInstructionBO extends CreditCommonInstructionBO implements Serializable {

    private String orgKey;
    /**
     * Date bounds are kept as strings; no format is enforced here.
     */
    private String orderDateStart;
    private String orderDateEnd;
    /**
     * Holds the caller's list reference directly, so later changes to that list show through the
     * getter; it is null until set.
     */
    private List<LoanContractBO> loanContractList;

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }

    public String getOrderDateStart() {
        return orderDateStart;
    }

    public void setOrderDateStart(String orderDateStart) {
        this.orderDateStart = orderDateStart;
    }

    public String getOrderDateEnd() {
        return orderDateEnd;
    }

    public void setOrderDateEnd(String orderDateEnd) {
        this.orderDateEnd = orderDateEnd;
    }

    public List<LoanContractBO> getLoanContractList() {
        return loanContractList;
    }

    public void setLoanContractList(List<LoanContractBO> loanContractList) {
        this.loanContractList = loanContractList;
    }
}
