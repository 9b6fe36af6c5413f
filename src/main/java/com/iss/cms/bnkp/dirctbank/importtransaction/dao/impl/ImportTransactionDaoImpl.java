/*
 * Runs the import-transaction lookups through a MyBatis SqlSessionTemplate, building each
 * statement id by appending the method name to a fixed namespace. The paged query wraps the page
 * request in row bounds and returns the rows together with a total. The instruction lookup writes
 * two keys into the caller's map before selecting.
 */
package com.iss.cms.bnkp.dirctbank.importtransaction.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.dirctbank.curtohis.dao.entity.AcctCurToHisQuery;
import com.iss.cms.bnkp.dirctbank.importtransaction.dao.ImportTransactionDao;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("importDirctBankTransDao")
public class ImportTransactionDaoImpl implements ImportTransactionDao {
	/**
	 * Prefix of every statement id here; the trailing dot separates it from the statement name,
	 * and the full id must match the mapper exactly or MyBatis fails the call at run time.
	 */
	private static final String NAMESPACE = "com.iss.cms.bnkp.directbank.dao.entity.ImportDirctBankTrans.";	
	
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	@Override
	public List<HisAcctTransInfo> queryAcctHisBankTransInfoByCondition(AcctCurToHisQuery transQuery){
		
		return this.sqlSessionTemplate.selectList(NAMESPACE + "queryAcctHisBankTransInfoByCondition", transQuery);
	}
	
	@Override
	public PageResult<HisAcctTransInfo> queryDirectTransByPage(AcctCurToHisQuery transQuery, PageInfo pageInfo){
		// The same bounds object is passed to the select and then asked for the total, so the
		// result pairs this page's rows with the count taken from that run.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<HisAcctTransInfo> hisAcctTransInfoList = this.sqlSessionTemplate.selectList(NAMESPACE+"queryDirectTransByPage",transQuery,pageRowBounds);
		return new PageResult<HisAcctTransInfo>(pageRowBounds.getTotal(),hisAcctTransInfoList);
	}

	@Override
	public List<Instruction> queryInstructionBySendBankSeqNo(Map<String, String> map) {

		Instruction instruction = new Instruction();
		
		// Writes into the caller's map, replacing any tenantId or tableNo it already held with the
		// values of a freshly built Instruction; a null map throws NullPointerException, and an
		// unmodifiable one rejects the put.
		map.put("tenantId", instruction.getTenantId());
		map.put("tableNo", instruction.getTableNo());
		
		return this.sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionBySendBankSeqNo", map);
	}
}
