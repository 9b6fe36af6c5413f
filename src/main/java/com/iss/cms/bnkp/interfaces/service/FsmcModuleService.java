/*
 * Declares an OpenFeign client for the fsmc module. Five methods POST a RequestData and return
 * ResponseData, while downloadFile is a GET with an id query parameter that returns the body as
 * raw bytes.
 */
package com.iss.cms.bnkp.interfaces.service;

import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The fsmc module (branch master data, countries, attachments), called over HTTP;
 * its address is the property bnkp.module.fsmc.url.
 */
@FeignClient(name = "cms-fsmc", url = "${bnkp.module.fsmc.url}")
public interface FsmcModuleService {

    @PostMapping("/queryBankInfoLastModifyTime")
    ResponseData queryBankInfoLastModifyTime(@RequestBody RequestData requestData);

    @PostMapping("/updateBankInfo")
    ResponseData updateBankInfo(@RequestBody RequestData requestData);

    @PostMapping("/queryBankBranchQueryList")
    ResponseData queryBankBranchQueryList(@RequestBody RequestData requestData);

    @PostMapping("/queryUploadFileList")
    ResponseData queryUploadFileList(@RequestBody RequestData requestData);

    @PostMapping("/queryCountryInfo")
    ResponseData queryCountryInfo(@RequestBody RequestData requestData);

    /**
     * ResponseEntity keeps the HTTP status and headers alongside the byte array, and the whole
     * file is held in memory.
     */
    @GetMapping("/downloadFile")
    ResponseEntity<byte[]> downloadFile(@RequestParam("id") String id);
}
