// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.SOATransType (offshore transaction types).
package com.iss.itreasury.bs.constant;

public enum SOATransType {
    Onshore, centerToCenter, FTA;
}
