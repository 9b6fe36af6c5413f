// Stand-in for the maker's framework: com.iss.cms.core.utils.LoginUserContext (the login user of the current thread).
package com.iss.cms.core.utils;

import com.iss.cms.core.entity.LoginUserInfo;

public final class LoginUserContext {

    private static final ThreadLocal<LoginUserInfo> CURRENT = new ThreadLocal<>();

    private LoginUserContext() {
    }

    /** The login user of this thread, or null when the call has none. */
    public static LoginUserInfo getLoginUserInfo() {
        return CURRENT.get();
    }

    /** Sets the login user of this thread; null clears it. */
    public static void setLoginUserInfo(LoginUserInfo loginUserInfo) {
        if (loginUserInfo == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(loginUserInfo);
        }
    }
}
