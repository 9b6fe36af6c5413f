// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.SettlementChannel (settlement channels).
package com.iss.itreasury.bs.constant;

public enum SettlementChannel {
    SUPERNETTING;
}
