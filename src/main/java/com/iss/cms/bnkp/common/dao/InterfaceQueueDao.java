package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.InterfaceQueue;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * The scheduled polling reads rows through queryInterfaceQueueByList. Each send attempt should
 * also go through updateInterfaceQueueSendNum so the resend count and last send time stay current.
 * Status changes use updateInterfaceQueue.
 */
public interface InterfaceQueueDao
{
	/**
	 * 新增一条信息
	 * @param intfcQueue 待新增信息
	 */
	Integer insertInterfaceQueue(InterfaceQueue intfcQueue);
	
	/**
     * 根据id删除对象
     * @param intfcQueue 待删除信息
     */
	Integer deleteInterfaceQueueById(InterfaceQueue intfcQueue);

    /**
     * 根据id更新队列状态
     * @param intfcQueue 待更新信息
     */
	Integer updateInterfaceQueue(InterfaceQueue intfcQueue);

	/**
	 * 每发送一次,更新该队列的重发次数和最后发送时间
	 * @param queue
	 * @return
	 */
	Integer updateInterfaceQueueSendNum(InterfaceQueue queue);
    
    /**
     * 根据id获取对象
     * @return InterfaceQueue intfcQueue
     */
	InterfaceQueue queryInterfaceQueueById(String id);
    
    /**
     * 列表页分页查询
     * 
     * @param queue 查询条件
     * @param pageInfo   分页信息
     */
    public PageResult<InterfaceQueue> queryInterfaceQueueByPage(InterfaceQueue queue,PageInfo pageInfo);

	/**
	 * 根据条件获取对象列表，用以定时线程取数
	 * @param queue 传递查询条件
	 * @return List<InterfaceQueue> 返回满足条件的列表
	 */
	List<InterfaceQueue> queryInterfaceQueueByList(InterfaceQueue queue);
}
