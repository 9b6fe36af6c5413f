// Stand-in for the maker's framework: com.iss.cms.core.utils.CRCUtil (CRC32 of a string).
package com.iss.cms.core.utils;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public final class CRCUtil {

    private CRCUtil() {
    }

    /** The CRC32 of the UTF-8 bytes, 0 .. 2^32-1. */
    public static Long getCrc32ByString(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
