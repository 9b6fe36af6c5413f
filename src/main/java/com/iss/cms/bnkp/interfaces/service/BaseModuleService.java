/*
 * Declares an OpenFeign client for the base module. Every method POSTs a RequestData body to its
 * path and returns the raw, untyped ResponseData, so callers must unpack and check its content
 * themselves. The requests cover data authority, reminder creation and withdrawal, banks, branches
 * and orgs, dictionaries, currencies, the calendar, contacts, files and counterparty checks.
 */
package com.iss.cms.bnkp.interfaces.service;

import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The base module (users, data authority, orgs, dictionaries, reference data), called over HTTP;
 * its address is the property bnkp.module.base.url.
 */
@FeignClient(name = "cms-base", url = "${bnkp.module.base.url}")
public interface BaseModuleService {

    /**
     * Two data-authority lookups share one request type; the second differs only in its path, so
     * the query type must travel inside RequestData.
     */
    @PostMapping("/queryDataAuth")
    ResponseData queryDataAuth(@RequestBody RequestData requestData);

    @PostMapping("/queryDataAuthInQueryType")
    ResponseData queryDataAuthInQueryType(@RequestBody RequestData requestData);

    @PostMapping("/queryCurrencyListByDataAuth")
    ResponseData queryCurrencyListByDataAuth(@RequestBody RequestData requestData);

    @PostMapping("/querySensitiveByCondition")
    ResponseData querySensitiveByCondition(@RequestBody RequestData requestData);

    /**
     * receiveRemindData and destroyRemindData form a pair; CommonInstructionService declares
     * methods with the same names.
     */
    @PostMapping("/receiveRemindData")
    ResponseData receiveRemindData(@RequestBody RequestData requestData);

    @PostMapping("/destroyRemindData")
    ResponseData destroyRemindData(@RequestBody RequestData requestData);

    @PostMapping("/queryBusinessTypeWithDataAuth")
    ResponseData queryBusinessTypeWithDataAuth(@RequestBody RequestData requestData);

    @PostMapping("/queryBank")
    ResponseData queryBank(@RequestBody RequestData requestData);

    @PostMapping("/queryContactsByPage")
    ResponseData queryContactsByPage(@RequestBody RequestData requestData);

    @PostMapping("/queryModuleRegister")
    ResponseData queryModuleRegister(@RequestBody RequestData requestData);

    /**
     * This is a remote call each time; nothing in this interface caches the answer.
     */
    @PostMapping("/queryIsWorkday")
    ResponseData queryIsWorkday(@RequestBody RequestData requestData);

    @PostMapping("/querySubBankNew")
    ResponseData querySubBankNew(@RequestBody RequestData requestData);

    @PostMapping("/querySelfAndSonOrgInfos")
    ResponseData querySelfAndSonOrgInfos(@RequestBody RequestData requestData);

    /**
     * Although it writes rather than reads, it uses the same POST-and-ResponseData shape as the
     * queries.
     */
    @PostMapping("/saveUpdateFile")
    ResponseData saveUpdateFile(@RequestBody RequestData requestData);

    @PostMapping("/queryOrgEttrInfo")
    ResponseData queryOrgEttrInfo(@RequestBody RequestData requestData);

    /**
     * There is a batch and a single dictionary lookup, so callers needing several dictionaries can
     * make one request instead of many.
     */
    @PostMapping("/queryCommonDictionaryBatch")
    ResponseData queryCommonDictionaryBatch(@RequestBody RequestData requestData);

    @PostMapping("/queryCommonDictionary")
    ResponseData queryCommonDictionary(@RequestBody RequestData requestData);

    @PostMapping("/queryUnitNumberList")
    ResponseData queryUnitNumberList(@RequestBody RequestData requestData);

    /**
     * Both org lookups here, one without data authority and one with it, take the same RequestData
     * shape; the difference is decided on the remote side.
     */
    @PostMapping("/queryOrginfoNoAuthList")
    ResponseData queryOrginfoNoAuthList(@RequestBody RequestData requestData);

    @PostMapping("/queryOrgStructWithDataAuth")
    ResponseData queryOrgStructWithDataAuth(@RequestBody RequestData requestData);

    @PostMapping("/queryCurrencyList")
    ResponseData queryCurrencyList(@RequestBody RequestData requestData);

    @PostMapping("/queryCounterPartyBlack")
    ResponseData queryCounterPartyBlack(@RequestBody RequestData requestData);

    @PostMapping("/queryUploadFileByOrderNo")
    ResponseData queryUploadFileByOrderNo(@RequestBody RequestData requestData);
}
