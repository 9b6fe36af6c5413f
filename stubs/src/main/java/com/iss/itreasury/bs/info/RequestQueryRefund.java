// Stand-in for the bank-connection library: com.iss.itreasury.bs.info.RequestQueryRefund (a refund query).
package com.iss.itreasury.bs.info;

public class RequestQueryRefund extends ReqObject {
}
