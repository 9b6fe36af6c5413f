// Stand-in for the bank-connection library: com.iss.itreasury.bs.swiftdirect.SwiftPayType (salary payment flag).
package com.iss.itreasury.bs.swiftdirect;

public enum SwiftPayType {
    Y, N;
}
