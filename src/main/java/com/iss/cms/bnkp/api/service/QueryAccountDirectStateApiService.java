/*
 * Declares one operation that takes a list of account requests and answers with a list of
 * AccountDirectResultInfoBO results.
 */
package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.AccountDirectResultInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountDirectStateBO;

import java.util.List;

/**
 * Direct-connect state of accounts.
 */
public interface QueryAccountDirectStateApiService {

    List<AccountDirectResultInfoBO> queryAccountDirectState(List<QueryAccountDirectStateBO> queryAccountDirectStateBOList);
}
