// Stand-in for the bank-connection library: com.iss.itreasury.bs.swiftdirect.SwiftPmtMtd (payment method codes).
package com.iss.itreasury.bs.swiftdirect;

public enum SwiftPmtMtd {
    TRF, CHK;
}
