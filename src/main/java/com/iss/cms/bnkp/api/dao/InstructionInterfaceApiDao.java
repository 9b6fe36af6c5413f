package com.iss.cms.bnkp.api.dao;

import com.iss.cms.bnkp.api.dao.entity.InstructionInterface;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.PrivateParameter;

import java.util.List;

/**
 * Every method here is a query. Ordinary and credit instructions are read separately and return
 * different entity types. The order-number and serial-number variants take a filter entity rather
 * than a bare key.
 */
public interface InstructionInterfaceApiDao {
	 /**
     * 查询可疑交易列表
     *
     * @param instructionInterface
     * @return List<Instruction>
     */
    public List<Instruction> querySuspiciousIntructionList(InstructionInterface instructionInterface);
    
    /**
     * 查询可疑贷款交易列表
     *
     * @param instructionInterface
     * @return List<CreditInstruction>
     */
    public List<CreditInstruction> querySuspiciousCreditIntructionList(InstructionInterface instructionInterface);
    
    /**
     * 查询参数
     *
     * @param privateParameter
     * @return PrivateParameter
     */
    public PrivateParameter queryPrivateParameter(PrivateParameter privateParameter);
    
    /**
     * 获取直接划拨的指令
     *
     * @param instruction
     * @return List<Instruction>
     */
    public List<Instruction> queryInstructionList(Instruction instruction);
	/**
     * 根据订单号 获取直接划拨的指令
     *
     * @param instruction
     * @return List<Instruction>
     */
	public List<Instruction> queryInstructionListByOrderNo(Instruction instruction);
    /**
     * 根据订单号 获取贷款的指令
     *
     * @param instruction
     * @return List<CreditInstruction>
     */
	public List<CreditInstruction> queryCreditInstructionListByOrderNo(CreditInstruction instruction);
	
	/**
     * 根据流水号 获取直接划拨的指令
     *
     * @param instruction
     * @return List<Instruction>
     */
    public List<Instruction> queryInstructionListBySerialNo(Instruction instruction);
}
