// Stand-in for the bank-connection library: com.iss.itreasury.bs.info.RefundResult (a refund answer).
package com.iss.itreasury.bs.info;

public class RefundResult {
}
