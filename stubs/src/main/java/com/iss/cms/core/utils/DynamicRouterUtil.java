// Stand-in for the maker's framework: com.iss.cms.core.utils.DynamicRouterUtil (tenant / datasource routing of the current thread).
package com.iss.cms.core.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.util.StringUtils;

import com.iss.finance.core.utils.SpringUtil;

/**
 * There is one datasource holding every tenant's rows; the tenant of the current thread is what
 * the code routes by (a fresh BaseEntity carries it).
 */
public final class DynamicRouterUtil {

    /** Id of the single datasource. */
    public static final String DATASOURCE_ID = "default";

    private static final ThreadLocal<String> CURRENT_TENANT = new ThreadLocal<>();

    private DynamicRouterUtil() {
    }

    /** The tenant of the current thread; the first of bnkp.tenants when none is set. */
    public static String getCurrentTenantId() {
        String tenantId = CURRENT_TENANT.get();
        if (tenantId == null && SpringUtil.getApplicationContext() != null) {
            List<String> tenants = getTenantList();
            tenantId = tenants.isEmpty() ? null : tenants.get(0);
        }
        return tenantId;
    }

    /** The tenants from the property bnkp.tenants (comma list). */
    public static List<String> getTenantList() {
        String value = SpringUtil.getApplicationContext().getEnvironment().getProperty("bnkp.tenants", "");
        List<String> tenants = new ArrayList<>();
        for (String tenant : StringUtils.commaDelimitedListToStringArray(value)) {
            if (StringUtils.hasText(tenant)) {
                tenants.add(tenant.trim());
            }
        }
        return tenants;
    }

    public static List<String> getDatasourceList() {
        return Collections.singletonList(DATASOURCE_ID);
    }

    /** Routes this thread to the tenant; null clears the route. */
    public static void changeDynamicRouterInfoByTenantId(String tenantId) {
        if (tenantId == null) {
            CURRENT_TENANT.remove();
        } else {
            CURRENT_TENANT.set(tenantId);
        }
    }

    /** Routes this thread to the whole datasource: no single tenant is selected. */
    public static void changeDynamicRouterInfoByDatasourceId(String datasourceId) {
        CURRENT_TENANT.remove();
    }
}
