// Stand-in for the maker's framework: com.iss.cms.core.utils.RequestDataUtil (builds the envelope of a call to another module).
package com.iss.cms.core.utils;

import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.entity.RequestData;

public final class RequestDataUtil {

    private RequestDataUtil() {
    }

    /** Envelope with the caller's module code, the current tenant and login user, and the body. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static RequestData buildRequestData(String systemCode, Object body) {
        RequestData requestData = new RequestData();
        requestData.setSystemCode(systemCode);
        LoginUserInfo user = LoginUserContext.getLoginUserInfo();
        String tenantId = DynamicRouterUtil.getCurrentTenantId();
        if (tenantId == null && user != null) {
            tenantId = user.getTenantId();
        }
        requestData.setTenantId(tenantId);
        if (user != null) {
            requestData.setUserId(user.getUserId());
        }
        requestData.setData(body);
        return requestData;
    }
}
