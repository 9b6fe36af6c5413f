// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.ForeignType (territory types).
package com.iss.itreasury.bs.constant;

public enum ForeignType {
    Territory, ABROAD, CROSSABROAD;
}
