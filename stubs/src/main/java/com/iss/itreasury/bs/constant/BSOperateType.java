// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.BSOperateType (extra operation types for doWith / doesWith).
package com.iss.itreasury.bs.constant;

public enum BSOperateType {
    QUERY_REFUND, QUERY_CNAPS_FILE_NAME, QUERY_BANK_BILL, LOAD_BANK_BILL, CIB_SWIFT_COME_REPORT, CITICB_AMH_QUERY_ACCOUNT_STATEMENT, ISS_ITREASURY_BANK_OPENACC, ISS_ITREASURY_BANK_PINACC, ISS_ITREASURY_BANK_CHANGE, ISS_ITREASURY_QUERY_BANK_ACCSTATE;
}
