package com.iss.cms.bnkp.interfaces.service;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The sett module (settlement), called over HTTP;
 * its address is the property bnkp.module.sett.url.
 */
@FeignClient(name = "cms-sett", url = "${bnkp.module.sett.url}")
public interface SettModuleService {
}
