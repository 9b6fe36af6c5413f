// Stand-in for the bank-connection library: com.iss.itreasury.bs.ReimburseTransactionInfo (a payroll / reimbursement transfer request).
package com.iss.itreasury.bs;

import com.iss.itreasury.bs.constant.VirementBatchType;

public class ReimburseTransactionInfo extends TransactionInfo {
    private String bUSCOD;
    private String bUSMOD;
    private String mODALS;
    private String c_TRSTYP;
    private String businessCode;
    private String businessCodeName;
    private boolean salary;
    private VirementBatchType virementBatchType;

    public ReimburseTransactionInfo() {
    }

    public ReimburseTransactionInfo(TransactionInfo source) {
        super(source);
    }

    public String getBUSCOD() {
        return bUSCOD;
    }

    public void setBUSCOD(String bUSCOD) {
        this.bUSCOD = bUSCOD;
    }

    public String getBUSMOD() {
        return bUSMOD;
    }

    public void setBUSMOD(String bUSMOD) {
        this.bUSMOD = bUSMOD;
    }

    public String getMODALS() {
        return mODALS;
    }

    public void setMODALS(String mODALS) {
        this.mODALS = mODALS;
    }

    public String getC_TRSTYP() {
        return c_TRSTYP;
    }

    public void setC_TRSTYP(String c_TRSTYP) {
        this.c_TRSTYP = c_TRSTYP;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBusinessCodeName() {
        return businessCodeName;
    }

    public void setBusinessCodeName(String businessCodeName) {
        this.businessCodeName = businessCodeName;
    }

    public boolean isSalary() {
        return salary;
    }

    public void setSalary(boolean salary) {
        this.salary = salary;
    }

    public VirementBatchType getVirementBatchType() {
        return virementBatchType;
    }

    public void setVirementBatchType(VirementBatchType virementBatchType) {
        this.virementBatchType = virementBatchType;
    }
}
