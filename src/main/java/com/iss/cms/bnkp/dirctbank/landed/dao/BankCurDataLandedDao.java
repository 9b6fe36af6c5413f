/*
 * Declares data access for moving current bank data to history: queries over current and history
 * transaction and balance rows for one condition, copy and delete operations keyed by that
 * condition, single-row updates, and an instruction lookup. Write methods return affected-row
 * counts.
 */
package com.iss.cms.bnkp.dirctbank.landed.dao;

import com.iss.cms.bnkp.common.dao.entity.CurAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.CurAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;

import java.util.List;
import java.util.Map;

public interface BankCurDataLandedDao {

	List<CurAcctTransInfo> queryAcctCurBankTransInfoByCondition(AcctCurToHisQuery transQuery);
	
	List<CurAcctBalance> queryAcctCurBankBalanceByCondition(AcctCurToHisQuery transQuery);
	
	/**
	 * Copy and delete are separate calls taking the same condition object; nothing here orders
	 * them or runs them together, so the caller decides the sequence and transaction scope.
	 */
	Integer transAcctCurTransInfoToHis(AcctCurToHisQuery transQuery);
	
	Integer transAcctCurBalanceToHis(AcctCurToHisQuery transQuery);
	
	Integer deleteAcctCurBalance(AcctCurToHisQuery acctCurToHisQuery);
	
	Integer deleteAcctCurTrans(AcctCurToHisQuery acctCurToHisQuery);
	
	/**
	 * Each update passes the whole entity as the statement parameter; a return of 0 means no row
	 * matched.
	 */
	Integer updateCurAcctBalance(CurAcctBalance curAcctBalance);
	
	Integer updateCurAcctTransInfo(CurAcctTransInfo curAcctTransInfo);
	
	Integer updateHisAcctBalance(HisAcctBalance hisBalance);
	
	List<HisAcctBalance> queryHisBankBalanceByCondition(AcctCurToHisQuery transQuery);
	
	List<HisAcctTransInfo> queryAcctHisBankTransInfoByCondition(AcctCurToHisQuery transQuery);

	/**
	 * 
	    * @Title: updateHisAcctTransInfo
	    * @Description: 更新his交易记录表
	    * @return Integer    返回类型
	 */
	Integer updateHisAcctTransInfo(HisAcctTransInfo hisTrans);
	
	/**
	 * 
	    * @Title: queryInstructionBySendBankSeqNo
	    * @Description: 按发送银行流水号加载对应的指令信息
	    * @return List<Instruction>    返回类型
	 */
	List<Instruction> queryInstructionBySendBankSeqNo(Map<String, String> map);
}
