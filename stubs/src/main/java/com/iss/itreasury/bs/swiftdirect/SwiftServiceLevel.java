// Stand-in for the bank-connection library: com.iss.itreasury.bs.swiftdirect.SwiftServiceLevel (service level codes).
package com.iss.itreasury.bs.swiftdirect;

public enum SwiftServiceLevel {
    SDVA, URGP, NURG;
}
