// Stand-in for the maker's framework: com.iss.cms.core.utils.IDGenerateUtil (unique ids).
package com.iss.cms.core.utils;

import java.util.concurrent.atomic.AtomicLong;

public final class IDGenerateUtil {

    /** Last value handed out: milliseconds * 1000 + a counter, so ids grow and stay unique across restarts. */
    private static final AtomicLong LAST = new AtomicLong();

    private IDGenerateUtil() {
    }

    static long next() {
        return LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000));
    }

    /** A unique numeric id (16 digits); the sequence name does not change it. */
    public static String getID(String seq) {
        return String.valueOf(next());
    }

    /** A unique id of about 10 characters (base 36). */
    public static String getShortID(String seq) {
        return Long.toString(next(), 36).toUpperCase();
    }
}
