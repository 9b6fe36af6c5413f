package com.iss.cms.bnkp.common.dao;

import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * Data access for CreditInstruction records. CreditInstruction extends Instruction, so each record
 * written or read here carries the base instruction fields as well as the credit-specific ones.
 * updateCreditInstructionStatus returns a plain int, while the other writes return Integer.
 */
public interface CreditInstructionDao
{
	
	/**
	 * 新增一条信息
	 * 
	 * @param insCredit 待新增信息
	 * @return
	 */
	Integer insertCreditInstruction(CreditInstruction insCredit);

	/**
     * 根据id删除对象
     * @param insCredit 待删除信息
     */
	Integer deleteCreditInstructionById(CreditInstruction insCredit);

	/**
	 * 修改一条信息
	 * 
	 * @param insCredit 待修改信息
	 * @return
	 */
	Integer updateCreditInstruction(CreditInstruction insCredit);

	/**
	 * 按条件查询记录列表
	 * 
	 * @param insCredit 查询条件
	 */
	List<CreditInstruction> queryCreditInstruction(CreditInstruction insCredit);

	/**
	 * 根据id获取对象
	 * 
	 * @return CreditInstruction insCredit
	 */
	CreditInstruction queryCreditInstructionById(String id);

	/**
	 * 列表页分页查询
	 * 
	 * @param creditInstruction 查询条件
	 * @param pageInfo 分页信息
	 */
	PageResult<CreditInstruction> queryCreditInstructionByPage(CreditInstruction creditInstruction,
			PageInfo pageInfo);

	/**
	 * 根据标识号获取对象
	 * 
	 * @return CreditInstruction CreditInstruction
	 */
	CreditInstruction queryCreditInstructionBySerialNo(String string);
	
	/**
	 * 报文批量响应后更新状态
	 */
	public int updateCreditInstructionStatus(CreditInstruction model);
}
