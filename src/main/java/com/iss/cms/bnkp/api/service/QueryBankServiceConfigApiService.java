/*
 * Declares a single lookup that takes one request object and returns a list of bank-service
 * configuration response objects.
 */
package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.QueryBankServiceConfigRequestBO;
import com.iss.cms.bnkp.api.service.bo.QueryBankServiceConfigResponseBO;

import java.util.List;

/**
 * Bank-service parameters for other modules.
 */
public interface QueryBankServiceConfigApiService {

    List<QueryBankServiceConfigResponseBO> queryBankServiceConfigList(QueryBankServiceConfigRequestBO queryBankServiceConfigRequestBO);
}
