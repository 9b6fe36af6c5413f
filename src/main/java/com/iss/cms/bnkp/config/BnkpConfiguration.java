package com.iss.cms.bnkp.config;

import com.github.pagehelper.PageInterceptor;
import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;
import java.util.Properties;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The beans the module's code names or needs.
 */
@Configuration
public class BnkpConfiguration {

    @Bean
    public PageInterceptor pageInterceptor(@Value("${pagehelper.helper-dialect:h2}") String dialect) {
        PageInterceptor interceptor = new PageInterceptor();
        Properties properties = new Properties();
        properties.setProperty("helperDialect", dialect);
        properties.setProperty("rowBoundsWithCount", "true");
        interceptor.setProperties(properties);
        return interceptor;
    }

    @Bean
    public XxlJobSpringExecutor xxlJobExecutor(@Value("${xxl.job.admin.addresses:}") String adminAddresses,
            @Value("${xxl.job.executor.appname}") String appname,
            @Value("${xxl.job.executor.port}") int port,
            @Value("${xxl.job.executor.logpath}") String logPath) {
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAppname(appname);
        executor.setPort(port);
        executor.setLogPath(logPath);
        executor.setLogRetentionDays(7);
        return executor;
    }
}
