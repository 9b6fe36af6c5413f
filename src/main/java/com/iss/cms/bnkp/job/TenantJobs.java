package com.iss.cms.bnkp.job;

import com.iss.cms.core.utils.DynamicRouterUtil;
import com.xxl.job.core.context.XxlJobHelper;
import org.slf4j.Logger;

/**
 * Runs a job once for each tenant of the module, routed to that tenant; a tenant's failure is logged,
 * marks the run failed, and the next tenant goes on.
 */
final class TenantJobs {

    interface TenantRun {
        void run(String tenantId) throws Exception;
    }

    private TenantJobs() {
    }

    static void forEachTenant(Logger logger, String job, TenantRun run) {
        for (String tenantId : DynamicRouterUtil.getTenantList()) {
            try {
                DynamicRouterUtil.changeDynamicRouterInfoByTenantId(tenantId);
                run.run(tenantId);
            } catch (Exception ex) {
                logger.error(job + "失败，租户id=" + tenantId, ex);
                XxlJobHelper.log(job + "失败，租户id=" + tenantId + "：" + ex.getMessage());
                XxlJobHelper.handleFail(ex.getMessage());
            } finally {
                DynamicRouterUtil.changeDynamicRouterInfoByTenantId(null);
            }
        }
    }
}
