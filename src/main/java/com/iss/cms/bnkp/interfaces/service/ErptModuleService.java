package com.iss.cms.bnkp.interfaces.service;

import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The erpt module (bank-enterprise platform: receipts), called over HTTP;
 * its address is the property bnkp.module.erpt.url.
 */
@FeignClient(name = "cms-erpt", url = "${bnkp.module.erpt.url}")
public interface ErptModuleService {

    @PostMapping("/queryReceiptInfoBySerialNo")
    ResponseData queryReceiptInfoBySerialNo(@RequestBody RequestData requestData);
}
