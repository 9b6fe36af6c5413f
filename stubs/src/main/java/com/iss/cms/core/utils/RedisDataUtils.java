// Stand-in for the maker's framework: com.iss.cms.core.utils.RedisDataUtils (Redis key/value access) as an in-memory map with expiry.
package com.iss.cms.core.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/** Every instance shares one map. */
public class RedisDataUtils {

    private static final Map<String, Entry> DATA = new ConcurrentHashMap<>();

    private static final class Entry {
        private final Object value;
        private final long expireAt;

        private Entry(Object value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }

    private Entry live(String key) {
        Entry entry = DATA.get(key);
        if (entry != null && System.currentTimeMillis() >= entry.expireAt) {
            DATA.remove(key, entry);
            return null;
        }
        return entry;
    }

    public boolean isHasKey(String key) {
        return live(key) != null;
    }

    public Object getData(String key) {
        Entry entry = live(key);
        return entry == null ? null : entry.value;
    }

    /** Stores the value; it expires after the timeout. */
    public void setData(String key, Object value, long timeout, TimeUnit unit) {
        DATA.put(key, new Entry(value, System.currentTimeMillis() + unit.toMillis(timeout)));
    }

    public void deleteKey(String key) {
        DATA.remove(key);
    }
}
