// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.PayPerporty (payment property codes).
package com.iss.itreasury.bs.constant;

public enum PayPerporty {
    BS, BSJG, CK, LAZH, OTHER, OTHER_SPECIAL, SJG, ZS;
}
