// Stand-in for the maker's framework: com.iss.cms.common.constant.GlobalConstant (shared constants).
package com.iss.cms.common.constant;

public class GlobalConstant {

    /** Starting value of counters, e.g. a new queue row's send count. */
    public static final Integer DEFAULT_VALUE = 0;

    /** Kinds of dictionary a query can ask for. */
    public static class CommonDictionaryType {

        public static final String DICTIONARY = "dictionary";

        public static final String CONSTANT = "constant";

        public static final String CUSTOM = "custom";
    }
}
