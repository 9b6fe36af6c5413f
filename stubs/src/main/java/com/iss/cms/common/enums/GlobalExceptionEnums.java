// Stand-in for the maker's framework: com.iss.cms.common.enums.GlobalExceptionEnums (the generic error).
package com.iss.cms.common.enums;

public enum GlobalExceptionEnums {

    ERROR("999999", "system error");

    private final String code;

    private final String name;

    GlobalExceptionEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
