// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.PayeeType (payee types).
package com.iss.itreasury.bs.constant;

public enum PayeeType {
    RegisteredBeneficiary, PlatformRegisteredLocalAccount, NonRegisteredBeneficiary;
}
