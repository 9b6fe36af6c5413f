package com.iss.cms.bnkp.abnormal.abnormal.dao;

import com.iss.cms.bnkp.abnormal.abnormal.dao.entity.AbnormalCreditInstruction;
import com.iss.cms.bnkp.abnormal.abnormal.dao.entity.AbnormalInstruction;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.HashMap;

/**
 * 
 * 功能说明: 银行直连同步直连指令异常处理Dao(待处理，待审核,待确认)
 */
public interface AbnormalInstructionDao {
	/**
	 * 根据条件分页获取同步异常直连指令(待处理，待审核,待确认)
	 * 
	 * @param instruction
	 * @param pageInfo
	 * @return
	 */
	public PageResult<AbnormalInstruction> queryAbnormalInstructionByPage(AbnormalInstruction instruction, PageInfo pageInfo);

	/**
	 * 重发银行成功后，更新直连指令
	 * 
	 * @param instruction
	 * @return
	 */
	public int updateInstructionAfterSync(AbnormalInstruction instruction);
	
	/**
	 * 重发银行成功后，更新信贷指令
	 * 
	 * @param instruction
	 * @return
	 */
	public int updateCreditInstructionAfterSync(AbnormalInstruction instruction);
	
	/**
	 * 修改同步异常指令的交易状态为"手动移交、进入异常"
	 * 
	 * @param map
	 * @return
	 */
	public int updateTransactionStatusUpdate(HashMap<String, Object> map);
	
	/**
	 * 查询直连异常指令，用于同步
	 * @param queryInstruction
	 * @param pageInfo
	 * @return
	 */
	public PageResult<Instruction> queryAbnormalInstructionForSynchronize(AbnormalInstruction queryInstruction, PageInfo pageInfo);
	/**
	 * 查询进入异常的指令徐号
	 * @param queryInstruction
	 * @param pageInfo
	 * @return
	 */
	public PageResult<Instruction> queryInstructionBatchNoForSynchronize(AbnormalInstruction queryInstruction, PageInfo pageInfo);
	/**
	 * 修改直连指令同步状态
	 * @param queryInstruction
	 * @return
	 */
	public int updateInstructionSyncAbnormal(AbnormalInstruction queryInstruction);
	/**
	 * 查询进入异常的信贷指令，用于同步
	 * @param queryInstruction
	 * @param pageInfo
	 * @return
	 */
	PageResult<CreditInstruction> queryAbnormalCreditInstructionForSynchronize(
			AbnormalInstruction queryInstruction, PageInfo pageInfo);

	/**
	 * 根据条件分页获取同步异常信贷指令(待处理，待审核,待确认)
	 *
	 * @param abnormalInstruction
	 * @param pageInfo
	 * @return
	 */
	public PageResult<AbnormalCreditInstruction> queryAbnormalCreditInstructionByPage(AbnormalCreditInstruction abnormalInstruction, PageInfo pageInfo);
	
	/**
	 * 修改信贷同步异常指令的交易状态为"手动移交、进入异常"
	 *
	 * @param map
	 * @return
	 */
	public int updateCreditTransactionStatusUpdate(HashMap<String, Object> map);
}
