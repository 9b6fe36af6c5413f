/*
 * Acts as a client facade that turns this module's calls into requests to the base, account and
 * file/bank services and unwraps their replies into typed objects. Most remote methods follow one
 * path: fill a request object, wrap it with RequestDataUtil.buildRequestData under the fixed code
 * "13", sometimes set the tenant, call the injected service, treat any return code other than
 * InterfaceCodeEnums.SUCCESS as failure, and decode the payload through a TypeToken-built Type.
 * Failures that are already ISSServiceException are logged and rethrown unchanged, while any other
 * exception is logged and wrapped into ISSServiceException with the cause kept. A few methods
 * build drop-down ComboEntity lists from local services or from the clock instead of a remote
 * call. The class keeps no state beyond its logger and injected services, but several methods
 * overwrite fields on the request objects callers pass in.
 */
package com.iss.cms.bnkp.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.reflect.TypeToken;
import com.iss.cms.bnkp.api.service.bo.OrgEttrInfoRequestBO;
import com.iss.cms.bnkp.api.service.bo.OrgEttrInfoResponseBO;
import com.iss.cms.bnkp.api.service.bo.OrgInfoApiBO;
import com.iss.cms.bnkp.api.service.bo.OrgStructApiBO;
import com.iss.cms.bnkp.api.service.bo.QueryContactsResponseBO;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.CountryInfoBO;
import com.iss.cms.bnkp.common.service.bo.QueryBankRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryBankResponseBO;
import com.iss.cms.bnkp.common.service.bo.QueryCurrencyDataAuthBO;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.common.service.bo.QuerySensitiveBO;
import com.iss.cms.bnkp.common.service.bo.ReceiveRemindBO;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.bankcodeset.service.bo.BankCodeSetBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeResultBO;
import com.iss.cms.bnkp.interfaces.service.AcctModuleService;
import com.iss.cms.bnkp.interfaces.service.BaseModuleService;
import com.iss.cms.bnkp.interfaces.service.FsmcModuleService;
import com.iss.cms.bnkp.interfaces.service.SettModuleService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.BusinessTypeInfoRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.BusinessTypeInfoResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.PaymentQueryRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryAcctInfoByAcctKeyRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryAcctInfoListRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryBankInfoLastModifyTimeRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryContactsRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryCooperativeInstitutionByPageRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryCooperativeInstitutionByPageResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryIsWorkdayRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryModuleRegisterApiBO;
import com.iss.cms.bnkp.interfaces.service.bo.QuerySubBankRequestNewBO;
import com.iss.cms.bnkp.interfaces.service.bo.QuerySubBankResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QuerySubBankResponseNewBO;
import com.iss.cms.bnkp.interfaces.service.bo.WorkdaySetResponseBO;
import com.iss.cms.bnkp.statementfile.bo.UploadFileBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.RequestDataUtil;
import com.iss.cms.core.utils.ResponseDataUtil;
import com.iss.finance.core.domain.ComboEntity;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.pagehelper.PageResult;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 调用公共模块
 **/
@Service("bnkp-commonApiClientService")
public class CommonApiClientServiceImpl implements CommonApiClientService {

    /**
     * Static logger shared by every method; most catch blocks log the failing request as fastjson
     * JSON together with the stack trace before the exception leaves the class.
     */
    private static Logger LOGGER = LoggerFactory.getLogger(CommonApiClientServiceImpl.class);

    /**
     * Remote base-module client behind data authority, currencies, sensitive data, reminders,
     * business types, banks, contacts, module registration, workdays, sub-banks, organisation
     * structure, attachment saving and organisation extension queries.
     */
    @Autowired
    private BaseModuleService baseModuleService;

    /**
     * Account-module client used by the single-key, full-list, paged and finance-company account
     * queries.
     */
    @Autowired
    private AcctModuleService acctModuleService;

    /**
     * Client used for the last-modify time and update of bank info, batch branch lookup,
     * attachment listing and country lookup.
     */
    @Autowired
    private FsmcModuleService fsmcModuleService;

    /**
     * Local service that supplies the bank code sets behind both direct-bank drop-downs; it is
     * called with a plain BankCodeSetBO rather than a RequestData envelope.
     */
    @Autowired
    private BankCodeSetService bankCodeSetService;

    /**
     * Supplies dictionary entries; only queryAcctCategory uses it.
     */
    @Autowired
    private CommonDictionaryService commonDictionaryService;

    @Autowired
    private SettModuleService settModuleService;


    /**
     * Fetches data authority for the given user id while taking the tenant from the current login
     * context. If getLoginUserInfo() returns null, the resulting NullPointerException is caught by
     * the generic catch below and wrapped as the generic ERROR code.
     */
    @Override
    public QueryDataAuthBO queryDataAuth(String userId) {
        try {
            QueryDataAuthBO queryDataAuthBO = new QueryDataAuthBO();
            queryDataAuthBO.setUserId(userId);
            // Module code and envelope code are both the fixed value "13"; containSub is not set,
            // so it stays at whatever QueryDataAuthBO defaults to.
            queryDataAuthBO.setModuleCode("13");
            RequestData requestData = RequestDataUtil.buildRequestData("13", queryDataAuthBO);
            requestData.setTenantId(LoginUserContext.getLoginUserInfo().getTenantId());
            ResponseData responseData = baseModuleService.queryDataAuth(requestData);
            // The constant is on the left of equals, so a null return code also counts as failure
            // and throws ISSServiceException, which the first catch then logs and rethrows.
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            // The anonymous TypeToken subclass keeps the generic type at runtime, so getDataObject
            // can rebuild the payload as this class rather than as a generic map.
            QueryDataAuthBO queryDataAuthBOData = (QueryDataAuthBO)ResponseDataUtil.getDataObject(responseData, new TypeToken<QueryDataAuthBO>(){
            }.getType());
            return queryDataAuthBOData;
        }catch (ISSServiceException ex) {
            // ISSServiceException, including the one thrown just above for a non-success code, is
            // logged and rethrown unchanged so its own code and message reach the caller.
            LOGGER.error(ex.getExceptionMsg() + ":" + JSON.toJSONString(userId), ex);
            throw ex;
        } catch (Exception ex) {
            // Anything else, such as a decoding failure or a null pointer, is wrapped with the
            // generic ERROR code and keeps the original exception as its cause.
            LOGGER.error("获取数据权限异常" + JSON.toJSONString(userId), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }

    }


    /**
     * Same remote call as queryDataAuth, but the caller supplies the whole QueryDataAuthBO, so its
     * user, containSub and other fields go out as given; only moduleCode is overwritten, and that
     * change stays on the caller's object. A null argument fails at setModuleCode and is wrapped
     * by the generic catch.
     */
    public QueryDataAuthBO queryDataAuthNotContianSub(QueryDataAuthBO queryDataAuthBO) {
        try {
            queryDataAuthBO.setModuleCode("13");
            RequestData requestData = RequestDataUtil.buildRequestData("13", queryDataAuthBO);
            requestData.setTenantId(LoginUserContext.getLoginUserInfo().getTenantId());
            ResponseData responseData = baseModuleService.queryDataAuth(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            QueryDataAuthBO queryDataAuthBOData = (QueryDataAuthBO)ResponseDataUtil.getDataObject(responseData, new TypeToken<QueryDataAuthBO>(){
            }.getType());
            return queryDataAuthBOData;
        }catch (ISSServiceException ex) {
            LOGGER.error(ex.getExceptionMsg() + ":" + JSON.toJSONString(queryDataAuthBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取数据权限异常" + JSON.toJSONString(queryDataAuthBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Builds the request entirely from the login context and calls the queryDataAuthInQueryType
     * endpoint rather than queryDataAuth.
     */
    @Override
    public QueryDataAuthBO queryDataAuthInQueryType(Integer containsSub) {
        // Created outside the try so both catch blocks can log it, even when the failure happens
        // before any field is set.
        QueryDataAuthBO queryDataAuthBO = new QueryDataAuthBO();
        try {
            queryDataAuthBO.setModuleCode("13");
            queryDataAuthBO.setUserId(LoginUserContext.getLoginUserInfo().getUserId());
            // A null containsSub keeps the BO's default instead of sending an explicit value; any
            // non-null value, including 0, is passed through unchanged.
            if (containsSub != null) {
                queryDataAuthBO.setContainSub(containsSub);
            }
            RequestData requestData = RequestDataUtil.buildRequestData("13", queryDataAuthBO);
            requestData.setTenantId(LoginUserContext.getLoginUserInfo().getTenantId());
            ResponseData responseData = baseModuleService.queryDataAuthInQueryType(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            QueryDataAuthBO queryDataAuthBOData = (QueryDataAuthBO)ResponseDataUtil.getDataObject(responseData, new TypeToken<QueryDataAuthBO>(){
            }.getType());
            return queryDataAuthBOData;
        }catch (ISSServiceException ex) {
            LOGGER.error(ex.getExceptionMsg() + ":" + JSON.toJSONString(queryDataAuthBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取数据权限异常" + JSON.toJSONString(queryDataAuthBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }

    }

    /**
     * Looks up one account by key and currency. The tenant comes from the tenantId argument, so
     * this method does not read LoginUserContext at all.
     */
    @Override
    public AcctDetailInfoResponseBO queryAcctInfoByAcctKey(String accountKey, String currencyCode, String tenantId) {
        QueryAcctInfoByAcctKeyRequestBO requestQueryAcctInfoByAcctKeyBO = new QueryAcctInfoByAcctKeyRequestBO();
        requestQueryAcctInfoByAcctKeyBO.setAcctKey(accountKey);
        requestQueryAcctInfoByAcctKeyBO.setCurrencyCode(currencyCode);
        AcctDetailInfoResponseBO acctDetailInfoResponseBO = null;
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", requestQueryAcctInfoByAcctKeyBO);
            requestData.setTenantId(tenantId);
            ResponseData responseData = acctModuleService.queryAcctInfoByAcctKey(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            acctDetailInfoResponseBO = (AcctDetailInfoResponseBO) ResponseDataUtil.getDataObject(responseData, new TypeToken<AcctDetailInfoResponseBO>(){}.getType());
            return acctDetailInfoResponseBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据账户key值查询账户信息异常" + JSON.toJSONString(requestQueryAcctInfoByAcctKeyBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据账户key值查询账户信息异常" + JSON.toJSONString(requestQueryAcctInfoByAcctKeyBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Returns the full unpaged account list after forcing three filters onto the caller's object:
     * institution types 1 and 4 only, busiAcctType 1 and ingnoreFreezeType 1. Whatever the caller
     * set for these fields is overwritten, and the caller's object still holds the forced values
     * after the call.
     */
    @Override
    public List<AcctDetailInfoResponseBO> queryAcctInfoListByList(RequestQueryAcctInfoListBO requestQueryAcctInfoListBO) {
        List<AcctDetailInfoResponseBO> newResultList = new ArrayList<AcctDetailInfoResponseBO>();
        // A fresh list is built on every call, so the caller's previous type list is replaced, not
        // extended; types 2 and 3 are therefore never requested here.
        List<Integer> cooperativeInstitutionTypeList = new ArrayList<>();
        try {
            //合作金融机构类型（1银行、2保险公司、3证券公司、4财务公司）
            cooperativeInstitutionTypeList.add(1);
            cooperativeInstitutionTypeList.add(4);
            requestQueryAcctInfoListBO.setCooperativeInstitutionTypeList(cooperativeInstitutionTypeList);
            //是否过滤 业务账户
            requestQueryAcctInfoListBO.setBusiAcctType(1);
            //忽略冻结类型 0 否 1 是
            requestQueryAcctInfoListBO.setIngnoreFreezeType(1);
            RequestData requestData = RequestDataUtil.buildRequestData("13", requestQueryAcctInfoListBO);
            // The tenant is read from the request object itself; if it is null there, null is what
            // the envelope carries.
            requestData.setTenantId(requestQueryAcctInfoListBO.getTenantId());
            ResponseData responseData = acctModuleService.queryAcctList(requestData);
            // Here the return code is the receiver of equals, so a null code raises
            // NullPointerException, which lands in the generic catch and is wrapped with its
            // cause, instead of taking the ISSServiceException path used by the constant-first
            // checks.
            if (!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            newResultList = (List<AcctDetailInfoResponseBO>) ResponseDataUtil.getDataObject(responseData, new TypeToken<List<AcctDetailInfoResponseBO>>(){
            }.getType());
            // The whole decoded list is logged at info level on every successful call, so large
            // results produce equally large log lines.
            LOGGER.info("根据用户权限查询账户信息列表:" + JSON.toJSONString(newResultList));
            return newResultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据用户权限查询账户信息列表接口异常:" + JSON.toJSONString(requestQueryAcctInfoListBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(requestQueryAcctInfoListBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Paged variant of queryAcctInfoListByList with the same three forced filters on the caller's
     * object, plus normalisation of the paging fields before sending.
     */
    public PageResult<AcctDetailInfoResponseBO> queryAcctInfoListByPage(RequestQueryAcctInfoListBO requestQueryAcctInfoListBO) {
        PageResult<AcctDetailInfoResponseBO> newResultList = new PageResult<>();
        List<Integer> cooperativeInstitutionTypeList = new ArrayList<>();
        try {
            //忽略冻结类型 0 否 1 是
            requestQueryAcctInfoListBO.setIngnoreFreezeType(1);
            //合作金融机构类型（1银行、2保险公司、3证券公司、4财务公司）
            cooperativeInstitutionTypeList.add(1);
            cooperativeInstitutionTypeList.add(4);
            requestQueryAcctInfoListBO.setCooperativeInstitutionTypeList(cooperativeInstitutionTypeList);
            //是否过滤 业务账户
            requestQueryAcctInfoListBO.setBusiAcctType(1);
            // A start of 0 is sent as 1, while 1, 2 and higher pass through unchanged. The ==
            // comparison unboxes getStart() if it returns an Integer, so a null there throws and
            // is wrapped by the generic catch.
            if (requestQueryAcctInfoListBO.getStart() == 0) {
                requestQueryAcctInfoListBO.setStart(1);
            }
            // The page size is always 200; any limit the caller set is discarded and stays 200 on
            // the caller's object.
            requestQueryAcctInfoListBO.setLimit(200);
            RequestData requestData = RequestDataUtil.buildRequestData("13", requestQueryAcctInfoListBO);
            requestData.setTenantId(requestQueryAcctInfoListBO.getTenantId());
            ResponseData responseData = acctModuleService.queryAcctInfoListByPage(requestData);
            if (!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            // The decoded page is returned as is, with no null or empty check, unlike queryBank
            // and queryContactsByPage, which turn an empty page into null.
            newResultList = (PageResult<AcctDetailInfoResponseBO>) ResponseDataUtil.getDataObject(responseData, new TypeToken<PageResult<AcctDetailInfoResponseBO>>(){
            }.getType());
            return newResultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据用户权限查询账户信息列表接口异常:" + JSON.toJSONString(requestQueryAcctInfoListBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(requestQueryAcctInfoListBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }


    /**
     * Passes the caller's query through without changing it and returns the decoded list; the
     * envelope's tenant is left as buildRequestData produced it.
     */
    public List<AcctDetailInfoResponseBO> queryAcctInfoList(QueryAcctInfoListRequestBO queryBO) {
        List<AcctDetailInfoResponseBO> accounts = new ArrayList<>();
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", queryBO);
            ResponseData responseData = acctModuleService.queryAcctInfoList(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            // A raw List cast; the element type comes from the TypeToken given to getDataObject,
            // not from the cast.
            accounts = (List) ResponseDataUtil.getDataObject(responseData, new TypeToken<List<AcctDetailInfoResponseBO>>(){
            }.getType());
            return accounts;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询账户信息异常" + JSON.toJSONString(queryBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询账户信息异常" + JSON.toJSONString(queryBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Returns the currencies allowed under data authority for the caller's request, with the
     * tenant taken from that request.
     */
    public List<QueryCurrencyDataAuthBO> queryCurrencyListByDataAuth(QueryCurrencyDataAuthBO queryCurrencyDataAuthBO) {
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", queryCurrencyDataAuthBO);
            requestData.setTenantId(queryCurrencyDataAuthBO.getTenantId());
            ResponseData responseData = baseModuleService.queryCurrencyListByDataAuth(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            List<QueryCurrencyDataAuthBO> responseBOList = (List<QueryCurrencyDataAuthBO>) ResponseDataUtil.getDataObject(responseData, new TypeToken<List<QueryCurrencyDataAuthBO>>() {
            }.getType());
            // Null and empty payloads both become Collections.emptyList(), which is immutable, so
            // callers must copy it before adding elements.
            if (responseBOList != null && !responseBOList.isEmpty()) {
                return responseBOList;
            }
            return Collections.emptyList();
        } catch (ISSServiceException ex) {
            LOGGER.error("查询币种接口异常" + JSON.toJSONString(queryCurrencyDataAuthBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询币种接口异常" + JSON.toJSONString(queryCurrencyDataAuthBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Uses the same endpoint as queryCurrencyListByDataAuth but builds the request from the login
     * user and converts the reply into name/code ComboEntity pairs for drop-downs.
     */
    @Override
    public List<ComboEntity> queryCurrencyComboByDataAuth() {
        QueryCurrencyDataAuthBO queryCurrencyDataAuthBO = new QueryCurrencyDataAuthBO();
        List<ComboEntity> comboList = new ArrayList<>();
        try {
            queryCurrencyDataAuthBO.setUserId(LoginUserContext.getLoginUserInfo().getUserId());
            queryCurrencyDataAuthBO.setModuleCode("13");
            RequestData requestData = RequestDataUtil.buildRequestData("13", queryCurrencyDataAuthBO);
            requestData.setTenantId(LoginUserContext.getLoginUserInfo().getTenantId());
            ResponseData responseData = baseModuleService.queryCurrencyListByDataAuth(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            // Gson's TypeToken is used here instead of Guava's; both yield a
            // java.lang.reflect.Type carrying the full generic list type for getDataObject.
            List<QueryCurrencyDataAuthBO> responseBOList = (List<QueryCurrencyDataAuthBO>) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<List<QueryCurrencyDataAuthBO>>() {
            }.getType());
            // Each currency becomes a ComboEntity with its name first and code second. A null or
            // empty payload returns the immutable Collections.emptyList() rather than the mutable
            // comboList.
            if (responseBOList != null && !responseBOList.isEmpty()) {
                for (QueryCurrencyDataAuthBO responseBO : responseBOList) {
                    comboList.add(new ComboEntity(responseBO.getName(),responseBO.getCode()));
                }
                return comboList;
            }
            return Collections.emptyList();
        } catch (ISSServiceException ex) {
            LOGGER.error("查询币种接口异常" + JSON.toJSONString(queryCurrencyDataAuthBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询币种接口异常" + JSON.toJSONString(queryCurrencyDataAuthBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Forwards the caller's condition object with its own tenant and returns the matching
     * sensitive-data records.
     */
    @Override
    public List<QuerySensitiveBO> querySensitiveByCondition(QuerySensitiveBO querySensitiveBO) {
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", querySensitiveBO);
            requestData.setTenantId(querySensitiveBO.getTenantId());
            ResponseData responseData = baseModuleService.querySensitiveByCondition(requestData);
            // The full response is logged before the return code is checked, so failed replies are
            // recorded too, and the decoded list is logged again before returning.
            LOGGER.info("查询敏感信息查询接口响应JSON:" + JSON.toJSONString(responseData));
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            List<QuerySensitiveBO> querySensitiveApiBoResult = (List<QuerySensitiveBO>) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<List<QuerySensitiveBO>>() {
            }.getType());
            LOGGER.info("查询敏感信息查询querySensitiveApiBoResult-JSON:" + JSON.toJSONString(querySensitiveApiBoResult));
            // A null or empty decoded list is returned exactly as decoded, with no substitution.
            return querySensitiveApiBoResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("调用敏感信息查询接口异常" + JSON.toJSONString(querySensitiveBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("调用敏感信息查询接口异常" + JSON.toJSONString(querySensitiveBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Pushes reminder data to the base module under the BO's own tenant and returns the reply
     * payload decoded as ReceiveRemindBO.
     */
    @Override
    public ReceiveRemindBO receiveRemindData(ReceiveRemindBO receiveRemindBO) {
        try {
            LOGGER.info("调用基础模块提醒入参："+JSON.toJSONString(receiveRemindBO));
            RequestData requestData = RequestDataUtil.buildRequestData("13", receiveRemindBO);
            // receiveRemindBO is logged first and only then dereferenced here, so a null argument
            // fails with a NullPointerException that the generic catch wraps.
            requestData.setTenantId(receiveRemindBO.getTenantId());
            ResponseData responseData = baseModuleService.receiveRemindData(requestData);
            ReceiveRemindBO receiveRemindBOData = null;
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            receiveRemindBOData =(ReceiveRemindBO)ResponseDataUtil.getDataObject(responseData, new TypeToken<ReceiveRemindBO>(){
            }.getType());
            return receiveRemindBOData;
        } catch (ISSServiceException ex) {
            LOGGER.error("调用推送提醒数据至提醒平台接口异常" + JSON.toJSONString(receiveRemindBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("调用推送提醒数据至提醒平台接口异常" + JSON.toJSONString(receiveRemindBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Queries business types under data authority; the envelope is sent as buildRequestData built
     * it, and the decoded list is returned without a null or empty check.
     */
    public List<BusinessTypeInfoResponseBO> queryBusinessTypeWithDataAuth(BusinessTypeInfoRequestBO businessTypeInfoRequestBO) {
        List<BusinessTypeInfoResponseBO> result = null;
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", businessTypeInfoRequestBO);
            ResponseData responseData = baseModuleService.queryBusinessTypeWithDataAuth(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            result = (List<BusinessTypeInfoResponseBO>) ResponseDataUtil.getDataObject(responseData, new TypeToken<List<BusinessTypeInfoResponseBO>>(){
            }.getType());
            return result;
        } catch (ISSServiceException ex) {
            LOGGER.error("调用业务类型查询接口异常" + JSON.toJSONString(businessTypeInfoRequestBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("调用业务类型查询接口异常" + JSON.toJSONString(businessTypeInfoRequestBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Requests the bank info last-modify time with a null payload; the reply is decoded into
     * QueryBankInfoLastModifyTimeRequestBO and returned as is.
     */
    public QueryBankInfoLastModifyTimeRequestBO queryBankInfoLastModifyTime() {
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", null);
            ResponseData responseData = fsmcModuleService.queryBankInfoLastModifyTime(requestData);
            QueryBankInfoLastModifyTimeRequestBO requestQueryBankInfoLastModifyTimeBO = null;
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            requestQueryBankInfoLastModifyTimeBO=(QueryBankInfoLastModifyTimeRequestBO)ResponseDataUtil.getDataObject(responseData, new TypeToken<QueryBankInfoLastModifyTimeRequestBO>(){
            }.getType());
            return requestQueryBankInfoLastModifyTimeBO;
        } catch (ISSServiceException ex) {
            // There is no request object here, so both log messages carry only the text and the
            // stack trace.
            LOGGER.error("调用查询支行信息最后更新时间接口异常", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("调用查询支行信息最后更新时间接口异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Sends a batch of bank code results for update and returns nothing; success is signalled only
     * by not throwing.
     */
    @Override
    public void updateBankInfo(List<BankCodeResultBO> bankCodeResultBOList) {
        try {
            System.out.println("更新支行信息接口数据" + JSON.toJSONString(bankCodeResultBOList));
            RequestData requestData = RequestDataUtil.buildRequestData("13", bankCodeResultBOList);
            // The tenant of the first element is used for the whole batch, so all elements are
            // expected to share it. An empty list makes get(0) throw IndexOutOfBoundsException and
            // a null list throws NullPointerException; both are wrapped by the generic catch.
            requestData.setTenantId(bankCodeResultBOList.get(0).getTenantId());
            ResponseData responseData = fsmcModuleService.updateBankInfo(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("更新支行信息接口数据成功");
        } catch (ISSServiceException ex) {
            LOGGER.error("调用更新支行信息接口异常" + JSON.toJSONString(bankCodeResultBOList), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("调用更新支行信息接口异常" + JSON.toJSONString(bankCodeResultBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Paged query of bank records for the request's tenant. The decoded page goes through
     * getPageResult, so a page without rows comes back as null rather than as an empty page.
     */
    public PageResult<QueryBankResponseBO> queryBank(QueryBankRequestBO requestBO) {
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", requestBO);
            requestData.setTenantId(requestBO.getTenantId());
            ResponseData responseData = baseModuleService.queryBank(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            PageResult<QueryBankResponseBO> pageResult = (PageResult<QueryBankResponseBO>) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<PageResult<QueryBankResponseBO>>() {
            }.getType());
            return getPageResult(pageResult);
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询大行信息查询列表接口异常", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询大行信息查询列表接口异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Normalises a decoded page: a null page, null rows and empty rows all map to null, and any
     * other page is returned as the same object. Example: a page with total 5 but no rows on the
     * requested page also returns null, so the caller loses the total. Raw types let queryBank and
     * queryContactsByPage share it.
     */
    private PageResult getPageResult(PageResult pageResult) {
        if (pageResult == null || pageResult.getRows() == null || pageResult.getRows().isEmpty()) {
            return null;
        }
        return pageResult;
    }

    /**
     * Builds a drop-down from local bank code sets filtered by dataStatus 1, with bankName as
     * label and bankCode as value; a null or empty result gives an empty mutable list.
     */
    public List<ComboEntity> queryDirectBank() {
        try {
            List<ComboEntity> comboList = new ArrayList<>();
            BankCodeSetBO bankCodeSetBO = new BankCodeSetBO();
            bankCodeSetBO.setDataStatus(1);
            List<BankCodeSetBO> bankTypes = bankCodeSetService.queryBankCodeSetList(bankCodeSetBO);
            if (bankTypes != null && bankTypes.size() > 0) {
                for (BankCodeSetBO bankCodeSet : bankTypes) {
                    comboList.add(new ComboEntity(bankCodeSet.getBankName(),bankCodeSet.getBankCode()));
                }
            }
            return comboList;
        } catch (Exception e) {
            // Every exception, including any ISSServiceException from bankCodeSetService, is
            // replaced by SYSTEM_COMMON_DICTIONARY_ERROR with the original kept only as the cause.
            LOGGER.error("调用直连金融机构接口异常", e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getCode(), BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getName(), e);
        }
    }

    /**
     * Looks up branch records for a batch request through queryBankBranchQueryList; both the
     * request and the full response are logged at info level.
     */
    @Override
    public List<QuerySubBankResponseBO> batchQueryBankByCondition(PaymentQueryRequestBO paymentQueryRequestBO) {
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", paymentQueryRequestBO);
            LOGGER.info("根据根据批量支行号查询支行信息请求JSON:" + JSON.toJSONString(paymentQueryRequestBO));
            ResponseData responseData = fsmcModuleService.queryBankBranchQueryList(requestData);
            LOGGER.info("根据根据批量支行号查询支行信息响应JSON:" + JSON.toJSONString(responseData));
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            // The decoded list is returned directly, with no null or empty substitution.
            return (List<QuerySubBankResponseBO>) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<List<QuerySubBankResponseBO>>() {
            }.getType());
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询支行信息查询列表接口异常", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询支行信息查询列表接口异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }


    /**
     * Paged query of contact records; as with queryBank, an empty page becomes null through
     * getPageResult, and the envelope is sent as buildRequestData built it.
     */
    public PageResult<QueryContactsResponseBO> queryContactsByPage(QueryContactsRequestBO queryContactsRequestBO) {
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", queryContactsRequestBO);
            ResponseData responseData = baseModuleService.queryContactsByPage(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            PageResult<QueryContactsResponseBO> pageResult = (PageResult<QueryContactsResponseBO>) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<PageResult<QueryContactsResponseBO>>() {
            }.getType());
            return getPageResult(pageResult);
        } catch (ISSServiceException ex) {
            LOGGER.error("调用分页查询客商信息接口异常：" + JSON.toJSONString(queryContactsRequestBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("调用分页查询客商信息接口异常：" + JSON.toJSONString(queryContactsRequestBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Returns the module registration entries matching the caller's BO.
     */
    @Override
    public List<QueryModuleRegisterApiBO> queryModuleRegister(QueryModuleRegisterApiBO queryModuleRegisterApiBO) {
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", queryModuleRegisterApiBO);
            ResponseData responseData = baseModuleService.queryModuleRegister(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            List<QueryModuleRegisterApiBO> responseBOList = (List<QueryModuleRegisterApiBO>) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<List<QueryModuleRegisterApiBO>>() {
            }.getType());
            // Null or empty results become a new ArrayList, so unlike the currency queries the
            // empty result here can be added to.
            if (responseBOList != null && !responseBOList.isEmpty()) {
                return responseBOList;
            }
            return new ArrayList<>();
        } catch (ISSServiceException ex) {
            LOGGER.error("查询模块注册接口异常" + JSON.toJSONString(queryModuleRegisterApiBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询模块注册接口异常" + JSON.toJSONString(queryModuleRegisterApiBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Returns the decoded WorkdaySetResponseBO for the caller's QueryIsWorkdayRequestBO, after
     * logging the request.
     */
    public WorkdaySetResponseBO queryIsWorkday(QueryIsWorkdayRequestBO queryIsWorkdayRequestBO) {
        WorkdaySetResponseBO workday = null;
        try {
            LOGGER.error("调用节假日接口入参："+JSON.toJSONString(queryIsWorkdayRequestBO));
            RequestData requestData = RequestDataUtil.buildRequestData("13", queryIsWorkdayRequestBO);
            ResponseData responseData = baseModuleService.queryIsWorkday(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            workday = (WorkdaySetResponseBO) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<WorkdaySetResponseBO>() {
            }.getType());
            return workday;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询是否是工作日接口异常" + JSON.toJSONString(queryIsWorkdayRequestBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询是否是工作日接口异常" + JSON.toJSONString(queryIsWorkdayRequestBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Same as queryAcctInfoListByPage except that the institution type list holds only 4, so type
     * 1 accounts are left out; the start 0 to 1 rule, the fixed limit of 200 and the overwriting
     * of the caller's object all apply in the same way.
     */
    public PageResult<AcctDetailInfoResponseBO> queryFinanceAcctInfoListByPage(RequestQueryAcctInfoListBO requestQueryAcctInfoListBO) {
        PageResult<AcctDetailInfoResponseBO> newResultList = new PageResult<>();
        List<Integer> cooperativeInstitutionTypeList = new ArrayList<>();
        try {
            //忽略冻结类型 0 否 1 是
            requestQueryAcctInfoListBO.setIngnoreFreezeType(1);
            //合作金融机构类型（1银行、2保险公司、3证券公司、4财务公司）
            cooperativeInstitutionTypeList.add(4);
            requestQueryAcctInfoListBO.setCooperativeInstitutionTypeList(cooperativeInstitutionTypeList);
            //是否过滤 业务账户
            requestQueryAcctInfoListBO.setBusiAcctType(1);
            if (requestQueryAcctInfoListBO.getStart() == 0) {
                requestQueryAcctInfoListBO.setStart(1);
            }
            requestQueryAcctInfoListBO.setLimit(200);
            RequestData requestData = RequestDataUtil.buildRequestData("13", requestQueryAcctInfoListBO);
            requestData.setTenantId(requestQueryAcctInfoListBO.getTenantId());
            ResponseData responseData = acctModuleService.queryAcctInfoListByPage(requestData);
            if (!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            newResultList = (PageResult<AcctDetailInfoResponseBO>) ResponseDataUtil.getDataObject(responseData, new TypeToken<PageResult<AcctDetailInfoResponseBO>>(){
            }.getType());
            return newResultList;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据用户权限查询财务公司账户信息列表接口异常:" + JSON.toJSONString(requestQueryAcctInfoListBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据用户权限查询财务公司账户信息列表接口异常" + JSON.toJSONString(requestQueryAcctInfoListBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Translates a cooperative-institution branch query into the base module's paged sub-bank
     * query and maps each returned sub-bank row back into the caller's response shape.
     */
    public PageResult<QueryCooperativeInstitutionByPageResponseBO> queryCooperativeFinancNetByPageNew(QueryCooperativeInstitutionByPageRequestBO requestBO) {
        try {
            // Validation runs before anything else, so a request failing DataValidator never
            // reaches the remote call; whatever it throws goes through the catches below.
            DataValidator.validate(requestBO);
            // The object copy runs first and the four explicit setters run after it, so these
            // mappings override anything the copy placed in those fields.
            QuerySubBankRequestNewBO querySubBankRequestBO = (QuerySubBankRequestNewBO) BeanObjectCopyUtils.copyObject(new QuerySubBankRequestNewBO(), requestBO);
            querySubBankRequestBO.setBankTypeCode(requestBO.getCooperativeInstitutionCode());
            querySubBankRequestBO.setName(requestBO.getCooperativeFinancNetName());
            querySubBankRequestBO.setCode(requestBO.getCooperativeFinancNetCode());
            querySubBankRequestBO.setBankTypeCodeList(requestBO.getCooperativeInstitutionCodeList());
            RequestData requestData = RequestDataUtil.buildRequestData("13", querySubBankRequestBO);
            ResponseData responseData = baseModuleService.querySubBankNew(requestData);
            PageResult<QuerySubBankResponseNewBO> querySubBankResponseBOPageResult = null;
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            querySubBankResponseBOPageResult = (PageResult<QuerySubBankResponseNewBO>) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<PageResult<QuerySubBankResponseNewBO>>() {
            }.getType());
            // A new raw PageResult is built instead of reusing the decoded one, because its rows
            // hold a different element type.
            PageResult pageResult = new PageResult();
            // Only a null page or null rows takes the else branch; an empty rows list takes this
            // branch and yields the remote total with an empty list.
            if (querySubBankResponseBOPageResult != null && querySubBankResponseBOPageResult.getRows() != null) {
                pageResult.setTotal(querySubBankResponseBOPageResult.getTotal());
                List<QueryCooperativeInstitutionByPageResponseBO> queryCooperativeInstitutionByPageResponseBOList = new ArrayList<>();
                for (QuerySubBankResponseNewBO querySubBankResponseBO : querySubBankResponseBOPageResult.getRows()) {
                    QueryCooperativeInstitutionByPageResponseBO queryCooperativeInstitutionByPageResponseBO = new QueryCooperativeInstitutionByPageResponseBO();
                    // Field names change on the way back: cityCode and provinceCode become the
                    // acct-prefixed fields, bankTypeCode and bankTypeName the institution code and
                    // name, cnapsCode and bankName the network code and name, and bicCode the
                    // swift code.
                    queryCooperativeInstitutionByPageResponseBO.setCountryCode(querySubBankResponseBO.getCountryCode());
                    queryCooperativeInstitutionByPageResponseBO.setCountryName(querySubBankResponseBO.getCountryName());
                    queryCooperativeInstitutionByPageResponseBO.setAcctCityCode(querySubBankResponseBO.getCityCode());
                    queryCooperativeInstitutionByPageResponseBO.setAcctCityName(querySubBankResponseBO.getCityName());
                    queryCooperativeInstitutionByPageResponseBO.setAcctProvinceCode(querySubBankResponseBO.getProvinceCode());
                    queryCooperativeInstitutionByPageResponseBO.setAcctProvinceName(querySubBankResponseBO.getProvinceName());
                    // String.valueOf turns a null object returned by these getters into the text
                    // "null" rather than leaving the field null.
                    queryCooperativeInstitutionByPageResponseBO.setCooperativeInstitutionType(String.valueOf(querySubBankResponseBO.getContactOrgTypeCode()));
                    queryCooperativeInstitutionByPageResponseBO.setCooperativeInstitutionTypeName(String.valueOf(querySubBankResponseBO.getContactOrgTypeName()));
                    queryCooperativeInstitutionByPageResponseBO.setCooperativeInstitutionCode(querySubBankResponseBO.getBankTypeCode());
                    queryCooperativeInstitutionByPageResponseBO.setCooperativeInstitutionName(querySubBankResponseBO.getBankTypeName());
                    queryCooperativeInstitutionByPageResponseBO.setDirectCode(querySubBankResponseBO.getDirectCode());
                    queryCooperativeInstitutionByPageResponseBO.setCooperativeFinancNetCode(querySubBankResponseBO.getCnapsCode());
                    queryCooperativeInstitutionByPageResponseBO.setCooperativeFinancNetName(querySubBankResponseBO.getBankName());
                    queryCooperativeInstitutionByPageResponseBO.setSwiftCode(querySubBankResponseBO.getBicCode());
                    queryCooperativeInstitutionByPageResponseBO.setAbroadAddressDetail(querySubBankResponseBO.getAbroadAddressDetail());
                    queryCooperativeInstitutionByPageResponseBO.setDirectType(querySubBankResponseBO.getDirectType());
                    queryCooperativeInstitutionByPageResponseBO.setEnLocation1(querySubBankResponseBO.getEnLocation1());
                    queryCooperativeInstitutionByPageResponseBO.setEnLocation2(querySubBankResponseBO.getEnLocation2());
                    queryCooperativeInstitutionByPageResponseBO.setEnLocation3(querySubBankResponseBO.getEnLocation3());
                    queryCooperativeInstitutionByPageResponseBOList.add(queryCooperativeInstitutionByPageResponseBO);
                }
                pageResult.setRows(queryCooperativeInstitutionByPageResponseBOList);
            } else {
                // An empty page with total 0 is returned instead of null, so on success this
                // method always returns a non-null page with non-null rows.
                pageResult.setTotal(0L);
                pageResult.setRows(new ArrayList<>());
            }
            return pageResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询合作金融机构网点接口异常：" + JSON.toJSONString(requestBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询合作金融机构网点接口异常：" + JSON.toJSONString(requestBO), ex);
            // Non-service exceptions get the sub-bank query error code from BnkpInterfaceCodeEnums
            // instead of the generic ERROR code used by the other methods.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_SUBNANK_ERROR.getCode(), BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_SUBNANK_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Returns the given org key followed by the keys of its sub-organisations as reported by the
     * base module, with duplicates removed.
     */
    @Override
    public List<String> querySelfSonOrgInfos(String orgId) {
        List<String> returnOrgList = new ArrayList<>();
        try {
            OrgStructApiBO orgStructApiBO = new OrgStructApiBO();
            // The module code and the containSub and containSelfDetail flags are fixed here, so
            // callers can only choose the org key.
            orgStructApiBO.setModuleCode("13");
            orgStructApiBO.setContainSub(1);
            orgStructApiBO.setContainSelfDetail(2);
            orgStructApiBO.setOrgKey(orgId);
            OrgStructApiBO responseOrgStructApiBO = querySelfAndSonOrgInfos(orgStructApiBO);
            // A null reply is treated like one with no sub-organisations, so the result is then
            // just the given orgId.
            if (null == responseOrgStructApiBO) {
                responseOrgStructApiBO = new OrgStructApiBO();
            }
            // orgId is added before any child keys, even when the reply is empty, so it is always
            // the first element of the result.
            returnOrgList.add(orgId);
            if (responseOrgStructApiBO.getSon_orgInfoApiBO() != null && responseOrgStructApiBO.getSon_orgInfoApiBO().size() > 0) {
                returnOrgList.addAll(responseOrgStructApiBO.getSon_orgInfoApiBO().stream().map(OrgInfoApiBO::getOrgKey).collect(Collectors.toList()));
            }
            // distinct() keeps the first occurrence of each key in order: orgId A with children A,
            // B, B yields A, B. A null orgId is kept as a single null element.
            returnOrgList = returnOrgList.stream().distinct().collect(Collectors.toList());
            return returnOrgList;
        } catch (ISSServiceException ex) {
            // An ISSServiceException from querySelfAndSonOrgInfos has already been logged there,
            // so such a failure is logged twice before reaching the caller.
            LOGGER.error("查询本级以及下级单位信息接口异常", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询本级以及下级单位信息接口异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Makes the single remote call behind querySelfSonOrgInfos and returns the decoded structure,
     * following the same log-and-rethrow pattern as the public methods.
     */
    private OrgStructApiBO querySelfAndSonOrgInfos(OrgStructApiBO orgStructApiBO) {
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", orgStructApiBO);
            ResponseData responseData = baseModuleService.querySelfAndSonOrgInfos(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            return (OrgStructApiBO) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<OrgStructApiBO>() {
            }.getType());
        } catch (ISSServiceException ex) {
            LOGGER.error("查询本级以及下级单位信息接口异常", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询本级以及下级单位信息接口异常", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Saves attachment-to-document links through saveUpdateFile and, on success, returns the raw
     * ResponseData instead of a decoded object.
     */
    @Override
    public ResponseData saveUploadFile(List<UploadFileBO> uploadFileBOList) {
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", uploadFileBOList);
            // The language is fixed to zh-CN on this envelope, and the tenant comes from the first
            // file, so an empty or null list throws here and is wrapped with the generic ERROR
            // code.
            requestData.setLang("zh-CN");
            requestData.setTenantId(uploadFileBOList.get(0).getTenantId());
            ResponseData responseData = baseModuleService.saveUpdateFile(requestData);
            if (!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
                // Unlike the other calls, a failure is thrown with the remote retCode, msg and
                // msgCode, so the caller sees the base module's own error rather than the generic
                // one.
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, responseData.getRetCode(), responseData.getMsg(), responseData.getMsgCode());
            }
            return responseData;
        } catch (ISSServiceException ex) {
            LOGGER.error("保存附件与单据关系接口异常" + JSON.toJSONString(uploadFileBOList), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("保存附件与单据关系接口异常" + JSON.toJSONString(uploadFileBOList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Lists the attachments linked to an order number; it never throws for a non-success reply,
     * and returns an empty list instead.
     */
    @Override
    public List<QueryFsmcFileResponseBO> queryUploadFileList(QueryFsmcFileRequestBO queryFsmcFileRequestBO) {
        List<QueryFsmcFileResponseBO> queryFileResponseList = new ArrayList<>();
        try {
            LOGGER.info("查询申请单关联的附件及各父级节点关联的申请单附件信息请求参数: " + JSON.toJSONString(queryFsmcFileRequestBO));
            // A null request or a blank orderNo (null, empty or only whitespace, per
            // StringUtils.isBlank) returns the empty list without any remote call.
            if (null == queryFsmcFileRequestBO || StringUtils.isBlank(queryFsmcFileRequestBO.getOrderNo())) {
                return queryFileResponseList;
            }
            // dataStatus is forced to 1 on the caller's object before sending.
            queryFsmcFileRequestBO.setDataStatus(1);
            RequestData requestData = RequestDataUtil.buildRequestData("13", queryFsmcFileRequestBO);
            ResponseData responseData = fsmcModuleService.queryUploadFileList(requestData);
            LOGGER.info("查询申请单关联的附件及各父级节点关联的申请单附件信息返回结果: " + JSON.toJSONString(responseData));
            // On a non-success code the empty list created at the top is returned, so a failed
            // call and a call with no attachments look the same to the caller; on success the
            // decoded list is returned without a null check.
            if (InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                queryFileResponseList = (List<QueryFsmcFileResponseBO>) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<List<QueryFsmcFileResponseBO>>() {
                }.getType());
            }
            return queryFileResponseList;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询关联的申请单附件信息接口异常" + JSON.toJSONString(queryFsmcFileRequestBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询关联的申请单附件信息接口异常" + JSON.toJSONString(queryFsmcFileRequestBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Builds an account-category drop-down from the AccountCategory dictionary type, with dictName
     * as label and dictCode as value; a null or empty dictionary gives an empty mutable list.
     */
    public List<ComboEntity> queryAcctCategory() {
        try {
            List<ComboEntity> comboList = new ArrayList<>();
            QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
            dictionaryRequestBO.setDictType("AccountCategory");
            List<QueryDictionarySingleResponseBO> dictionaryResponseList = commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
            if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
                for (QueryDictionarySingleResponseBO responseBO : dictionaryResponseList) {
                    comboList.add(new ComboEntity(responseBO.getDictName(),responseBO.getDictCode()));
                }
            }
            return comboList;
        } catch (Exception e) {
            // As in queryDirectBank, every exception is replaced by SYSTEM_COMMON_DICTIONARY_ERROR
            // with the original kept as the cause.
            LOGGER.error("调用数据字段查询账户类别接口异常", e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getCode(), BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getName(), e);
        }
    }

    /**
     * Builds period options locally from the system clock, with no remote call.
     */
    public List<ComboEntity> queryPeriod() {
        try {
            List<ComboEntity> comboList = new ArrayList<>();
            // LocalDate.now() uses the JVM's default time zone, so near a month boundary the
            // current month can differ from the user's local month.
            LocalDate currentDate = LocalDate.now();
            ArrayList<String> results = new ArrayList<>();
            // 当前月及之前共14个月的账期
            for (int i = 0; i < 14; i++) {
                // i runs from 0 to 13, so the current month and the 13 before it are produced,
                // newest first: in March of year Y the list runs from Y-03 down to (Y-1)-02.
                // minusMonths may shift the day for shorter months, but only year and month are
                // kept.
                LocalDate date = currentDate.minusMonths(i);
                // The yyyy-MM pattern gives a four-digit year and a zero-padded month, such as 02
                // for February.
                String formattedDate = date.format(DateTimeFormatter.ofPattern("yyyy-MM"));
                results.add(formattedDate);
            }
            for (String result : results) {
                // Label and value are the same yyyy-MM text, so the chosen value is the period
                // string itself.
                comboList.add(new ComboEntity(result,result));
            }
            return comboList;
        } catch (Exception e) {
            LOGGER.error("调用账期接口异常", e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), e);
        }
    }

    /**
     * Counterpart of receiveRemindData: sends the same BO type with its own tenant to
     * destroyRemindData and returns nothing, so success is only the absence of an exception.
     */
    @Override
    public void destroyRemindData(ReceiveRemindBO receiveRemindBO) {
        try {
            LOGGER.info("调用销毁提醒数据请求入参："+JSON.toJSONString(receiveRemindBO));
            RequestData requestData = RequestDataUtil.buildRequestData("13", receiveRemindBO);
            requestData.setTenantId(receiveRemindBO.getTenantId());
            ResponseData responseData = baseModuleService.destroyRemindData(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("调用销毁提醒数据成功");
        } catch (ISSServiceException ex) {
            LOGGER.error("调用销毁提醒数据至提醒平台接口异常" + JSON.toJSONString(receiveRemindBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("调用销毁提醒数据至提醒平台接口异常" + JSON.toJSONString(receiveRemindBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }

    }

    /**
     * Fetches organisation extension info. The success message is logged before decoding, so it
     * appears even if decoding then fails and the generic catch wraps that failure.
     */
    @Override
    public OrgEttrInfoResponseBO queryOrgEttrInfo(OrgEttrInfoRequestBO orgEttrInfoRequestBO) {
        try {
            LOGGER.info("查询组织扩展信息请求入参："+JSON.toJSONString(orgEttrInfoRequestBO));
            RequestData requestData = RequestDataUtil.buildRequestData("13", orgEttrInfoRequestBO);
            ResponseData responseData = baseModuleService.queryOrgEttrInfo(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("调用基础模块查询组织扩展信息成功");
            return  (OrgEttrInfoResponseBO) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<OrgEttrInfoResponseBO>() {
            }.getType());
        } catch (ISSServiceException ex) {
            LOGGER.error("调用基础模块查询组织扩展信息接口异常" + JSON.toJSONString(orgEttrInfoRequestBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("调用基础模块查询组织扩展信息接口异常" + JSON.toJSONString(orgEttrInfoRequestBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Looks up a single country matching the caller's criteria. Paging is forced to start 1 and
     * limit 1, and the caller's countryInfoBO keeps those values after the call.
     */
    @Override
    public CountryInfoBO queryCountryInfo(CountryInfoBO countryInfoBO) {
        try {
            countryInfoBO.setStart(1);
            countryInfoBO.setLimit(1);
            LOGGER.info("调用国家信息查询请求入参："+JSON.toJSONString(countryInfoBO));
            RequestData requestData = RequestDataUtil.buildRequestData("13", countryInfoBO);
            ResponseData responseData = fsmcModuleService.queryCountryInfo(requestData);
            if (!InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            PageResult<CountryInfoBO> pageResult= (PageResult<CountryInfoBO>) ResponseDataUtil.getDataObject(responseData, new com.google.gson.reflect.TypeToken<PageResult<CountryInfoBO>>() {
            }.getType());
            // Returns the first row of the page, or null when the page or its rows are null or
            // empty.
            if(pageResult!=null&&pageResult.getRows()!=null&&!pageResult.getRows().isEmpty()&&pageResult.getRows().size()>0){
                LOGGER.info("调用国家信息查询成功"+JSON.toJSONString(pageResult.getRows().get(0)));
                return pageResult.getRows().get(0);
            }
            return null;
        } catch (ISSServiceException ex) {
            LOGGER.error("调用国家信息查询接口异常" + JSON.toJSONString(countryInfoBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("调用国家信息查询接口异常" + JSON.toJSONString(countryInfoBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * Same as queryDirectBank with the extra openSalaryStatement 1 filter, so only bank code sets
     * with both dataStatus 1 and openSalaryStatement 1 appear; exceptions are wrapped in the same
     * way.
     */
    public List<ComboEntity> queryDirectBankForSalaryStatement() {
        try {
            List<ComboEntity> comboList = new ArrayList<>();
            BankCodeSetBO bankCodeSetBO = new BankCodeSetBO();
            bankCodeSetBO.setDataStatus(1);
            //查询开通薪酬服务的直连金融机构
            bankCodeSetBO.setOpenSalaryStatement(1);
            List<BankCodeSetBO> bankTypes = bankCodeSetService.queryBankCodeSetList(bankCodeSetBO);
            if (bankTypes != null && bankTypes.size() > 0) {
                for (BankCodeSetBO bankCodeSet : bankTypes) {
                    comboList.add(new ComboEntity(bankCodeSet.getBankName(),bankCodeSet.getBankCode()));
                }
            }
            return comboList;
        } catch (Exception e) {
            LOGGER.error("调用直连金融机构接口异常", e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getCode(), BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getName(), e);
        }
    }

}
