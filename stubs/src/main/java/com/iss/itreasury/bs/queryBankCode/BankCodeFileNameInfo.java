// Stand-in for the bank-connection library: com.iss.itreasury.bs.queryBankCode.BankCodeFileNameInfo (a bank-code file name query).
package com.iss.itreasury.bs.queryBankCode;

import com.iss.itreasury.bs.info.ReqObject;

public class BankCodeFileNameInfo extends ReqObject {
}
