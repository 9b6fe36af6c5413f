// Stand-in for the bank-connection library: com.iss.itreasury.bs.swiftdirect.SwiftChargeBearer (who bears the charges).
package com.iss.itreasury.bs.swiftdirect;

public enum SwiftChargeBearer {
    DEBT, CRED;
}
