// Stand-in for the bank-connection library: com.iss.itreasury.bs.exp.IllegalBankNameException (a branch name whose bank can't be placed; says which name and why).
package com.iss.itreasury.bs.exp;

public class IllegalBankNameException extends Exception {
    /** The paying branch name. */
    public static final int POSITION_ONE = 1;
    /** The receiving branch name. */
    public static final int POSITION_TWO = 2;
    /** The name names no known bank. */
    public static final int ERRSTATUS_ILLEGAL = 1;

    private final int position;
    private final int errStatus;

    public IllegalBankNameException(int position, int errStatus, String message) {
        super(message);
        this.position = position;
        this.errStatus = errStatus;
    }

    public int getPosition() {
        return position;
    }

    public int getErrStatus() {
        return errStatus;
    }
}
