// Stand-in for the bank-connection library: com.iss.itreasury.bs.util.ConfigManager (holds the front-server settings by alias).
package com.iss.itreasury.bs.util;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<String, ConfigInfo> configs = new ConcurrentHashMap<>();

    private ConfigManager() {
    }

    /** Registers the given alias → ConfigInfo settings (a later alias replaces an earlier one). */
    @SuppressWarnings("unchecked")
    public static ConfigManager getInstance(Hashtable configs) {
        INSTANCE.configs.putAll((Map<String, ConfigInfo>) configs);
        return INSTANCE;
    }

    /** Forgets every registered setting. */
    public static void clear() {
        INSTANCE.configs.clear();
    }
}
