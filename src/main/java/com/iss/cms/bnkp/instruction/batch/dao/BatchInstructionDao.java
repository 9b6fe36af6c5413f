package com.iss.cms.bnkp.instruction.batch.dao;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.PackRules;
import com.iss.cms.bnkp.instruction.batch.dao.entity.BatchInstruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * DAO for batch instructions. Every query takes a BatchInstruction as its filter. Paged methods
 * return one page plus the total row count, and list methods return every matching row.
 * getPackRulesListByBankCode returns a single PackRules: the implementation gives the first match,
 * or null when none matches. The two int methods return a single number and never a list.
 */
public interface BatchInstructionDao {

	/**
	 * 批量指令交易主订单号页面查询
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	PageResult<BatchInstruction> queryBatchInstructionMainByPage(BatchInstruction batchInstructionParam,
			PageInfo pageInfo);

	/**
	 * 批量确认交易订单查询
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	PageResult<BatchInstruction> queryBatchInstructionByPage(BatchInstruction batchInstructionParam, PageInfo pageInfo);

	/**
	 * 按主订单号查询批量指令
	 * 
	 * @param batchInstructionParam
	 */
	List<Instruction> queryBatchInstructionByMainOrderNo(BatchInstruction batchInstructionParam);

	/**
	 * 获取打包规则
	 * 
	 * @param bankNo 银行行号
	 */
	PackRules getPackRulesListByBankCode(String bankNo);

	/**
	 * 查询主订单号对应的交易指令
	 * 
	 * @param batchInstructionParam
	 */
	List<Instruction> queryInstructionForMainOrderNo(BatchInstruction batchInstructionParam);

	/**
	 * 批量指令订单发送-打包规则页面查询
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	PageResult<String> queryBatchInstructionForSendToBank(BatchInstruction batchInstructionParam, PageInfo pageInfo);

	/**
	 * 批量发送-根据打包规则列表查询批量交易指令列表-批次号
	 * 
	 * @param batchInstructionParam
	 */
	List<BatchInstruction> queryBatchInstructionForBatchNoSend(BatchInstruction batchInstructionParam);

	/**
	 * 批量发送-根据打包规则列表查询批量交易指令列表
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	PageResult<BatchInstruction> queryBatchInstructionForSend(BatchInstruction batchInstructionParam, PageInfo pageInfo);

	/**
	 * 交易指令发送-主订单号
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	PageResult<BatchInstruction> queryBatchInstructionForMainOrderNoSend(BatchInstruction batchInstructionParam,
			PageInfo pageInfo);

	/**
	 * 交易指令发送-主订单号-查询列表
	 * 
	 * @param batchInstructionParam
	 */
	List<BatchInstruction> queryBatchInstructionListForMainOrderNoSend(BatchInstruction batchInstructionParam);

	/**
	 * 交易指令列表
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	PageResult<BatchInstruction> queryInstructionByMainOrderNo(BatchInstruction batchInstructionParam,
			PageInfo pageInfo);

	/**
	 * 判断query是否存在交易失败的订单
	 * 
	 * @param batchInstructionItem
	 */
	int queryFailBatchInstructionByMainOrderNo(BatchInstruction batchInstructionItem);

	/**
	 * 批量订单退款查询交易失败的订单
	 * 
	 * @param batchInstructionParam
	 */
	BatchInstruction queryFailAndSaveBatchInstructionByMainOrderNo(BatchInstruction batchInstructionParam);

	/**
	 * 统计主单效验和
	 * 
	 * @param batchInstructionItem
	 */
	int querySumTotalBatchInstructionByMainOrderNo(BatchInstruction batchInstructionItem);

	/**
	 * 批量指令交易主订单号新页面查询
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	PageResult<BatchInstruction> queryBatchInstructionMainByPageNew(BatchInstruction batchInstructionParam,
			PageInfo pageInfo);

	/**
	 * 批量发送-根据打包规则列表查询批量交易指令列表
	 * 
	 * @param batchInstructionParam
	 */
	List<BatchInstruction> queryBatchInstructionForSendBank(BatchInstruction batchInstructionParam);

}
