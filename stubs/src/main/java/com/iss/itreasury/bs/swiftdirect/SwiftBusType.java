// Stand-in for the bank-connection library: com.iss.itreasury.bs.swiftdirect.SwiftBusType (business type codes).
package com.iss.itreasury.bs.swiftdirect;

public enum SwiftBusType {
    TRADE, NONTRADE;
}
