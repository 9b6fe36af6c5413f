/*
 * Declares paged lookups, each returning a PageResult of its own row type. One is generic and
 * takes free-form criteria as a Map, a separate PageInfo and a mapperKey string. The rest each
 * take a single request object. Three of them return RequestOrgStructApiBO rows, so that request
 * type also serves as the row type.
 */
package com.iss.cms.bnkp.common.service;

import com.iss.cms.bnkp.api.service.bo.QueryContactsResponseBO;
import com.iss.cms.bnkp.common.service.bo.QueryOrgStructDataAuthBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestOrgStructApiBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.ResponseQueryAcctInfoByAcctKeyBO;
import com.iss.cms.bnkp.directbank.transaction.service.bo.QueryCurrencyBO;
import com.iss.cms.bnkp.directbank.transaction.service.bo.ResponseCurrencyBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryContactsRequestBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.Map;

/**
 * Common lookups ("zoom")
 */
public interface CommonZoomService {

    /**
     * Criteria and rows are untyped maps, so the compiler does not check key names, and they must
     * agree between the caller and the implementation.
     */
    PageResult<Map<String, Object>> queryZoomByPage(Map<String, Object> map, PageInfo pageInfo, String mapperKey);

    PageResult<ResponseQueryAcctInfoByAcctKeyBO> queryAcctBalanceList(RequestQueryAcctInfoListBO requestQueryAcctInfoListBO);

    PageResult<AcctDetailInfoResponseBO> queryAcctInfoListByDataAuthAndPage(RequestQueryAcctInfoListBO requestQueryAcctInfoListBO);

    PageResult<RequestOrgStructApiBO> queryUnitNumberList(RequestOrgStructApiBO requestOrgStructApiBO);

    PageResult<RequestOrgStructApiBO> queryOrginfoNoAuthList(RequestOrgStructApiBO requestOrgStructApiBO);

    PageResult<RequestOrgStructApiBO> queryOrgStructWithDataAuth(QueryOrgStructDataAuthBO queryOrgStructDataAuthBO);

    PageResult<ResponseCurrencyBO> queryCurrencyList(QueryCurrencyBO queryCurrencyBO);

    PageResult<QueryContactsResponseBO> queryContactsByPage(QueryContactsRequestBO queryContactsRequestBO);
}
