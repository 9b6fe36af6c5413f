/*
 * Implements the current-to-history data access by forwarding each call to one mapped statement
 * whose name equals the method name. Reads go through selectList and return the mapped rows, while
 * writes go through insert, update or delete and return the affected-row count boxed into Integer.
 * The class holds no state beyond the injected template, and each call runs on whatever SqlSession
 * the template binds for the current Spring transaction.
 */
package com.iss.cms.bnkp.dirctbank.landed.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.CurAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.CurAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.dirctbank.landed.dao.BankCurDataLandedDao;

import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("bankCurDataLandedDao")
public class BankCurDataLandedDaoImpl implements BankCurDataLandedDao {
	/**
	 * Statement id prefix; it differs from the import DAO's namespace, so a method name shared
	 * with that DAO resolves to this mapper's statement, not that one.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.dirctbank.landed.dao.entity.BankCurDataLandedQuery.";	
	
	/**
	 * Injected by Spring; SqlSessionTemplate is thread-safe, so one shared instance serves every
	 * call.
	 */
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public List<CurAcctTransInfo> queryAcctCurBankTransInfoByCondition(AcctCurToHisQuery transQuery){
		
		return this.sqlSessionTemplate.selectList(NAMESPACE + "queryAcctCurBankTransInfoByCondition", transQuery);
	}
	
	@Override
	public List<CurAcctBalance> queryAcctCurBankBalanceByCondition(AcctCurToHisQuery transQuery){
		
		return this.sqlSessionTemplate.selectList(NAMESPACE + "queryAcctCurBankBalanceByCondition", transQuery);
	}
	
	/**
	 * Copying into history runs as an insert statement, so the return value counts inserted rows;
	 * a condition matching nothing gives 0 rather than an error.
	 */
	@Override
	public Integer transAcctCurTransInfoToHis(AcctCurToHisQuery transQuery){
		
		return this.sqlSessionTemplate.insert(NAMESPACE + "transAcctCurTransInfoToHis", transQuery);
	}
	
	@Override
	public Integer transAcctCurBalanceToHis(AcctCurToHisQuery transQuery){
		
		return this.sqlSessionTemplate.insert(NAMESPACE + "transAcctCurBalanceToHis", transQuery);
	}
	
	/**
	 * Returns the number of current rows removed, 0 when none match the condition.
	 */
	@Override
	public Integer deleteAcctCurBalance(AcctCurToHisQuery acctCurToHisQuery){
		return this.sqlSessionTemplate.delete(NAMESPACE+"deleteAcctCurBalance", acctCurToHisQuery);
	}
	
	@Override
	public Integer deleteAcctCurTrans(AcctCurToHisQuery acctCurToHisQuery){
		return this.sqlSessionTemplate.delete(NAMESPACE+"deleteAcctCurTrans", acctCurToHisQuery);
	}

	/**
	 * Update counts come back as int from the template and are autoboxed, so callers receive a
	 * non-null Integer.
	 */
	@Override
	public Integer updateCurAcctBalance(CurAcctBalance curAcctBalance) {
		return this.sqlSessionTemplate.update(NAMESPACE+"updateCurAcctBalance", curAcctBalance);
	}
	
	@Override
	public Integer updateCurAcctTransInfo(CurAcctTransInfo curAcctTransInfo){
		return this.sqlSessionTemplate.update(NAMESPACE+"updateCurAcctTransInfo", curAcctTransInfo);
	}
	
	@Override
	public Integer updateHisAcctBalance(HisAcctBalance hisBalance){
		return this.sqlSessionTemplate.update(NAMESPACE+"updateHisAcctBalance", hisBalance);
	}

	@Override
	public List<HisAcctBalance> queryHisBankBalanceByCondition(AcctCurToHisQuery transQuery) {

		return this.sqlSessionTemplate.selectList(NAMESPACE + "queryHisBankBalanceByCondition", transQuery);
	}

	@Override
	public List<HisAcctTransInfo> queryAcctHisBankTransInfoByCondition(AcctCurToHisQuery transQuery) {
		
		return this.sqlSessionTemplate.selectList(NAMESPACE + "queryAcctHisBankTransInfoByCondition", transQuery);
	}

	@Override
	public Integer updateHisAcctTransInfo(HisAcctTransInfo hisTrans) {

		return this.sqlSessionTemplate.update(NAMESPACE + "updateHisAcctTransInfo", hisTrans);
	}

	@Override
	public List<Instruction> queryInstructionBySendBankSeqNo(Map<String, String> map) {

		Instruction instruction = new Instruction();
		
		// As in the import DAO, tenantId and tableNo in the caller's map are overwritten with a
		// new Instruction's values before the select, and the caller still sees those entries
		// afterwards.
		map.put("tenantId", instruction.getTenantId());
		map.put("tableNo", instruction.getTableNo());
		
		return this.sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionBySendBankSeqNo", map);
	}	
}
