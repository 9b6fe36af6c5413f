// Stand-in for the bank-connection library: com.iss.itreasury.bs.exp.BankServiceException (a bank call failed).
package com.iss.itreasury.bs.exp;

public class BankServiceException extends Exception {

    public BankServiceException(String message) {
        super(message);
    }
}
