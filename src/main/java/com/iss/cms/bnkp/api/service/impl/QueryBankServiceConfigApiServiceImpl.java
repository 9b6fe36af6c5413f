/*
 * Looks up bank service configuration rows that match a request and returns them as response
 * objects. The request BO is copied by BeanObjectCopyUtils into a BankServiceConfig, which
 * BankServiceConfigDao uses as the query criteria, and each entity that comes back is copied into
 * a new QueryBankServiceConfigResponseBO. The request, the converted criteria, the raw result and
 * the final list are each logged as JSON along the way.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.QueryBankServiceConfigApiService;
import com.iss.cms.bnkp.api.service.bo.QueryBankServiceConfigRequestBO;
import com.iss.cms.bnkp.api.service.bo.QueryBankServiceConfigResponseBO;
import com.iss.cms.bnkp.conf.bankserviceconfig.dao.BankServiceConfigDao;
import com.iss.cms.bnkp.conf.bankserviceconfig.dao.entity.BankServiceConfig;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("queryBankServiceConfigApiService")
public class QueryBankServiceConfigApiServiceImpl implements QueryBankServiceConfigApiService {

    private final Logger LOGGER = LoggerFactory.getLogger(QueryBankServiceConfigApiServiceImpl.class);

    @Autowired
    private BankServiceConfigDao bankServiceConfigDao;

    @Override
    public List<QueryBankServiceConfigResponseBO> queryBankServiceConfigList(QueryBankServiceConfigRequestBO queryBankServiceConfigRequestBO) {

        List<QueryBankServiceConfigResponseBO> responseResultList = new ArrayList<QueryBankServiceConfigResponseBO>();

        try {
            LOGGER.info("查询银行参数配置请求参数："+ JSON.toJSONString(queryBankServiceConfigRequestBO));
            // The conversion runs inside the try block, so a copy failure is wrapped like a query
            // failure; the cast relies on copyObject returning an object of the target type.
            BankServiceConfig queryConfig = (BankServiceConfig) BeanObjectCopyUtils.copyObject(new BankServiceConfig(), queryBankServiceConfigRequestBO);
            LOGGER.info("查询银行参数配置转换后的请求参数："+ JSON.toJSONString(queryConfig));
            List<BankServiceConfig> configList = bankServiceConfigDao.queryBankServiceConfig(queryConfig);
            LOGGER.info("查询银行参数配置结果："+ JSON.toJSONString(configList));
            // The empty check only skips the loop, so an empty result still returns an empty list;
            // a null list would throw here and be wrapped by the generic catch.
            if (!configList.isEmpty()) {
                for (BankServiceConfig configInfo : configList) {
                    QueryBankServiceConfigResponseBO responseConfigInfoBO = (QueryBankServiceConfigResponseBO) BeanObjectCopyUtils.copyObject( new QueryBankServiceConfigResponseBO(), configInfo);
                    responseResultList.add(responseConfigInfoBO);
                }
            }
        } catch (ISSServiceException ex) {
            // An ISSServiceException is rethrown unchanged so its own codes reach the caller; only
            // other exceptions are wrapped with the generic error codes.
            LOGGER.error("查询银行参数配置异常" + JSON.toJSONString(queryBankServiceConfigRequestBO), ex);
            throw ex;

        } catch (Exception ex) {
            LOGGER.error("查询银行参数配置异常" + JSON.toJSONString(queryBankServiceConfigRequestBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    ex);

        }
        // Reached only when no exception escaped, so the returned list is never null.
        LOGGER.info("查询银行参数配置结果返回："+ JSON.toJSONString(responseResultList));
        return responseResultList;
    }
}
