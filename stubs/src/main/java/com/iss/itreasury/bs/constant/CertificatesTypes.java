// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.CertificatesTypes (certificate types).
package com.iss.itreasury.bs.constant;

public enum CertificatesTypes {
    NewIC, OldIC, CorporateRegistrationNo, Passport, Other;
}
