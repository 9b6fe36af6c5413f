// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.PriorityType (transfer priorities).
package com.iss.itreasury.bs.constant;

public enum PriorityType {
    NORMAL, PRIOR, SPECIAL;
}
