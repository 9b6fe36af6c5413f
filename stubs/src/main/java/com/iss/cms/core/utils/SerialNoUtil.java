// Stand-in for the maker's framework: com.iss.cms.core.utils.SerialNoUtil (unique serial numbers).
package com.iss.cms.core.utils;

public final class SerialNoUtil {

    private SerialNoUtil() {
    }

    public static String getSerialNO() {
        return String.valueOf(IDGenerateUtil.next());
    }
}
