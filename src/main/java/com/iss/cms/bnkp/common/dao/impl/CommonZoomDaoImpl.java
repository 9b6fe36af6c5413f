/*
 * Runs a paged MyBatis select whose statement id the caller supplies, and wraps the page of rows
 * and the total count in a PageResult. Because the statement is not fixed here, one bean serves
 * every lookup whose SQL takes a map of filter values.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.CommonZoomDao;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("bnkp-commonZoomDao")
public class CommonZoomDaoImpl implements CommonZoomDao{

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public PageResult<Map<String, Object>> queryZoomByPage(Map<String, Object> map, PageInfo pageInfo, String mapperKey) {
        // The total is read from these bounds only after selectList has run with them, so the
        // construct, select and getTotal steps must stay in this order.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<Map<String, Object>> zoomList = sqlSessionTemplate.selectList(mapperKey, map, pageRowBounds);
        return new PageResult<Map<String, Object>>(pageRowBounds.getTotal(), zoomList);
    }

}
