package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.FrontCodeBO;
import com.iss.cms.bnkp.api.service.bo.QueryBankNameBO;
import com.iss.cms.bnkp.api.service.bo.QueryFrontCodeBO;
import com.iss.cms.bnkp.common.service.bo.BankType;

import java.util.List;

/**
 * The banks and front servers the bank connections were built for.
 */
public interface QueryFrontServerApiService {

    List<BankType> queryFrontServerBankTypeList();

    List<FrontCodeBO> queryFrontServerCodeList(QueryFrontCodeBO queryFrontCode);

    BankType queryBankNameByCode(QueryBankNameBO queryBankNameBO);
}
