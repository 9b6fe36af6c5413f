// Stand-in for the bank-connection library: com.iss.itreasury.bs.comm.transfer.InitialTransfer (sets up the library's transport; the simulated bank needs none).
package com.iss.itreasury.bs.comm.transfer;

import java.util.Hashtable;

public final class InitialTransfer {

    private InitialTransfer() {
    }

    public static void initialize(Hashtable<String, String> env) {
    }
}
