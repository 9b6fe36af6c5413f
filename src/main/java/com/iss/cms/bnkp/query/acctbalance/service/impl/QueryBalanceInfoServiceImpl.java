/*
 * Pages account balance records, limited to the accounts the request may see. The public method
 * copies the BO into a QueryBalanceInfoParam, calls the private method and copies the resulting
 * rows back into BOs. The private method builds an account request from the org, sub-org flag or
 * login user plus optional filters, and fetches the permitted accounts from
 * CommonApiClientService. It writes their keys and currencies onto the param, runs the DAO page
 * query and fills each row's org and institution names from the matching account. With no
 * permitted accounts the DAO is skipped and an empty page is returned.
 */
package com.iss.cms.bnkp.query.acctbalance.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.query.acctbalance.dao.QueryBalanceInfoDao;
import com.iss.cms.bnkp.query.acctbalance.dao.entity.QueryBalanceInfo;
import com.iss.cms.bnkp.query.acctbalance.dao.entity.QueryBalanceInfoParam;
import com.iss.cms.bnkp.query.acctbalance.service.QueryBalanceInfoService;
import com.iss.cms.bnkp.query.acctbalance.service.bo.QueryBalanceInfoBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 账户余额信息查询
 */
@Service("QueryBalanceInfoService")
public class QueryBalanceInfoServiceImpl implements QueryBalanceInfoService {
    /**
     * 日志信息
     */
    private final Logger LOGGER = LoggerFactory.getLogger(QueryBalanceInfoServiceImpl.class);

    /**
     * 账户余额信息查询
     */
    @Autowired
    private QueryBalanceInfoDao queryBalanceInfoDao;

    /**
     * 接口；
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * @param queryBalanceInfoBO queryBalanceInfoBO
     * @param pageInfo pageInfo
     * @return PageResult<QueryBalanceInfoBO>
     */
    public PageResult<QueryBalanceInfoBO> queryBalanceInfoByPage(QueryBalanceInfoBO queryBalanceInfoBO, PageInfo pageInfo) {
        // The BO is copied into a new param object, which the private method later extends with
        // permission lists.
        try {
            //BO转Param
            QueryBalanceInfoParam queryBalanceInfoParam = (QueryBalanceInfoParam)
                    BeanObjectCopyUtils.copyObject(new QueryBalanceInfoParam(), queryBalanceInfoBO);

            //用户数据权限表分页查询
            PageResult<QueryBalanceInfo> pageResult = queryBalanceInfoInOrgByPage(queryBalanceInfoParam, pageInfo);
            List<QueryBalanceInfo> listBalanceInfoQuery = pageResult.getRows();
            // Stays an empty list when the private query yields null or no rows, so the returned
            // page carries a list rather than null rows.
            List<QueryBalanceInfoBO> listBalanceInfoQueryBO = new ArrayList<>();

            //循环Param转BO
            if (listBalanceInfoQuery != null && listBalanceInfoQuery.size() > 0) {
                listBalanceInfoQueryBO = BeanObjectCopyUtils.copyListObjToListObj(QueryBalanceInfoBO.class,
                        listBalanceInfoQuery);
            }
            PageResult<QueryBalanceInfoBO> pageNewResult = new PageResult<>(pageResult.getTotal(), listBalanceInfoQueryBO);
            return pageNewResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询账户余额信息异常" + JSON.toJSONString(queryBalanceInfoBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询账户余额信息异常" + JSON.toJSONString(queryBalanceInfoBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * @param queryBalanceInfoParam queryBalanceInfoParam
     * @param pageInfo pageInfo
     * @return PageResult<QueryBalanceInfo>
     */
    private PageResult<QueryBalanceInfo> queryBalanceInfoInOrgByPage(QueryBalanceInfoParam queryBalanceInfoParam, PageInfo pageInfo) {

        try {

            // Sub-org flag is 2 unless containLevel is exactly 1. For example, containLevel null,
            // 0 or 3 gives 2, while containLevel 1 gives 1, and only 1 triggers the sub-org lookup
            // below.
            Integer contionSub = 2;
            if (queryBalanceInfoParam.getContainLevel() != null && queryBalanceInfoParam.getContainLevel() == 1) {
                contionSub = queryBalanceInfoParam.getContainLevel();
            }

            RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();
            //设置是否包含下级使用机构
            requestQueryAcctInfoListBO.setContainSubUseOrg(contionSub);

            //判断是否传递机构
            if (queryBalanceInfoParam.getOrgId() != null && !queryBalanceInfoParam.getOrgId().equals("")) {

                String[] accountOrgKeyarr = new String[1];

                accountOrgKeyarr[0] = queryBalanceInfoParam.getOrgId();

                requestQueryAcctInfoListBO.setUseOrgKeyList(accountOrgKeyarr);

                if (contionSub == 1) {
                    // With the sub-org flag set, the single-org array is replaced by the list
                    // returned for that org, so the request uses that list alone.
                    List<String> subOrgList = commonApiClientService.querySelfSonOrgInfos(queryBalanceInfoParam.getOrgId());
                    requestQueryAcctInfoListBO.setUseOrgKeyList(subOrgList.toArray(new String[subOrgList.size()]));
                }

            } else {
                LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
                requestQueryAcctInfoListBO.setUserId(loginUserInfo.getUserId());
            }
           
            // Each optional filter is copied only when non-empty, leaving the request field unset
            // otherwise.
            if(StringUtils.isNotEmpty(queryBalanceInfoParam.getCooperativeFinancNetName())) {
            	//金融机构网点名称
            	requestQueryAcctInfoListBO.setCooperativeFinancNetName(queryBalanceInfoParam.getCooperativeFinancNetName());
            }	
            
            //账户账号
            if (queryBalanceInfoParam.getAccountNo() != null && !queryBalanceInfoParam.getAccountNo().equals("")) {
                requestQueryAcctInfoListBO.setAcctNo(queryBalanceInfoParam.getAccountNo());
            }
            //币种
            if (queryBalanceInfoParam.getCurrencyType() != null && !queryBalanceInfoParam.getCurrencyType().equals("")) {
                requestQueryAcctInfoListBO.setCurrencyCode(queryBalanceInfoParam.getCurrencyType());
            }
            if (queryBalanceInfoParam.getDirectCode() != null && !queryBalanceInfoParam.getDirectCode().equals("")) {
                requestQueryAcctInfoListBO.setDirectCode(queryBalanceInfoParam.getDirectCode());
            }

            // Fixed request settings sent on every call, whatever the input.
            requestQueryAcctInfoListBO.setAcctInWay(1);
            requestQueryAcctInfoListBO.setModuleCode("13");
            requestQueryAcctInfoListBO.setExcludeDetailInfo(1);
            requestQueryAcctInfoListBO.setDataAuthType(2);

            //调用获取用户所在账户权限信息列表接口
            List<AcctDetailInfoResponseBO> newAcctList = commonApiClientService.queryAcctInfoListByList(requestQueryAcctInfoListBO);
            // The key and currency lists are filled in the same order as the returned accounts and
            // keep duplicates; the map keeps the last account for a repeated key.
            List<String> accountIdList = new ArrayList<>();
            List<String> accountCurrencyList = new ArrayList<>();
            Map<String, AcctDetailInfoResponseBO> accountMap = new HashMap<>();
            //判断账户权限不为空
            if (newAcctList != null && !newAcctList.isEmpty()) {
                for (AcctDetailInfoResponseBO acctDetailInfoResponseBO : newAcctList) {
                    accountMap.put(acctDetailInfoResponseBO.getAcctKey(), acctDetailInfoResponseBO);
                    accountIdList.add(acctDetailInfoResponseBO.getAcctKey());
                    accountCurrencyList.add(acctDetailInfoResponseBO.getCurrencyCode());

                }

                // These lists are set on the caller's param object itself, so they travel into the
                // DAO query as the permission filter.
                queryBalanceInfoParam.setAccountIdDataAuth(accountIdList);
                queryBalanceInfoParam.setCurrencyDataAuth(accountCurrencyList);

                PageResult<QueryBalanceInfo> pageResult = queryBalanceInfoDao.queryBalanceInfoByPage(queryBalanceInfoParam, pageInfo);
                List<QueryBalanceInfo> listBalanceInfoQuery = pageResult.getRows();
                // Rows whose accountId has no entry in the map keep the names returned by the
                // query.
                if (!listBalanceInfoQuery.isEmpty()) {
                    for (QueryBalanceInfo queryBalanceInfo : listBalanceInfoQuery) {
                        AcctDetailInfoResponseBO account = accountMap.get(queryBalanceInfo.getAccountId());
                        if (account != null) {
                            queryBalanceInfo.setOrgName(account.getOrgName());
                            queryBalanceInfo.setCooperativeFinancNetName(account.getCooperativeFinancNetName());
                            queryBalanceInfo.setCooperativeInstitutionName(account.getCooperativeInstitutionName());

                        }
                    }
                }
                // The rows are modified in place, so the page object the DAO built is returned.
                return pageResult;
            } else {

                // No permitted accounts: the DAO is skipped and a default-constructed page is
                // returned.
                PageResult<QueryBalanceInfo> pageResult = new PageResult<>();
                return pageResult;
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("余额查询出错" + JSON.toJSONString(queryBalanceInfoParam), ex);
            throw ex;
        } catch (Exception e) {
            LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(queryBalanceInfoParam), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getCode(),
                    BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getName(),
                    InterfaceCodeEnums.ERROR.getCode(), e);
        }


    }

}
