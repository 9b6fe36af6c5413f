/*
 * Declares lookups for imported direct-bank transactions: all history transaction rows matching a
 * condition, the same rows one page at a time, and instructions found through a map of key values.
 */
package com.iss.cms.bnkp.dirctbank.importtransaction.dao;

import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;
import java.util.Map;

public interface ImportTransactionDao {

	/**
	 * Returns every matching row with no paging; the paged variant below takes the same condition
	 * type.
	 */
	List<HisAcctTransInfo> queryAcctHisBankTransInfoByCondition(AcctCurToHisQuery transQuery);
	
	/**
	 * 
	    * @Title: queryDirectTransByPage
	    * @Description: 分页条件查询交易记录
	    * @return PageResult<HisAcctTransInfo> 返回类型
	 */
	PageResult<HisAcctTransInfo> queryDirectTransByPage(AcctCurToHisQuery transQuery, PageInfo pageInfo);
	
	/**
	 * 
	    * @Title: queryInstructionBySendBankSeqNo
	    * @Description: 按发送银行流水号加载对应的指令信息
	    * @return List<Instruction> 返回类型
	 */
	List<Instruction> queryInstructionBySendBankSeqNo(Map<String, String> queryMap);
}
