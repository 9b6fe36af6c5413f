// Stand-in for the bank-connection library: com.iss.itreasury.bs.swiftdirect.SwiftInstructionPriority (instruction priority).
package com.iss.itreasury.bs.swiftdirect;

public enum SwiftInstructionPriority {
    NORM, HIGH;
}
