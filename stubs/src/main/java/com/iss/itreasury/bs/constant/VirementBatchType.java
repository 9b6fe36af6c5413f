// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.VirementBatchType (batch types).
package com.iss.itreasury.bs.constant;

public enum VirementBatchType {
    SINGLE_VIREMENT;
}
