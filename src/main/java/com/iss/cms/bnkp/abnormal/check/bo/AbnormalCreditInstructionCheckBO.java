package com.iss.cms.bnkp.abnormal.check.bo;

import com.iss.cms.bnkp.common.service.bo.LoanContractBO;
import java.io.Serializable;
import java.util.List;

/**
 * 异常信贷指令复核 BO: adds the org the page narrows to and the loan notices of the instruction.
 */
public class AbnormalCreditInstructionCheckBO extends AbnormalInstructionCheckBO implements Serializable {

    private String orgKey;
    private List<LoanContractBO> loanContractList;

    public String getOrgKey() {
        return orgKey;
    }

    public void setOrgKey(String orgKey) {
        this.orgKey = orgKey;
    }

    public List<LoanContractBO> getLoanContractList() {
        return loanContractList;
    }

    public void setLoanContractList(List<LoanContractBO> loanContractList) {
        this.loanContractList = loanContractList;
    }
}
