// Stand-in for the maker's framework: com.iss.finance.pagehelper.util.StringUtil (empty-string checks).
package com.iss.finance.pagehelper.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
