/*
 * Implements the batch-instruction DAO by forwarding each call to a MyBatis mapped statement whose
 * id is NAMESPACE plus a statement name. Paged methods build a PageRowBounds from the caller's
 * PageInfo, run selectList with it, then wrap the rows and the bounds' total in a PageResult.
 * Unpaged list methods call selectList without bounds, and the count and single-row methods use
 * selectOne. Most methods pass the BatchInstruction through as the parameter, but the main-order
 * lookup and the pack-rule lookup build their own parameter objects. The only state shared between
 * calls is the injected SqlSessionTemplate.
 */
package com.iss.cms.bnkp.instruction.batch.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.PackRules;
import com.iss.cms.bnkp.instruction.batch.dao.BatchInstructionDao;
import com.iss.cms.bnkp.instruction.batch.dao.entity.BatchInstruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name batchInstructionDao, so lookups by that name resolve to this
 * class.
 */
@Repository("batchInstructionDao")
public class BatchInstructionDaoImpl implements BatchInstructionDao {

	/**
	 * Statement ids are formed by appending a name to this prefix, which already ends with a dot;
	 * it must equal the mapper namespace for any statement to be found.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.instruction.batch.dao.entity.BatchInstruction.";

	/**
	 * Filled by Spring after construction, so it is null until injection; every method relies on
	 * it.
	 */
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;

	/**
	 * 批量指令交易主订单号页面查询
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	@Override
	public PageResult<BatchInstruction> queryBatchInstructionMainByPage(BatchInstruction batchInstructionParam,
			PageInfo pageInfo) {
		// The bounds carry the page position into the query and supply the total afterwards, so
		// getTotal is read only after selectList has run with this same object.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<BatchInstruction> directDiscountList = sqlSessionTemplate
				.selectList(NAMESPACE + "queryBatchInstructionMainByPage", batchInstructionParam, pageRowBounds);
		return new PageResult<BatchInstruction>(pageRowBounds.getTotal(), directDiscountList);
	}

	/**
	 * 批量确认交易订单查询
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	@Override
	public PageResult<BatchInstruction> queryBatchInstructionByPage(BatchInstruction batchInstructionParam,
			PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<BatchInstruction> directDiscountList = sqlSessionTemplate
				.selectList(NAMESPACE + "queryBatchInstructionByPage", batchInstructionParam, pageRowBounds);
		return new PageResult<BatchInstruction>(pageRowBounds.getTotal(), directDiscountList);
	}

	/**
	 * 获取批量指令
	 * 
	 * @param batchInstructionParam
	 */
	@Override
	public List<Instruction> queryBatchInstructionByMainOrderNo(BatchInstruction batchInstructionParam) {
		// Only mainOrderNo is copied into a fresh Instruction, so other criteria set on the
		// parameter never reach this query; a null parameter throws NullPointerException here.
		Instruction instruction = new Instruction();
		instruction.setMainOrderNo(batchInstructionParam.getMainOrderNo());
		return sqlSessionTemplate.selectList(NAMESPACE + "queryBatchInstructionByMainOrderNo", instruction);
	}

	/**
	 * 获取打包规则
	 * 
	 * @param bankCode 银行行号
	 */
	@Override
	public PackRules getPackRulesListByBankCode(String bankCode) {
		PackRules packRule = new PackRules();
		packRule.setBankCode(bankCode);
		List<PackRules> packRulesList = sqlSessionTemplate.selectList(NAMESPACE + "getPackRulesListByBankCode",
				packRule);
		// Keeps the first row, or null when no row matches; extra rows are dropped, so the row
		// order from the statement decides which rule wins. For example, two rules for one bank
		// code yield only the first.
		PackRules packRules = null;
		if (packRulesList != null && packRulesList.size() > 0) {
			packRules = packRulesList.get(0);
		}
		return packRules;
	}

	/**
	 * 批量指令发送-打包规则页面查询
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	@Override
	public PageResult<BatchInstruction> queryBatchInstructionForSend(BatchInstruction batchInstructionParam,
			PageInfo pageInfo) {
		// Same paging pattern as the page queries above, against the send statement.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<BatchInstruction> directDiscountList = sqlSessionTemplate
				.selectList(NAMESPACE + "queryBatchInstructionForSend", batchInstructionParam, pageRowBounds);
		return new PageResult<BatchInstruction>(pageRowBounds.getTotal(), directDiscountList);
	}

	/**
	 * 交易指令发送-主订单号
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	@Override
	public PageResult<BatchInstruction> queryBatchInstructionForMainOrderNoSend(
			BatchInstruction batchInstructionParam, PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<BatchInstruction> directDiscountList = sqlSessionTemplate
				.selectList(NAMESPACE + "queryBatchInstructionForMainOrderNoSend", batchInstructionParam, pageRowBounds);
		return new PageResult<BatchInstruction>(pageRowBounds.getTotal(), directDiscountList);
	}

	/**
	 * 批量指令订单发送-打包规则页面查询-查询打包规则
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	@Override
	public PageResult<String> queryBatchInstructionForSendToBank(BatchInstruction batchInstructionParam,
			PageInfo pageInfo) {
		// Rows map to String here, so the page holds single column values rather than instruction
		// objects, with the total taken from the bounds as before.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<String> directDiscountList = sqlSessionTemplate
				.selectList(NAMESPACE + "queryBatchInstructionForSendToBank", batchInstructionParam, pageRowBounds);
		return new PageResult<String>(pageRowBounds.getTotal(), directDiscountList);
	}

	/**
	 * 批量发送-根据打包规则列表查询批量交易指令列表-批次号
	 * 
	 * @param batchInstructionParam
	 */
	@Override
	public List<BatchInstruction> queryBatchInstructionForBatchNoSend(BatchInstruction batchInstructionParam) {
		// Unpaged: every matching row comes back in one list with no total.
		List<BatchInstruction> directDiscountList = sqlSessionTemplate
				.selectList(NAMESPACE + "queryBatchInstructionForBatchNoSend", batchInstructionParam);
		return directDiscountList;
	}

	/**
	 * 批量发送-根据打包规则列表查询批量交易指令主订单号
	 * 
	 * @param batchInstructionParam
	 */
	@Override
	public List<Instruction> queryInstructionForMainOrderNo(BatchInstruction batchInstructionParam) {
		List<Instruction> directDiscountList = sqlSessionTemplate
				.selectList(NAMESPACE + "queryInstructionForMainOrderNo", batchInstructionParam);
		return directDiscountList;
	}

	/**
	 * 交易指令发送-主订单号-查询列表
	 * 
	 * @param batchInstructionParam
	 */
	@Override
	public List<BatchInstruction> queryBatchInstructionListForMainOrderNoSend(
			BatchInstruction batchInstructionParam) {
		// Reuses the statement id of the paged main-order send query but passes no bounds, so it
		// returns all matching rows at once.
		List<BatchInstruction> directDiscountList = sqlSessionTemplate
				.selectList(NAMESPACE + "queryBatchInstructionForMainOrderNoSend", batchInstructionParam);
		return directDiscountList;
	}

	/**
	 * 交易指令列表
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	@Override
	public PageResult<BatchInstruction> queryInstructionByMainOrderNo(BatchInstruction batchInstructionParam,
			PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		// The statement id ends in ByPage, unlike the method name.
		List<BatchInstruction> list = sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionByMainOrderNoByPage",
				batchInstructionParam, pageRowBounds);
		return new PageResult<BatchInstruction>(pageRowBounds.getTotal(), list);
	}

	@Override
	public int queryFailBatchInstructionByMainOrderNo(BatchInstruction batchInstructionItem) {
		// The selectOne result is unboxed to int, so a null result throws NullPointerException,
		// and more than one row makes selectOne throw.
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryFailBatchInstructionByMainOrderNo",
				batchInstructionItem);
	}

	@Override
	public BatchInstruction queryFailAndSaveBatchInstructionByMainOrderNo(BatchInstruction batchInstructionParam) {
		// Returns null when no row matches; more than one row makes selectOne throw.
		return sqlSessionTemplate.selectOne(NAMESPACE + "queryFailAndSaveBatchInstructionByMainOrderNo",
				batchInstructionParam);
	}

	@Override
	public int querySumTotalBatchInstructionByMainOrderNo(BatchInstruction batchInstructionItem) {
		// The same int unboxing rule as the failure count applies to this checksum count.
		return sqlSessionTemplate.selectOne(NAMESPACE + "querySumTotalBatchInstructionByMainOrderNo",
				batchInstructionItem);
	}

	/**
	 * 批量指令交易主订单号新页面查询
	 * 
	 * @param batchInstructionParam
	 * @param pageInfo
	 */
	@Override
	public PageResult<BatchInstruction> queryBatchInstructionMainByPageNew(BatchInstruction batchInstructionParam,
			PageInfo pageInfo) {
		// Follows the paged pattern against its own statement id.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<BatchInstruction> directDiscountList = sqlSessionTemplate
				.selectList(NAMESPACE + "queryBatchInstructionMainByPageNew", batchInstructionParam, pageRowBounds);
		return new PageResult<BatchInstruction>(pageRowBounds.getTotal(), directDiscountList);
	}

	/**
	 * 批量发送-根据打包规则列表查询批量交易指令列表
	 * 
	 * @param batchInstructionParam
	 */
	@Override
	public List<BatchInstruction> queryBatchInstructionForSendBank(BatchInstruction batchInstructionParam) {
		// Unpaged: returns the whole matching list without a PageResult total.
		return sqlSessionTemplate.selectList(NAMESPACE + "queryBatchInstructionForSendBank",
				batchInstructionParam);
	}

}
