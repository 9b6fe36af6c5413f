// Stand-in for the multi-bank API library: com.iss.cms.mbmp.common.enums.BusinessTypeEnum (transaction codes of the financial-account queries).
package com.iss.cms.mbmp.common.enums;

public enum BusinessTypeEnum {
    MARGIN_CURRENT_BALANCE("MBCB01", "保证金账户当日余额查询"),
    MARGIN_HISTORY_BALANCE("MBHB01", "保证金账户历史余额查询"),
    MARGIN_CURRENT_TRANSACTION("MBCT01", "保证金账户当日交易查询"),
    MARGIN_HISTORY_TRANSACTION("MBHT01", "保证金账户历史交易查询"),
    FIXED_CURRENT_BALANCE("FDCB01", "定期账户当日余额查询"),
    FIXED_HISTORY_BALANCE("FDHB01", "定期账户历史余额查询"),
    FIXED_CURRENT_TRANSACTION("FDCT01", "定期账户当日交易查询"),
    FIXED_HISTORY_TRANSACTION("FDHT01", "定期账户历史交易查询"),
    NOTICE_CURRENT_BALANCE("NTCB01", "通知存款账户当日余额查询"),
    NOTICE_HISTORY_BALANCE("NTHB01", "通知存款账户历史余额查询"),
    NOTICE_CURRENT_TRANSACTION("NTCT01", "通知存款账户当日交易查询"),
    NOTICE_HISTORY_TRANSACTION("NTHT01", "通知存款账户历史交易查询");

    private final String code;
    private final String name;

    BusinessTypeEnum(String code, String name) {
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
