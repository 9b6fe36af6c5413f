// Stand-in for the bank-connection library: com.iss.itreasury.bs.util.StringUtil (string checks).
package com.iss.itreasury.bs.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** True for a string with something other than blanks. */
    public static boolean isNotNull(String s) {
        return s != null && s.trim().length() > 0;
    }
}
