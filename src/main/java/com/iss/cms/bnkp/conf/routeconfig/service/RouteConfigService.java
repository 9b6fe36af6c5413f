/*
 * Contract for maintaining route settings as RouteConfigBO values. It offers lookups by id and by
 * batch number, a filtered list query and a paged query.
 */
package com.iss.cms.bnkp.conf.routeconfig.service;

import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 路由配置 Service
 */
public interface RouteConfigService {

    Integer insertRouteConfig(RouteConfigBO routeConfigBO);

    Integer deleteRouteConfigById(RouteConfigBO routeConfigBO);

    Integer updateRouteConfig(RouteConfigBO routeConfigBO);

    RouteConfigBO queryRouteConfigById(String id);

    List<RouteConfigBO> queryRouteConfig(RouteConfigBO routeConfigBO);

    /**
     * Lookup by batchNo returns a single BO, not a list.
     */
    RouteConfigBO queryRouteConfigByBatchNo(String batchNo);

    PageResult<RouteConfigBO> queryRouteConfigByPage(RouteConfigBO routeConfigBO, PageInfo pageInfo);
}
