package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.TransInstrRelative;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * Data access for TransInstrRelative records with the full set of operations: insert, delete by
 * entity, update, lookup by id, a list by condition, and a paged list for list pages.
 */
public interface TransInstrRelativeDao
{
	/**
	 * 新增一条信息
	 * 
	 * @param transInstrRelative 待新增信息
	 * @return
	 */
	Integer insertTransInstrRelative(TransInstrRelative transInstrRelative);

	/**
     * 根据id删除对象
     * @param transInstrRelative 待删除信息
     */
	Integer deleteTransInstrRelativeById(TransInstrRelative transInstrRelative);

	/**
	 * 修改一条信息
	 * 
	 * @param transInstrRelative 待修改信息
	 * @return
	 */
	Integer updateTransInstrRelative(TransInstrRelative transInstrRelative);

	/**
	 * 按条件查询记录列表
	 * 
	 * @param transInstrRelative 查询条件
	 */
	List<TransInstrRelative> queryTransInstrRelative(TransInstrRelative transInstrRelative);

	/**
	 * 根据id获取对象
	 * 
	 * @return TransInstrRelative transInstrRelative
	 */
	TransInstrRelative queryTransInstrRelativeById(String id);

	/**
	 * 列表页分页查询
	 * 
	 * @param transInstrRelative 查询条件
	 * @param pageInfo 分页信息
	 */
	PageResult<TransInstrRelative> queryTransInstrRelativeByPage(TransInstrRelative transInstrRelative, PageInfo pageInfo);

}
