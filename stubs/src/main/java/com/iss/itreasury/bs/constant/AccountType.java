// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.AccountType (account types).
package com.iss.itreasury.bs.constant;

public enum AccountType {
    NORMAL, CAPITALPOOL, CAPITALPOOL_FILIAL;
}
