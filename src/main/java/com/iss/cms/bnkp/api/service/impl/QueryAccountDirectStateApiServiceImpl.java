/*
 * Adds customer details to each account direct-connect state request, then hands the query to
 * QueryAccountBankInfoApiService. The input list is validated first. Then each request's org id is
 * resolved to a Cust, and that customer's number and name are written onto the request object
 * itself. The same enriched list is passed on, and its result is returned as is. Service
 * exceptions are logged with the request as JSON and rethrown; any other exception is logged and
 * wrapped in an ISSServiceException with the generic error codes.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.QueryAccountDirectStateApiService;
import com.iss.cms.bnkp.api.service.bo.AccountDirectResultInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountDirectStateBO;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.conf.cust.dao.entity.Cust;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
* @ClassName: QueryAccountDirectStateApiServiceImpl 
* @Description: (账户直连状态查询) 
*
 */
@Service("queryAccountDirectStateApiService")
public class QueryAccountDirectStateApiServiceImpl implements QueryAccountDirectStateApiService{

	private final Logger LOGGER=LoggerFactory.getLogger(QueryAccountDirectStateApiServiceImpl.class);
	
	@Autowired
	private CommonApiClientService commonApiClientService;
	@Autowired
	private QueryAccountBankInfoApiService queryAccountBankInfoApiService;
	
	@Override
	public List<AccountDirectResultInfoBO> queryAccountDirectState(List<QueryAccountDirectStateBO> queryAccountDirectStateBOList) {
		List<AccountDirectResultInfoBO> accountDirectResultInfoBOList=new ArrayList<AccountDirectResultInfoBO>();
		try {
			// Validation runs before any lookup, so an invalid list fails here and reaches the
			// catch blocks without any request being changed.
			DataValidator.validate(queryAccountDirectStateBOList);
			//请求银企直联账户信息list
			List<QueryAccountBO> queryAccountBOList=new ArrayList<QueryAccountBO>();
			
			for (QueryAccountDirectStateBO queryAccountDirectStateBO : queryAccountDirectStateBOList) {
				Cust cust=new Cust();
				// Each org id is looked up separately, so several requests sharing an org repeat
				// the same lookup.
				cust=CommonDirctbank.setCust(queryAccountDirectStateBO.getOrgId());//获取客户信息
				// This changes the caller's own objects, so after the call their customer number
				// and name hold the looked-up values.
				queryAccountDirectStateBO.setCustNo(cust.getCustNo());//客户号
				queryAccountDirectStateBO.setCustName(cust.getCustName());//客户名称
			}
			// This replaces the empty list created above, so the caller gets the delegate's list
			// as returned.
			accountDirectResultInfoBOList=queryAccountBankInfoApiService.queryAccountDirectState(queryAccountDirectStateBOList);	
			
			return accountDirectResultInfoBOList;
		} catch (ISSServiceException e) {
			LOGGER.error("\u8d26\u6237\u76f4\u8fde\u72b6\u6001\u67e5\u8be2\u5f02\u5e38"+JSON.toJSONString(queryAccountDirectStateBOList),e);
			// Service exceptions are rethrown as they are, which keeps their own error codes for
			// the caller.
			throw e;
		} catch (Exception e) {
			LOGGER.error("\u8d26\u6237\u76f4\u8fde\u72b6\u6001\u67e5\u8be2\u5f02\u5e38"+JSON.toJSONString(queryAccountDirectStateBOList),e);
			// Any other failure, runtime errors included, becomes an ISSServiceException with the
			// generic error code and name and the interface error code, with the cause attached.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), e);
		}
		
	}

}
