package com.iss.cms.bnkp.api.dao;

import com.iss.cms.bnkp.api.dao.entity.StatisticsQuery;

import java.util.List;

/**
 * 描述:统计查询接口Dao
 **/
public interface StatisticsQueryApiDao {


    /**
     * 统计查询
     * @return
     */
    public List<StatisticsQuery> queryBalanceForBank(StatisticsQuery statisticsQuery);


    /**
     * 统计所有单位余额信息
     * @return
     */
    public List<StatisticsQuery>  queryBalanceForOrg(StatisticsQuery statisticsQuery);

}
