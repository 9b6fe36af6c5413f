/*
 * Implements the route configuration DAO by passing each call to a MyBatis SqlSessionTemplate,
 * naming the mapped statement as the shared NAMESPACE prefix plus a statement id. Inserts, updates
 * and deletes return MyBatis's affected row count. The list queries pass the RouteConfig on as the
 * parameter object, and the id lookup wraps the id in a new RouteConfig. The paged query adds row
 * bounds built from the page info.
 */
package com.iss.cms.bnkp.conf.routeconfig.dao.impl;

import com.iss.cms.bnkp.conf.routeconfig.dao.RouteConfigDao;
import com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("routeConfigDao")
public class RouteConfigDaoImpl implements RouteConfigDao {


	/**
	 * Each statement id is appended to this prefix, so NAMESPACE + "queryList" must match a
	 * statement declared in that mapper namespace. A misspelled id fails only when the call runs.
	 */
	private final static String NAMESPACE = "com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig.";
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	/*
	 * 添加路由配置
	 */
	@Override
	public Integer insertRouteConfig(RouteConfig routeConfig) {
		return sqlSessionTemplate.insert(NAMESPACE + "insertRouteConfig",
				routeConfig);
	}

	/**
	 * 按id删除路由配置
	 */
	@Override
	public Integer deleteRouteConfigById(RouteConfig routeConfig) {
		int result =  sqlSessionTemplate.delete(NAMESPACE + "deleteRouteConfigById",
				routeConfig);
		return result;
	}
	
	/**
	 * 按批次号删除路由配置
	 */
	@Override
	public Integer deleteRouteConfigByBatchNo(RouteConfig routeConfig) {
		int result =  sqlSessionTemplate.delete(NAMESPACE + "deleteRouteConfigByBatchNo",
				routeConfig);
		return result;
	}

	/*
	 * 修改路由配置
	 */
	@Override
	public Integer updateRouteConfig(RouteConfig routeConfig) {
		return sqlSessionTemplate.update(NAMESPACE + "updateRouteConfig",
				routeConfig);
	}

	/**
	 * 查询路由列表
	 */
	@Override
	public List<RouteConfig> queryRouteConfig(RouteConfig routeConfig) {
		// The statement id used here is queryRouteConfigList, not the method name, and queryList
		// below runs a different statement.
		return sqlSessionTemplate.selectList(NAMESPACE
				+ "queryRouteConfigList", routeConfig);
	}

	/*
	 * 通过id查询路由配置
	 */
	@Override
	public RouteConfig queryRouteConfigById(String id) {
		// Only the id is set. selectOne returns null when no row matches and throws when more than
		// one row does.
		RouteConfig routeConfig = new RouteConfig();
		routeConfig.setId(id);
		return sqlSessionTemplate.selectOne(
				NAMESPACE + "queryRouteConfigById", routeConfig);
	}

	/*
	 * 分页查询
	 */
	@Override
	public PageResult<RouteConfig> queryRouteConfigByPage(
			RouteConfig routeConfig, PageInfo pageInfo) {
		// The total passed to PageResult is read from these same bounds after selectList has run
		// with them.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<RouteConfig> directDiscountList = sqlSessionTemplate.selectList(
				NAMESPACE + "queryRouteConfigByPage", routeConfig,
				pageRowBounds);
		return new PageResult<RouteConfig>(pageRowBounds.getTotal(),
				directDiscountList);
	}

	/*
	 * 查询用于重复校验的路由配置
	 */
	@Override
	public List<RouteConfig> queryRouteConfigForDuplicateCheck(
			RouteConfig routeConfig) {
		return sqlSessionTemplate.selectList(NAMESPACE
				+ "queryRouteConfigForDuplicateCheck", routeConfig);
	}

	/*
	 * 查询路由配置列表
	 */
	@Override
	public List<RouteConfig> queryList(RouteConfig routeConfig) {
		return sqlSessionTemplate.selectList(NAMESPACE
				+ "queryList", routeConfig);
	}

}
