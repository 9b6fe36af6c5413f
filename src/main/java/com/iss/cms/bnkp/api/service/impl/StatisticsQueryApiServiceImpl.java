/*
 * Returns balance statistics for the current user, grouped either by directly connected bank
 * (statistics type 1) or by organization (any other type). It validates the request and copies it
 * into a query entity. It limits the query to the account keys returned for the login user and
 * stamps today as the balance date, then runs the DAO query for the chosen grouping. When rows
 * come back, a "总额" row carrying the first row's total balance is put first, and every row is
 * copied into a BO. Service exceptions are logged and rethrown; any other exception is logged and
 * wrapped with the generic error codes.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.dao.StatisticsQueryApiDao;
import com.iss.cms.bnkp.api.dao.entity.StatisticsQuery;
import com.iss.cms.bnkp.api.service.StatisticsQueryApiService;
import com.iss.cms.bnkp.api.service.bo.StatisticsBalanceBO;
import com.iss.cms.bnkp.api.service.bo.StatisticsQueryBO;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @className StatisticsQueryApiServiceImpl
 * @description 统计查询API服务接口实现
 */
@Service("bnkp-statisticsQueryApiService")
public class StatisticsQueryApiServiceImpl implements StatisticsQueryApiService {

    private final Logger LOGGER     = LoggerFactory.getLogger(StatisticsQueryApiServiceImpl.class);

    /**
     * Runs the bank-grouped and organization-grouped balance queries.
     */
    @Autowired
    private StatisticsQueryApiDao             statisticsQueryApiDao;

    /**
     * Supplies the list of accounts the login user may see, which becomes the account restriction
     * of the query.
     */
    @Autowired
    private CommonApiClientService            commonApiClientService;

    /**
     * @param statisticsQueryBO 统计查询请求BO
     * @return 统计查询余额信息
     * @throws ISSServiceException ISS服务异常
     * @description 统计查询余额信息
     * 统计类型 1.直联行 其它.所属机构
     */
    @Override
    public List<StatisticsBalanceBO> queryBalanceForStatistics(StatisticsQueryBO statisticsQueryBO) {
        List<StatisticsQuery> list = new ArrayList<>();
        List<StatisticsBalanceBO> result = new ArrayList<>();
        RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();
        try {
            // Validation runs before any remote call or query, so an invalid request fails without
            // touching the account service or the DAO; its exception goes through the catch blocks
            // below.
            DataValidator.validate(statisticsQueryBO);
            // The query entity is filled from the request BO, and the statistics type read below
            // comes from this copy.
            StatisticsQuery statisticsQuery = (StatisticsQuery) BeanObjectCopyUtils.copyObject(new StatisticsQuery(), statisticsQueryBO);
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            // The account lookup is made for the login user, together with the fixed way and
            // module values set next.
            requestQueryAcctInfoListBO.setUserId(loginUserInfo.getUserId());
            requestQueryAcctInfoListBO.setAcctInWay(1);
            requestQueryAcctInfoListBO.setModuleCode("13");
            List<AcctDetailInfoResponseBO> newAcctList = commonApiClientService.queryAcctInfoListByList(requestQueryAcctInfoListBO);
            List<String> accountIdList = new ArrayList<String>();
            // With a null or empty account list the restriction is not set here and keeps whatever
            // the copy gave it.
            if (newAcctList != null && !newAcctList.isEmpty()) {
                for (AcctDetailInfoResponseBO acctDetailInfoResponseBO : newAcctList) {
                    // Each account adds its acctKey in order; repeated keys are kept as they come.
                    accountIdList.add(acctDetailInfoResponseBO.getAcctKey());
                }
                statisticsQuery.setAccountIdDataAuth(accountIdList);
            }
            // The balance date is always today, formatted with DateFormat style 1, so the caller
            // cannot choose a date.
            statisticsQuery.setBalanceDate(DateFormat.formatDate(new Date(), 1));
            // Type 1 takes the bank branch; every other value, including 0, takes the organization
            // branch.
            int statisticsType = statisticsQuery.getStatisticsType();
            if (statisticsType == 1) {
                list = statisticsQueryApiDao.queryBalanceForBank(statisticsQuery);
                for (StatisticsQuery statistics : list) {
                    // A null, empty or whitespace-only direct code is labelled "其它" and skips the
                    // bank-name lookup.
                    if (StringUtils.isBlank(statistics.getDirectCode())) {
                        statistics.setDirectName("其它");
                        continue;
                    }
                    String directName = BankServiceUtils.getAllAvailableBankName(statistics.getDirectCode());
                    statistics.setDirectName(directName);
                }
            } else {
                list = statisticsQueryApiDao.queryBalanceForOrg(statisticsQuery);
            }
            // An empty result gets no total row and is returned as an empty list.
            if (list.size() > 0) {
                StatisticsQuery totalStatisticsQuery = new StatisticsQuery();
                if (statisticsType == 1) {
                    totalStatisticsQuery.setDirectName("总额");
                    // Only the first row's totalBalance is read; for rows A (balance 100, total
                    // 300) and B (balance 200, total 300) the result is [总额 300, A 100, B 200].
                    totalStatisticsQuery.setBalance(list.get(0).getTotalBalance());
                } else {
                    totalStatisticsQuery.setOrgName("总额");
                    totalStatisticsQuery.setBalance(list.get(0).getTotalBalance());
                }
                // Inserting at index 0 puts the total ahead of the grouped rows.
                list.add(0, totalStatisticsQuery);
            }
            result = BeanObjectCopyUtils.copyListObjToListObj(StatisticsBalanceBO.class, list);
            return result;
        } catch(ISSServiceException ex) {
            LOGGER.error("统计查询余额信息异常" + JSON.toJSONString(statisticsQueryBO), ex);
            throw ex;
        } catch(Exception ex) {
            LOGGER.error("统计查询余额信息异常" + JSON.toJSONString(statisticsQueryBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

}
