/*
 * Declares the module's shared Spring beans: a PageHelper paging interceptor, an XXL-JOB executor,
 * two separate RestTemplate instances, a Kafka template, a Kafka listener container factory with
 * manual acknowledgement, and three thread pools of eight threads each. All three pools come from
 * one private helper. It gives each pool a bounded queue and a decorator that runs each task under
 * the tenant of the thread that submitted it. Placeholders supply the paging dialect, which
 * defaults to h2, and the job executor's admin addresses, which default to an empty string. The
 * executor's app name, port and log path placeholders have no default.
 */
package com.iss.cms.bnkp.config;

import com.github.pagehelper.PageInterceptor;
import com.iss.cms.core.utils.DynamicRouterUtil;
import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;
import java.util.Properties;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.context.annotation.Configuration;
import org.springframework.kafka.config.ConcurrentKafkaListenerContainerFactory;
import org.springframework.kafka.core.ConsumerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.core.ProducerFactory;
import org.springframework.kafka.listener.ContainerProperties;
import org.springframework.web.client.RestTemplate;

/**
 * The beans the module's code names or needs.
 */
@Configuration
public class BnkpConfiguration {

    @Bean
    public PageInterceptor pageInterceptor(@Value("${pagehelper.helper-dialect:h2}") String dialect) {
        // Passes the dialect and the count option to PageHelper as properties rather than through
        // setters.
        PageInterceptor interceptor = new PageInterceptor();
        Properties properties = new Properties();
        properties.setProperty("helperDialect", dialect);
        // With this set to true, PageHelper also runs a count query when a mapper call is paged
        // through RowBounds, so the total number of rows is known.
        properties.setProperty("rowBoundsWithCount", "true");
        interceptor.setProperties(properties);
        return interceptor;
    }

    /**
     * The port is bound as an int, so a value that is not a number cannot be converted when the
     * bean is created.
     */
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
        // The executor keeps its job log files for seven days.
        executor.setLogRetentionDays(7);
        return executor;
    }

    @Bean
    public RestTemplate restTemplate() {
        // There are two RestTemplate beans and neither is marked primary, so code that injects one
        // must choose it by bean name or qualifier.
        return new RestTemplate();
    }

    /**
     * Posts to instances by their full URI (BankServiceConfigServiceImpl.initBankServiceConfig).
     */
    @Bean
    public RestTemplate restURLPathTemplate() {
        // This is a separate instance from restTemplate, so settings made on one do not affect the
        // other.
        return new RestTemplate();
    }

    @Bean
    public KafkaTemplate<Object, Object> kafkaTemplate(ProducerFactory<Object, Object> producerFactory) {
        // The template shares the producer factory that Spring supplies, so it uses the producer
        // settings from the configuration.
        return new KafkaTemplate<>(producerFactory);
    }

    /**
     * The listeners of SyncDataListener acknowledge a record themselves.
     */
    @Bean
    public ConcurrentKafkaListenerContainerFactory<Object, Object> kafkaListenerContainerFactory(
            ConsumerFactory<Object, Object> consumerFactory) {
        // Listeners pick up this factory under the default name kafkaListenerContainerFactory
        // unless they name another factory.
        ConcurrentKafkaListenerContainerFactory<Object, Object> factory = new ConcurrentKafkaListenerContainerFactory<>();
        factory.setConsumerFactory(consumerFactory);
        // In MANUAL mode the container commits an offset only after the listener acknowledges the
        // record. A record that is never acknowledged is not committed.
        factory.getContainerProperties().setAckMode(ContainerProperties.AckMode.MANUAL);
        return factory;
    }

    @Bean
    public ThreadPoolTaskExecutor bankInstructionTaskExecutor() {
        // Each pool has a thread name prefix, so its threads can be told apart in logs and thread
        // dumps.
        return executor("bank-instruction-", 8);
    }

    @Bean
    public ThreadPoolTaskExecutor instructionStatusUpdateTaskExecutor() {
        return executor("instruction-status-", 8);
    }

    @Bean
    public ThreadPoolTaskExecutor asyncThreadPool() {
        return executor("async-pool-", 8);
    }

    /**
     * Builds a fixed pool of size threads. With size 8, core and max are both 8, so the pool never
     * grows, and further tasks wait in a queue of up to 10000.
     */
    private static ThreadPoolTaskExecutor executor(String prefix, int size) {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(size);
        // Max equals core, so the queue fills before any extra thread could be added. When the
        // queue is full, the default rejection policy refuses new tasks.
        executor.setMaxPoolSize(size);
        executor.setQueueCapacity(10000);
        executor.setThreadNamePrefix(prefix);
        // The task runs for the tenant of the thread that handed it over.
        executor.setTaskDecorator(task -> {
            // The tenant id is read on the submitting thread at hand-over time, not on the worker
            // thread when the task runs.
            String tenantId = DynamicRouterUtil.getCurrentTenantId();
            return () -> {
                // Sets the worker's routing to the captured tenant before the task runs, so its
                // data access goes to that tenant.
                DynamicRouterUtil.changeDynamicRouterInfoByTenantId(tenantId);
                try {
                    task.run();
                } finally {
                    // Clears the routing in finally, even if the task throws, so the next task on
                    // this reused thread does not inherit the tenant.
                    DynamicRouterUtil.changeDynamicRouterInfoByTenantId(null);
                }
            };
        });
        return executor;
    }
}
