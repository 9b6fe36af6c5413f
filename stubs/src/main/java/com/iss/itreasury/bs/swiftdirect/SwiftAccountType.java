// Stand-in for the bank-connection library: com.iss.itreasury.bs.swiftdirect.SwiftAccountType (payee account types).
package com.iss.itreasury.bs.swiftdirect;

public enum SwiftAccountType {
    CACC, SVGS;
}
