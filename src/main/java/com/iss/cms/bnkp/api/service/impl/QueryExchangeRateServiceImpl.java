/*
 * Answers an exchange rate query from the foreign exchange module by forwarding it to
 * QueryBankCodeService.queryForeignCurrencyRate and copying the bank's rates back. The incoming
 * QueryExchangeRateApiBO is translated into an ExchangeRateReqInfoBO. The bank's reply is merged
 * with the request's identifying fields into a new QueryExchangeRateApiBO. Any exception is logged
 * with the request and wrapped as an ISSServiceException.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.directbank.bankcode.QueryBankCodeService;
import com.iss.cms.bnkp.directbank.bankcode.bo.ExchangeRateReqInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.ExchangeRateRespInfoBO;
import com.iss.cms.bnkp.directbank.exchangerate.QueryExchangeRateService;
import com.iss.cms.bnkp.directbank.exchangerate.bo.QueryExchangeRateApiBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("bnkp-queryExchangeRateService")
public class QueryExchangeRateServiceImpl implements QueryExchangeRateService {

    private final Logger LOGGER = LoggerFactory.getLogger(QueryExchangeRateServiceImpl.class);

    @Autowired
    private QueryBankCodeService queryBankCodeService;

    @Override
    public QueryExchangeRateApiBO queryExchangeRate(QueryExchangeRateApiBO requestBO) {

        LOGGER.info("接收外汇模块参数："+ JSON.toJSONString(requestBO));
        // Stays null when the bank call returns null, so callers must accept a null result as well
        // as an exception.
        QueryExchangeRateApiBO responseBO = null;
        try {

            ExchangeRateReqInfoBO exchangeRateReqInfoBO = new ExchangeRateReqInfoBO();
            // Only the bank code, the currency code and the two currency names go to the bank; the
            // target currency is passed by name as the quoted currency.
            exchangeRateReqInfoBO.setBankCode(requestBO.getBankCode());
            exchangeRateReqInfoBO.setCurrencyNo(requestBO.getCurrencyCode());
            exchangeRateReqInfoBO.setCurrencyName(requestBO.getCurrencyName());
            exchangeRateReqInfoBO.setQuotedCurrencyName(requestBO.getExchangeCurrencyName());
            LOGGER.info("请求银行查询汇率接口："+ JSON.toJSONString(exchangeRateReqInfoBO));
            ExchangeRateRespInfoBO exchangeRateRespInfoBO = queryBankCodeService.queryForeignCurrencyRate(exchangeRateReqInfoBO);

            if (exchangeRateRespInfoBO != null) {
                responseBO = new QueryExchangeRateApiBO();
                // The identifying fields are copied from the request, not from the bank reply, so
                // the response echoes exactly what the caller asked for.
                responseBO.setBankCode(requestBO.getBankCode());
                responseBO.setCurrencyCode(requestBO.getCurrencyCode());
                responseBO.setCurrencyName(requestBO.getCurrencyName());
                responseBO.setExchangeCurrencyCode(requestBO.getExchangeCurrencyCode());
                responseBO.setExchangeCurrencyName(requestBO.getExchangeCurrencyName());
                responseBO.setBuyPrice(exchangeRateRespInfoBO.getBuyrate());
                responseBO.setSellPrice(exchangeRateRespInfoBO.getSellrate());
                // Unlike the buy and sell rates, the spot rate goes through Double.valueOf; a
                // value it cannot convert throws, and the catch below turns that into an
                // ISSServiceException.
                responseBO.setExchangeRate(Double.valueOf(exchangeRateRespInfoBO.getSpotrate()));
            }

        } catch (Exception ex) {
            LOGGER.error("查询汇率异常"+ JSON.toJSONString(requestBO), ex);
            // Every failure, including an ISSServiceException from the bank call, is wrapped again
            // with the generic error codes.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(),
                    ex);

        }
        LOGGER.info("返回外汇模块汇率："+ JSON.toJSONString(responseBO));

        return responseBO;
    }


}
