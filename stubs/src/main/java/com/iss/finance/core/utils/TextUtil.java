// Stand-in for the maker's framework: com.iss.finance.core.utils.TextUtil (message texts by key).
package com.iss.finance.core.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.i18n.LocaleContextHolder;

public final class TextUtil {

    private TextUtil() {
    }

    /** The message for the key from Spring's MessageSource; the key itself when there is none. */
    public static String getText(String key) {
        ApplicationContext context = SpringUtil.getApplicationContext();
        if (context == null) {
            return key;
        }
        return context.getMessage(key, null, key, LocaleContextHolder.getLocale());
    }
}
