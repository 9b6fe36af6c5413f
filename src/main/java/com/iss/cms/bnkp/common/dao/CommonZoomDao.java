package com.iss.cms.bnkp.common.dao;

import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.Map;

/**
 * 描述：通用弹窗信息查询接口
 */
public interface CommonZoomDao
{
	/**
	 * 描述：通过公用sql和动态列，分页查询记录
	 * @param paramMap 参数信息，包含列信息等
	 * @param page 分页信息
	 * @param sqlId 指定的公用执行sql
	 * @return
	 */
	public PageResult<Map<String,Object>> queryZoomByPage(Map<String,Object> paramMap,PageInfo page,String sqlId);
}
