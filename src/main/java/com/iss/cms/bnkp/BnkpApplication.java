/*
 * Boots the Spring application for this module, scanning components and Feign clients under the
 * com.iss packages and turning on async methods and caching.
 */
package com.iss.cms.bnkp;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * Start of the bank platform module.
 */
@SpringBootApplication(scanBasePackages = "com.iss")
@EnableAsync
@EnableCaching
@EnableFeignClients(basePackages = "com.iss")
public class BnkpApplication {

    public static void main(String[] args) {
        // Passes the command-line arguments on so Spring Boot can read property overrides from
        // them.
        SpringApplication.run(BnkpApplication.class, args);
    }
}
