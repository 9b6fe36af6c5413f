/*
 * Implements the revoke data access on MyBatis, where each statement id is NAMESPACE followed by
 * the method's own name and runs through the injected SqlSessionTemplate. The paged queries pass a
 * PageRowBounds built from the caller's PageInfo and read the total count back from it after the
 * select. The two status updates write tenant and table keys into the caller's map before
 * updating. The after-revoke list update is handed to a batch DAO looked up from the Spring
 * context.
 */
package com.iss.cms.bnkp.instruction.revoke.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.cms.bnkp.instruction.common.dao.CommonBatchDataDao;
import com.iss.cms.bnkp.instruction.revoke.dao.RevokeInstructionDao;
import com.iss.cms.bnkp.instruction.revoke.dao.entity.RevokeInstruction;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 撤销指令数据库操作实现类
 * 
 *
 */
@Repository("revokeInstructionDao")
public class RevokeInstructionDaoImpl implements RevokeInstructionDao {
	/** 命名空间. */
	private static final String NAMESPACE = "com.iss.cms.bnkp.instruction.revoke.dao.entity.RevokeInstruction.";
	
	/** sql模板. */
	@Autowired
	public SqlSessionTemplate sqlSessionTemplate;
	
	/** 查询撤销指令*/
	@Override
	public PageResult<Instruction> queryRevokeInstructionByPage(
			RevokeInstruction revokeInstruction, PageInfo pageInfo) {
		// The same bounds object must go into selectList and be read afterwards, since getTotal is
		// only taken from it once the query has run.
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<Instruction> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryRevokeInstructionByPage",revokeInstruction,pageRowBounds);
		return new PageResult<Instruction>(pageRowBounds.getTotal(), directDiscountList);
	}
	
	/** 查询贷记撤销指令 */
	@Override
	public PageResult<CreditInstruction> queryRevokeCreditInstructionByPage(
			RevokeInstruction revokeInstruction, PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
		List<CreditInstruction> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryRevokeCreditInstructionByPage",revokeInstruction,pageRowBounds);
		return new PageResult<CreditInstruction>(pageRowBounds.getTotal(), directDiscountList);
	}
	
	/** 更新撤销指令状态*/
	@Override
	public int updateTransactionStatus(HashMap<String, Object> map) {
		// A new Instruction is built only to read its tenantId and tableNo getters; put replaces
		// any value the caller already stored under these keys, and the caller's map is changed in
		// place.
		Instruction instruction = new Instruction();
		map.put("tenantId", instruction.getTenantId());
		map.put("tableNo", instruction.getTableNo());
		return sqlSessionTemplate.update(NAMESPACE + "updateTransactionStatus",map);
	}
	
	/** 更新贷记撤销指令状态*/
	@Override
	public int updateCreditTransactionStatus(HashMap<String, Object> map) {
		// Same tenant and table keys as updateTransactionStatus; only the statement id differs.
		Instruction instruction = new Instruction();
		map.put("tenantId", instruction.getTenantId());
		map.put("tableNo", instruction.getTableNo());
		return sqlSessionTemplate.update(NAMESPACE + "updateCreditTransactionStatus",map);
	}
	
	/** 查询返回码*/
	@Override
	public List<ConnectReturnCode> queryConnectReturnCodeForSend(
			ConnectReturnCode connect) {
		// Returns the mapper's whole list with no row bounds, so there is no paging here.
		List<ConnectReturnCode> connectReturnCodeList = sqlSessionTemplate.selectList(NAMESPACE + "queryConnectReturnCodeForSend",connect);
		return connectReturnCodeList;
	}
	@Override
	public int updateInstructionListAfterRevoke(List<RevokeInstruction> revokeInstructionList) {
		// The batch DAO is fetched by bean name on every call; the cast requires that bean to be a
		// CommonBatchDataDao, or a ClassCastException is thrown.
		CommonBatchDataDao commonBatchDataDao = (CommonBatchDataDao)SpringUtil.getBean("bnkp-CommonBatchDataDao");
		Map<String, Object> extendCondition = new HashMap<String, Object>();
		extendCondition.put("oldTransactionStatus", new Integer[]{1,5});// 仅更新原状态为1或5的指令
		// The statement id, the full list and the extra conditions go over together, so the status
		// filter applies to every instruction in the list; the returned count is whatever
		// batchDataUpdate reports.
		return commonBatchDataDao.batchDataUpdate(NAMESPACE + "updateInstructionListAfterRevoke", revokeInstructionList, extendCondition);
	}
}
