/*
 * Declares an OpenFeign client; Spring generates its implementation at runtime. Each method POSTs
 * a RequestData body to a path on the account module and returns the raw ResponseData, which
 * callers must unpack.
 */
package com.iss.cms.bnkp.interfaces.service;

import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The account module, called over HTTP;
 * its address is the property bnkp.module.acct.url.
 */
@FeignClient(name = "cms-acct", url = "${bnkp.module.acct.url}")
public interface AcctModuleService {

    /**
     * Paths resolve against the configured url, so renaming one here breaks the call unless the
     * remote path changes too.
     */
    @PostMapping("/queryAcctInfoByAcctKey")
    ResponseData queryAcctInfoByAcctKey(@RequestBody RequestData requestData);

    @PostMapping("/queryAcctList")
    ResponseData queryAcctList(@RequestBody RequestData requestData);

    @PostMapping("/queryAcctInfoListByPage")
    ResponseData queryAcctInfoListByPage(@RequestBody RequestData requestData);

    @PostMapping("/queryAcctInfoList")
    ResponseData queryAcctInfoList(@RequestBody RequestData requestData);

    /**
     * Paging travels inside RequestData, since none of the paged methods has a separate page
     * parameter.
     */
    @PostMapping("/queryAcctBalanceByPage")
    ResponseData queryAcctBalanceByPage(@RequestBody RequestData requestData);

    @PostMapping("/queryAcctInfoListByDataAuthAndPage")
    ResponseData queryAcctInfoListByDataAuthAndPage(@RequestBody RequestData requestData);
}
