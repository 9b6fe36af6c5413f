// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.ToAcctSettleMode (posting modes).
package com.iss.itreasury.bs.constant;

public enum ToAcctSettleMode {
    ONEBYONE_RECORD_ACCOUNTITEM, GATHER_RECORD_ACCOUNTITEM;
}
