// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.RecAccNoType (payee account number types).
package com.iss.itreasury.bs.constant;

public enum RecAccNoType {
    Ordinary, Beseated, Savings, Other;
}
