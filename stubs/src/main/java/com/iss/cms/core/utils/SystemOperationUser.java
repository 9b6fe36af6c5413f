// Stand-in for the maker's framework: com.iss.cms.core.utils.SystemOperationUser (the user recorded for system-run work).
package com.iss.cms.core.utils;

public final class SystemOperationUser {

    private static final String USER_CODE = "system";

    private static final String USER_NAME = "system";

    private SystemOperationUser() {
    }

    public static String getUserCode() {
        return USER_CODE;
    }

    public static String getUserName() {
        return USER_NAME;
    }
}
