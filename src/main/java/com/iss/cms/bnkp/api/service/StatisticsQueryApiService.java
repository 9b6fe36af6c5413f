package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.StatisticsBalanceBO;
import com.iss.cms.bnkp.api.service.bo.StatisticsQueryBO;

import java.util.List;

/**
 * Today's balances summed by direct-connected bank or by org.
 */
public interface StatisticsQueryApiService {

    List<StatisticsBalanceBO> queryBalanceForStatistics(StatisticsQueryBO statisticsQueryBO);
}
