// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.LiquidationPath (clearing paths).
package com.iss.itreasury.bs.constant;

public enum LiquidationPath {
    CIPS, LARGE_AMOUNT;
}
