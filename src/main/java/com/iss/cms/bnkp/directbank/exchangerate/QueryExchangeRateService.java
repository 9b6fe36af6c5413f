package com.iss.cms.bnkp.directbank.exchangerate;

import com.iss.cms.bnkp.directbank.exchangerate.bo.QueryExchangeRateApiBO;

/**
 * FX rate for the FX module.
 */
public interface QueryExchangeRateService {

    QueryExchangeRateApiBO queryExchangeRate(QueryExchangeRateApiBO requestBO);
}
