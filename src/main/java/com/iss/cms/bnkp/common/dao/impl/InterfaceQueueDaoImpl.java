/*
 * Maintains InterfaceQueue rows through MyBatis statements prefixed with NAMESPACE. It offers
 * insert, delete, a full update, a separate send-count update, an id lookup, and two filtered
 * queries. The two queries share the caller's entity as their filter: one returns a single page
 * plus a total, and the other returns every match. All calls use the one injected
 * SqlSessionTemplate.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.InterfaceQueueDao;
import com.iss.cms.bnkp.common.dao.entity.InterfaceQueue;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("bnkpInterfaceQueueDao")
public class InterfaceQueueDaoImpl implements InterfaceQueueDao{
	private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.InterfaceQueue.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
	public Integer insertInterfaceQueue(InterfaceQueue interfaceQueue) {
        return sqlSessionTemplate.insert(NAMESPACE+"insertInterfaceQueue", interfaceQueue);
    }

    @Override
	public Integer deleteInterfaceQueueById(InterfaceQueue interfaceQueue) {
        // Returns the count of deleted rows, or 0 when nothing matched.
        int result = sqlSessionTemplate.delete(NAMESPACE+"deleteInterfaceQueueById", interfaceQueue);
        return result;
    }

    @Override
	public Integer updateInterfaceQueue(InterfaceQueue interfaceQueue) {
        return sqlSessionTemplate.update(NAMESPACE+"updateInterfaceQueue", interfaceQueue);
    }

    @Override
	public Integer updateInterfaceQueueSendNum(InterfaceQueue interfaceQueue) {
    	// This goes through its own statement rather than updateInterfaceQueue, so it can change
    	// only what that statement touches. It returns the affected-row count.
    	return sqlSessionTemplate.update(NAMESPACE+"updateInterfaceQueueSendNum", interfaceQueue);
    }

    @Override
	public InterfaceQueue queryInterfaceQueueById(String id) {
        // Only the id is set. The result is null when absent, and selectOne throws if more than
        // one row matches.
        InterfaceQueue interfaceQueue=new InterfaceQueue();
        interfaceQueue.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryInterfaceQueueById", interfaceQueue);
    }

    @Override
    public PageResult<InterfaceQueue> queryInterfaceQueueByPage(InterfaceQueue interfaceQueue, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        // Only the requested page is returned, while pageRowBounds, read after the select,
        // supplies the total for all matches.
        List<InterfaceQueue> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE+"queryInterfaceQueueByPage", interfaceQueue, pageRowBounds);
        return new PageResult<InterfaceQueue>(pageRowBounds.getTotal(), directDiscountList);
    }

    @Override
    public List<InterfaceQueue> queryInterfaceQueueByList(InterfaceQueue interfaceQueue) {
        // No row bounds are passed, so every matching row is loaded at once.
        List<InterfaceQueue> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE+"queryInterfaceQueueList", interfaceQueue);
        return directDiscountList;
    }

}
