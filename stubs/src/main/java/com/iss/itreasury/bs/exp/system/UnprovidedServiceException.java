// Stand-in for the bank-connection library: com.iss.itreasury.bs.exp.system.UnprovidedServiceException (the bank does not offer the operation).
package com.iss.itreasury.bs.exp.system;

import com.iss.itreasury.bs.exp.BankServiceException;

public class UnprovidedServiceException extends BankServiceException {

    public UnprovidedServiceException(String message) {
        super(message);
    }
}
