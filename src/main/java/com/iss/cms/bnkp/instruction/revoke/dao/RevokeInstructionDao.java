/*
 * Declares the data access for revoke instructions: paged queries over ordinary and credit
 * instructions filtered by a RevokeInstruction, status updates driven by a caller-built parameter
 * map, a lookup of return codes, and a batch update of a list of instructions after revocation.
 */
package com.iss.cms.bnkp.instruction.revoke.dao;

import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.cms.bnkp.instruction.revoke.dao.entity.RevokeInstruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.HashMap;
import java.util.List;

/**
 * 撤销指令数据库操作接口类
 * 1.查询符合条件的撤销指令的清单
 * 
 *
 */
public interface RevokeInstructionDao {
	
	/** 查询撤销指令 */
	public PageResult <Instruction> queryRevokeInstructionByPage(
			RevokeInstruction revokeInstruction,PageInfo pageInfo);
	
	/** 查询贷记撤销指令 */
	public PageResult <CreditInstruction> queryRevokeCreditInstructionByPage(
			RevokeInstruction revokeInstruction,PageInfo pageInfo);
	
	/** 更新撤销指令状态*/
	public int updateTransactionStatus(HashMap<String, Object> map);
	
	/** 更新贷记撤销指令状态*/
	public int updateCreditTransactionStatus(HashMap<String, Object> map);
	
	/** 查询返回码*/
	public List<ConnectReturnCode> queryConnectReturnCodeForSend(
				ConnectReturnCode connect);
	
	/**
	 * Updates a whole list of revoke instructions in one call; the returned int is the count
	 * reported by the implementation's batch update.
	 */
	public int updateInstructionListAfterRevoke(List<RevokeInstruction> instrList);
	
}
