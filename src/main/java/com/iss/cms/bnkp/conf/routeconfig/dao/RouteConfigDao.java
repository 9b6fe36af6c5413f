/*
 * Declares the persistence operations for route configuration records, where a RouteConfig serves
 * as both the record and the query criteria. The write operations return an affected row count,
 * and the query operations return a list, a single record or a page.
 */
package com.iss.cms.bnkp.conf.routeconfig.dao;

import com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * RouteConfigDAO
 */
public interface RouteConfigDao {
	Integer insertRouteConfig(RouteConfig RouteConfig);

	Integer deleteRouteConfigById(RouteConfig RouteConfig);

	Integer updateRouteConfig(RouteConfig RouteConfig);

	List<RouteConfig> queryRouteConfig(RouteConfig RouteConfig);

	RouteConfig queryRouteConfigById(String id);

	/**
	 * The returned PageResult pairs the rows for the requested page with a total count.
	 */
	PageResult<RouteConfig> queryRouteConfigByPage(RouteConfig RouteConfig, PageInfo pageInfo);
	
	List<RouteConfig> queryRouteConfigForDuplicateCheck(RouteConfig routeConfig);
	
	Integer deleteRouteConfigByBatchNo(RouteConfig routeConfig);
	
	List<RouteConfig> queryList(RouteConfig RouteConfig);
}
