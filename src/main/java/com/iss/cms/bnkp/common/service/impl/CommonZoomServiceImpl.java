/*
 * Runs paged lookups of accounts, balances, organisations, currencies and contacts, plus a generic
 * mapper-keyed DAO query, as a Spring service. Apart from the DAO pass-through, each method wraps
 * its request BO into a RequestData built with the code "13", calls the account or base module
 * service, compares the return code with the success code and turns the payload into a typed
 * PageResult. Failures are logged with the request written out as JSON and reach the caller as
 * ISSServiceException with a per-query error code. The methods share only the injected
 * collaborators and keep no state of their own, so no call order is needed.
 */
package com.iss.cms.bnkp.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.reflect.TypeToken;
import com.iss.cms.bnkp.api.service.bo.QueryContactsResponseBO;
import com.iss.cms.bnkp.common.dao.CommonZoomDao;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonZoomService;
import com.iss.cms.bnkp.common.service.bo.QueryOrgStructDataAuthBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestOrgStructApiBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.ResponseQueryAcctInfoByAcctKeyBO;
import com.iss.cms.bnkp.directbank.transaction.service.bo.QueryCurrencyBO;
import com.iss.cms.bnkp.directbank.transaction.service.bo.ResponseCurrencyBO;
import com.iss.cms.bnkp.interfaces.service.AcctModuleService;
import com.iss.cms.bnkp.interfaces.service.BaseModuleService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryContactsRequestBO;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.RequestDataUtil;
import com.iss.cms.core.utils.ResponseDataUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 通用查询服务
 */
@Service("bnkp-commonZoomService")
public class CommonZoomServiceImpl implements CommonZoomService {

    /**Logger*/
    private final Logger LOGGER = LoggerFactory.getLogger(CommonZoomServiceImpl.class);

    /**
     * 账务模块接口
     */
    @Autowired
    private AcctModuleService acctModuleService;

    /**
     * 基础模块接口service
     */
    @Autowired
    private BaseModuleService baseModuleService;
    
    /**注入通用查询服务dao*/
    @Autowired
    private CommonZoomDao commonZoomDao;
    
	/**
	 * Passes the filter map, paging info and mapper key straight to the DAO, where the key picks
	 * which mapped query runs; there is no logging or wrapping here, so any DAO exception reaches
	 * the caller unchanged.
	 */
	@Override
	public PageResult<Map<String, Object>> queryZoomByPage(Map<String, Object> map, PageInfo pageInfo,
			String mapperKey) {
		return commonZoomDao.queryZoomByPage(map, pageInfo, mapperKey);
	}

	/**
	 * Pages account balances through the account module; a non-success return code and any
	 * unexpected exception both surface as the account-query error code.
	 */
	@Override
	public PageResult<ResponseQueryAcctInfoByAcctKeyBO> queryAcctBalanceList(RequestQueryAcctInfoListBO requestQueryAcctInfoListBO) {
		PageResult<ResponseQueryAcctInfoByAcctKeyBO> pageNewResult = null;
		try {
			// Every remote call in this class builds its RequestData with the same literal "13";
			// keep it the same when adding a query of this shape.
			RequestData requestData = RequestDataUtil.buildRequestData("13", requestQueryAcctInfoListBO);
			ResponseData responseData = acctModuleService.queryAcctBalanceByPage(requestData);
			// The return code is read before the payload is touched; if the response or its code
			// is null, the resulting NullPointerException falls to the generic catch and is
			// wrapped as an account-query error.
			if(!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getCode(),
					BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
			}
			// The anonymous TypeToken subclass keeps the full generic type
			// PageResult<ResponseQueryAcctInfoByAcctKeyBO>, so the payload is read into typed rows
			// rather than raw maps.
			pageNewResult = ResponseDataUtil.getDataObject(responseData, new TypeToken<PageResult<ResponseQueryAcctInfoByAcctKeyBO>>(){}.getType());
			return pageNewResult;
		} catch (ISSServiceException ex) {
			// The exception thrown for a failed return code is made from
			// ISSServiceException.class, so it lands here and is logged and rethrown as it is, not
			// wrapped a second time.
			LOGGER.error("查询账户详细信息列表接口异常" + JSON.toJSONString(requestQueryAcctInfoListBO), ex);
			throw ex;
		} catch (Exception ex) {
			// Anything else, such as a failed remote call or payload conversion, is logged with
			// the request JSON and wrapped with the cause kept, so callers only ever see
			// ISSServiceException.
			LOGGER.error("查询账户详细信息列表接口异常" + JSON.toJSONString(requestQueryAcctInfoListBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getCode(),
				BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
		}	
	}
	
	/**
	 * Pages account details limited by the caller's data authority. A non-success return code
	 * raises the by-authority error code, while any other exception is wrapped with the general
	 * account-query code.
	 */
	@Override
	public PageResult<AcctDetailInfoResponseBO> queryAcctInfoListByDataAuthAndPage(RequestQueryAcctInfoListBO requestQueryAcctInfoListBO) {
		PageResult<AcctDetailInfoResponseBO> pageNewResult = null;
		try {
			RequestData requestData = RequestDataUtil.buildRequestData("13", requestQueryAcctInfoListBO);
			ResponseData responseData = acctModuleService.queryAcctInfoListByDataAuthAndPage(requestData);
			if(!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCT_BYAUTH_ERROR.getCode(),
					BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCT_BYAUTH_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
			}
			// The same TypeToken step, here for AcctDetailInfoResponseBO rows.
			pageNewResult = ResponseDataUtil.getDataObject(responseData, new TypeToken<PageResult<AcctDetailInfoResponseBO>>(){}.getType());
			return pageNewResult;	
		} catch (ISSServiceException ex) {
			LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(requestQueryAcctInfoListBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(requestQueryAcctInfoListBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getCode(), 
				BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}

	/**
	 * Pages unit-number records from the base module. Rows come back as RequestOrgStructApiBO, the
	 * same type as the request, and both failure paths use the organisation-query error code.
	 */
	@Override
	public PageResult<RequestOrgStructApiBO> queryUnitNumberList(RequestOrgStructApiBO requestOrgStructApiBO) {
		PageResult<RequestOrgStructApiBO> pageNewResult = null;
		try {
			RequestData requestData = RequestDataUtil.buildRequestData("13", requestOrgStructApiBO);
			// The call goes to the base module service, unlike the two account queries above,
			// which use the account module.
			ResponseData responseData = baseModuleService.queryUnitNumberList(requestData);
			if(!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR.getCode(),
					BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
			}
			pageNewResult = ResponseDataUtil.getDataObject(responseData, new TypeToken<PageResult<RequestOrgStructApiBO>>(){}.getType());
			return pageNewResult;	
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询组织列表接口异常" + JSON.toJSONString(requestOrgStructApiBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询组织列表接口异常" + JSON.toJSONString(requestOrgStructApiBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR.getCode(), 
				BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}
	
	/**
	 * Pages organisation records from the base module's no-authority list. The flow and error
	 * codes match the unit-number query, and only the remote method differs.
	 */
	@Override
	public PageResult<RequestOrgStructApiBO> queryOrginfoNoAuthList(RequestOrgStructApiBO requestOrgStructApiBO) {
		PageResult<RequestOrgStructApiBO> pageNewResult = null;
		try {
			RequestData requestData = RequestDataUtil.buildRequestData("13", requestOrgStructApiBO);
			ResponseData responseData = baseModuleService.queryOrginfoNoAuthList(requestData);
			if(!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR.getCode(),
					BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
			}
			pageNewResult = ResponseDataUtil.getDataObject(responseData, new TypeToken<PageResult<RequestOrgStructApiBO>>(){}.getType());
			return pageNewResult;	
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询组织列表接口异常" + JSON.toJSONString(requestOrgStructApiBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询组织列表接口异常" + JSON.toJSONString(requestOrgStructApiBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR.getCode(), 
				BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}
	
	/**
	 * Pages the organisation structure filtered by data authority. A non-success return code
	 * raises the by-authority organisation error code, while other exceptions are wrapped with the
	 * plain organisation-query code.
	 */
	@Override
	public PageResult<RequestOrgStructApiBO> queryOrgStructWithDataAuth(
			QueryOrgStructDataAuthBO queryOrgStructDataAuthBO) {
		PageResult<RequestOrgStructApiBO> pageNewResult = null;
		try {
			// The request wraps a QueryOrgStructDataAuthBO, but the rows are still read as
			// RequestOrgStructApiBO.
			RequestData requestData = RequestDataUtil.buildRequestData("13", queryOrgStructDataAuthBO);
			ResponseData responseData = baseModuleService.queryOrgStructWithDataAuth(requestData);
			if(!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_BYDATAAUTH_ERROR.getCode(),
					BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_BYDATAAUTH_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
			}
			pageNewResult = ResponseDataUtil.getDataObject(responseData, new TypeToken<PageResult<RequestOrgStructApiBO>>(){}.getType());
			return pageNewResult;	
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询组织列表接口异常" + JSON.toJSONString(queryOrgStructDataAuthBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询组织列表接口异常" + JSON.toJSONString(queryOrgStructDataAuthBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR.getCode(), 
				BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ORGANIZATION_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}

	/**
	 * Pages currency records from the base module; both failure paths use the currency-query error
	 * code.
	 */
	@Override
	public PageResult<ResponseCurrencyBO> queryCurrencyList(QueryCurrencyBO queryCurrencyBO) {
		PageResult<ResponseCurrencyBO> pageNewResult = null;
		try {
			RequestData requestData = RequestDataUtil.buildRequestData("13", queryCurrencyBO);
			ResponseData responseData = baseModuleService.queryCurrencyList(requestData);
			if(!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_CURRENCY_ERROR.getCode(),
					BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_CURRENCY_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
			}
			pageNewResult = ResponseDataUtil.getDataObject(responseData, new TypeToken<PageResult<ResponseCurrencyBO>>(){}.getType());
			return pageNewResult;	
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询币种列表接口异常" + JSON.toJSONString(queryCurrencyBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询币种列表接口异常" + JSON.toJSONString(queryCurrencyBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_CURRENCY_ERROR.getCode(), 
				BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_CURRENCY_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
		}
		
	}

	/**
	 * Pages contacts for the logged-in user's organisation, and turns a result with no total into
	 * an empty page so callers can rely on non-null rows.
	 */
	@Override
	public PageResult<QueryContactsResponseBO> queryContactsByPage(QueryContactsRequestBO queryContactsRequestBO) {
		PageResult<QueryContactsResponseBO> pageNewResult = null;
		try {
			// Overwrites any organisation id the caller set on the request object, which the
			// caller still holds, with the id of the current login user. If there is no login
			// context, the NullPointerException is wrapped as a contacts-query error, and the
			// logged JSON shows the request as it stood when the failure happened.
			queryContactsRequestBO.setUseOrgId(LoginUserContext.getLoginUserInfo().getOrgId());
			RequestData requestData = RequestDataUtil.buildRequestData("13", queryContactsRequestBO);
			ResponseData responseData = baseModuleService.queryContactsByPage(requestData);
			if(!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_CONTACTS_ERROR.getCode(),
					BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_CONTACTS_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
			}
			pageNewResult = ResponseDataUtil.getDataObject(responseData, new TypeToken<PageResult<QueryContactsResponseBO>>(){}.getType());
			// A missing total is read as an empty result. For example, a payload with a null total
			// gives total 0 and an empty row list, whatever rows it held. A null PageResult itself
			// throws a NullPointerException here, which the generic catch wraps.
			if(pageNewResult.getTotal() == null){
				pageNewResult.setTotal(0l);
				pageNewResult.setRows(Lists.<QueryContactsResponseBO>newArrayList());
			}
			return pageNewResult;	
		}catch (ISSServiceException ex) {
			// The logged request JSON includes the organisation id set above if that step ran.
			LOGGER.error("分页查询客商列表接口异常" + JSON.toJSONString(queryContactsRequestBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询客商列表接口异常" + JSON.toJSONString(queryContactsRequestBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_CONTACTS_ERROR.getCode(), 
				BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_CONTACTS_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
		}
		
	}

}
