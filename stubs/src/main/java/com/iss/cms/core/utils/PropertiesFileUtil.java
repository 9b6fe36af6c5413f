// Stand-in for the maker's framework: com.iss.cms.core.utils.PropertiesFileUtil (configuration values).
package com.iss.cms.core.utils;

import com.iss.finance.core.utils.SpringUtil;

public final class PropertiesFileUtil {

    private PropertiesFileUtil() {
    }

    /** The property from the Spring Environment, or null. */
    public static String getValue(String key) {
        return SpringUtil.getApplicationContext().getEnvironment().getProperty(key);
    }
}
