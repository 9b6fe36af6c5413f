// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.TransactionStatus (transfer states).
package com.iss.itreasury.bs.constant;

public enum TransactionStatus {
    SUCCEED, FAILED, PROCESSING, UNKNOWENED;
}
