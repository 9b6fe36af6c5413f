/*
 * Declares data access for abnormal instruction checks: paged queries for debit and credit check
 * records and for instruction logs, an unpaged log list, status updates driven by a parameter map,
 * and per-currency amount totals. Paged methods take a filter entity plus PageInfo and return a
 * PageResult holding the total and the page rows; update methods return the affected row count.
 */
package com.iss.cms.bnkp.abnormal.check.dao;

import com.iss.cms.bnkp.abnormal.check.dao.entity.AbnormalCreditInstructionCheck;
import com.iss.cms.bnkp.abnormal.check.dao.entity.AbnormalInstructionCheck;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异常指令
 *
 */
public interface AbnormalInstructionCheckDao {
	
	/**
     * 查询
     * @param operation
     * @param pageInfo
     */
    PageResult<AbnormalInstructionCheck> queryAbnormalInstructionCheckByPage(AbnormalInstructionCheck operation, PageInfo pageInfo);

    /**
     * 更新
     * @param paramMap
     */
    int updateTransactionStatus(HashMap<String, Object> paramMap);

	/**
	 * 查询指令日志列表
	 * @param instruction
	 */
	List<InstructionLog> queryInstructionLogList(HashMap<String, Object> instruction);

	/**
	 * Paged counterpart of queryInstructionLogList, filtering by an InstructionLog entity instead
	 * of a map.
	 */
	PageResult<InstructionLog> queryInstructionLogByPage(InstructionLog instructionLog, PageInfo pageInfo);
	/**
     * 查询
     * @param operation
     * @param pageInfo
     */
    PageResult<AbnormalCreditInstructionCheck> queryAbnormalCreditInstructionCheckByPage(AbnormalCreditInstructionCheck operation, PageInfo pageInfo);

    /**
     * 更新
     * @param paramMap
     */
    int updateCreditTransactionStatus(HashMap<String, Object> paramMap);
    /**
     * 按币别汇总金额
     * @param operation
     */
    List<Map<String, Object>> queryCurrencySumAmount(AbnormalInstructionCheck operation);
}
