// Stand-in for the bank-connection library: com.iss.itreasury.bs.util.BranchIdentify (tells whether two branch names belong to one bank, by the bank name they start with).
package com.iss.itreasury.bs.util;

import com.iss.itreasury.bs.exp.IllegalBankNameException;
import com.iss.itreasury.bs.icip.SimulatedBank;

public final class BranchIdentify {

    private BranchIdentify() {
    }

    /**
     * Each name is placed by the longest known bank name or alias it starts with (the simulated
     * bank's list), else by its text up to and including the first "银行"; a name placed neither
     * way is illegal, reported with its position.
     */
    public static boolean isSameBankName(String payBranchName, String recBranchName) throws IllegalBankNameException {
        String pay = bankOf(payBranchName, IllegalBankNameException.POSITION_ONE);
        String rec = bankOf(recBranchName, IllegalBankNameException.POSITION_TWO);
        return pay.equals(rec);
    }

    private static String bankOf(String branchName, int position) throws IllegalBankNameException {
        String name = branchName == null ? "" : branchName.trim();
        if (!name.isEmpty()) {
            String code = SimulatedBank.getInstance().bankCodeOfBranchName(name);
            if (code != null) {
                return code;
            }
            int i = name.indexOf("银行");
            if (i > 0) {
                return name.substring(0, i + 2);
            }
        }
        throw new IllegalBankNameException(position, IllegalBankNameException.ERRSTATUS_ILLEGAL, "无法识别的开户行名称: " + branchName);
    }
}
