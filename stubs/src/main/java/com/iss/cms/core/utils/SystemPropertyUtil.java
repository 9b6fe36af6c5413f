// Stand-in for the maker's framework: com.iss.cms.core.utils.SystemPropertyUtil (fills the audit properties of a row).
package com.iss.cms.core.utils;

import java.sql.Timestamp;
import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.finance.core.utils.data.DateFormat;

public final class SystemPropertyUtil {

    private SystemPropertyUtil() {
    }

    /** Sets createTime/createBy*, updateTime/updateBy* and, when empty, tenantId where the object has them. */
    public static void setPropertiesOnCreate(Object obj) {
        BeanWrapper bw = new BeanWrapperImpl(obj);
        setUser(bw, "create");
        setUser(bw, "update");
        if (bw.isReadableProperty("tenantId") && bw.getPropertyValue("tenantId") == null) {
            set(bw, "tenantId", currentTenantId());
        }
    }

    /** Sets updateTime and updateBy* where the object has them. */
    public static void setPropertiesOnUpdate(Object obj) {
        setUser(new BeanWrapperImpl(obj), "update");
    }

    private static void setUser(BeanWrapper bw, String prefix) {
        LoginUserInfo user = LoginUserContext.getLoginUserInfo();
        set(bw, prefix + "ByCode", user != null ? user.getUserCode() : SystemOperationUser.getUserCode());
        set(bw, prefix + "ByName", user != null ? user.getUserName() : SystemOperationUser.getUserName());
        if (bw.isWritableProperty(prefix + "Time")) {
            Class<?> type = bw.getPropertyType(prefix + "Time");
            if (String.class.equals(type)) {
                bw.setPropertyValue(prefix + "Time", DateFormat.getCurNow());
            } else if (type != null && Date.class.isAssignableFrom(type)) {
                bw.setPropertyValue(prefix + "Time", new Timestamp(System.currentTimeMillis()));
            }
        }
    }

    private static void set(BeanWrapper bw, String property, String value) {
        if (bw.isWritableProperty(property) && String.class.equals(bw.getPropertyType(property))) {
            bw.setPropertyValue(property, value);
        }
    }

    private static String currentTenantId() {
        String tenantId = DynamicRouterUtil.getCurrentTenantId();
        LoginUserInfo user = LoginUserContext.getLoginUserInfo();
        return tenantId == null && user != null ? user.getTenantId() : tenantId;
    }
}
