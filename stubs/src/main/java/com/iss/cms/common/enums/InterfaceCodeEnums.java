// Stand-in for the maker's framework: com.iss.cms.common.enums.InterfaceCodeEnums (return codes of calls between modules).
package com.iss.cms.common.enums;

public enum InterfaceCodeEnums {

    SUCCESS("000000", "success"),
    ERROR("999999", "error"),
    VALID_ERROR("100001", "validation error");

    private final String code;

    private final String msg;

    InterfaceCodeEnums(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
