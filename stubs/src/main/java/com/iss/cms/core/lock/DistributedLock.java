// Stand-in for the maker's framework: com.iss.cms.core.lock.DistributedLock (a lock by key) as an in-JVM lock.
package com.iss.cms.core.lock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keys held by any instance are shared; releaseLock frees only what this instance took. */
public class DistributedLock {

    /** Held keys and the time (ms) their hold runs out; Long.MAX_VALUE = until released. */
    private static final Map<String, Long> HELD = new ConcurrentHashMap<>();

    /** Keys this instance took, with the hold it set. */
    private final Map<String, Long> taken = new HashMap<>();

    /** Takes the key if it is free; does not wait. */
    public boolean getLock(String key) {
        return take(key, Long.MAX_VALUE);
    }

    /** Takes the key if it is free, for at most the given seconds; does not wait. */
    public boolean getLock(String key, int seconds) {
        return take(key, System.currentTimeMillis() + seconds * 1000L);
    }

    private boolean take(String key, long until) {
        long now = System.currentTimeMillis();
        boolean[] got = new boolean[1];
        HELD.compute(key, (k, old) -> {
            if (old == null || old <= now) {
                got[0] = true;
                return until;
            }
            return old;
        });
        if (got[0]) {
            synchronized (taken) {
                taken.put(key, until);
            }
        }
        return got[0];
    }

    public void releaseLock() {
        synchronized (taken) {
            // a key whose hold ran out and was taken by another is left alone
            taken.forEach(HELD::remove);
            taken.clear();
        }
    }
}
