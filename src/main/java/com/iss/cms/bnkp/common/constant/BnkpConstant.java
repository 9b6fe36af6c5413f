/*
 * Defines integer code sets for payment types, connection channels and transaction statuses, each
 * in a nested class with a static getName that turns a code into a label. getName returns null
 * both for a null argument and for an unlisted code, so a caller cannot tell the two cases apart.
 * The status class also builds ComboEntity drop-down entries, labelled through its own getName.
 */
package com.iss.cms.bnkp.common.constant;

import com.iss.finance.core.domain.ComboEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Constants of the bank platform module. Each nested class keeps only public static fields, so
 * BnkpConstantClassUtil can list them by the nested class's simple name.
 */
public class BnkpConstant {

    /**
     * Instruction payment types (Instruction.paymentType).
     */
    public static class BnkpPaymentType {
        /**
         * The codes are sparse: 1, 2, 9, 10, 18 to 24, and 46. Any other value, such as 3, falls
         * to the default branch of getName.
         */
        public static final int SINGLE = 1;
        public static final int BATCH = 2;
        public static final int BILL = 9;
        public static final int ONLINE_BANKING = 10;
        public static final int UNIONPAY_18 = 18;
        public static final int UNIONPAY_19 = 19;
        public static final int UNIONPAY_20 = 20;
        public static final int QUICK_PAY_21 = 21;
        public static final int QUICK_PAY_22 = 22;
        public static final int QUICK_PAY_23 = 23;
        public static final int TIANTIANLI = 24;
        public static final int SALARY = 46;

        public static String getName(Integer code) {
            if (code == null) {
                return null;
            }
            // The null check above is needed because a switch on an Integer unboxes it, and
            // unboxing a null would throw NullPointerException.
            switch (code) {
                case SINGLE:
                    return "Single payment";
                case BATCH:
                    return "Batch payment";
                case BILL:
                    return "Bill payment";
                case ONLINE_BANKING:
                    return "Online banking payment";
                // Three codes share one label by falling through, so getName(19) returns "UnionPay
                // payment", and the label alone cannot give back the code.
                case UNIONPAY_18:
                case UNIONPAY_19:
                case UNIONPAY_20:
                    return "UnionPay payment";
                case QUICK_PAY_21:
                case QUICK_PAY_22:
                case QUICK_PAY_23:
                    return "Quick payment";
                case TIANTIANLI:
                    return "Tiantianli";
                case SALARY:
                    return "Salary payment";
                default:
                    return null;
            }
        }
    }

    /**
     * Channels of the direct connection return codes (ConnectReturnCode.connectChannel). A return
     * code stored with the name of ALL applies to every direct bank.
     */
    public static class BnkpConnectChannel {
        public static final int ALL = 1;

        public static String getName(Integer code) {
            if (code == null) {
                return null;
            }
            // ALL is the only known code, so getName(1) gives "ALL" and every other code gives
            // null.
            switch (code) {
                case ALL:
                    return "ALL";
                default:
                    return null;
            }
        }
    }

    /**
     * Instruction transaction statuses (Instruction.transactionStatus).
     */
    public static class BnkpTransactionStatus {
        /**
         * Code 3 is not used: getName(3) returns null, and getComboList has no entry for it.
         */
        public static final int TO_SEND = 1;
        public static final int PROCESSING = 2;
        public static final int SUCCEEDED = 4;
        public static final int FAILED = 5;
        public static final int UNKNOWN = 6;
        public static final int REVOKED = 7;

        public static String getName(Integer code) {
            if (code == null) {
                return null;
            }
            switch (code) {
                case TO_SEND:
                    return "To be sent";
                case PROCESSING:
                    return "Processing";
                case SUCCEEDED:
                    return "Succeeded";
                case FAILED:
                    return "Failed";
                case UNKNOWN:
                    return "Unknown";
                case REVOKED:
                    return "Revoked";
                default:
                    return null;
            }
        }

        /** The statuses as drop-down entries (the CONSTANT dictionary "BnkpTransactionStatus.getComboList"). */
        public List<ComboEntity> getComboList() {
            // This is an instance method, unlike getName, so it needs a BnkpTransactionStatus
            // object; each call builds a new list.
            List<ComboEntity> comboList = new ArrayList<>();
            // Makes six entries in this array's order; each pairs getName(code) with the code as
            // text, for example "Succeeded" with "4".
            for (int code : new int[] { TO_SEND, PROCESSING, SUCCEEDED, FAILED, UNKNOWN, REVOKED }) {
                comboList.add(new ComboEntity(getName(code), String.valueOf(code)));
            }
            return comboList;
        }
    }
}
