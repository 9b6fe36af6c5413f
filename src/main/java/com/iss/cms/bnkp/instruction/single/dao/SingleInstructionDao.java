package com.iss.cms.bnkp.instruction.single.dao;

import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.instruction.single.dao.entity.SingleCreditInstruction;
import com.iss.cms.bnkp.instruction.single.dao.entity.SingleInstruction;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * Paged queries over single instructions. Each method returns one page plus the total count of
 * matches, and the first argument carries the query conditions. Credit queries take
 * SingleCreditInstruction, a subclass of SingleInstruction, so every payment-level condition also
 * applies to them. The method spelled querySingleInstructionBoBeSentBankByPage runs a mapped
 * statement spelled with "ToBeSent", so renaming one does not rename the other.
 */
public interface SingleInstructionDao{

    /**
     * 查询单笔支付指令列表
     * @param singleInstruction
     * @param pageInfo
     * @return
     */
    public PageResult<Instruction> querySingleInstructionByPage(SingleInstruction singleInstruction, PageInfo pageInfo);

    /**
     * 查询单笔信贷指令列表
     * @param singleCreditInstruction
     * @param pageInfo
     * @return
     */
    public PageResult<CreditInstruction> querySingleCreditInstructionByPage(SingleCreditInstruction singleCreditInstruction, PageInfo pageInfo);

    /**
     * 待发送银行交易列表
     * @param singleInstruction
     * @param pageInfo
     * @return
     */
    public PageResult<SingleInstruction> querySingleInstructionForSendToBank(SingleInstruction singleInstruction,PageInfo pageInfo);

    /**
     * 待提交交易信息
     * @param singleCreditInstruction
     * @param pageInfo
     * @return
     */
    public PageResult<SingleCreditInstruction> querySingleCreditInstructionForSendToBank(SingleCreditInstruction singleCreditInstruction,PageInfo pageInfo);

    /**
     * 待寄发交易列表
     * @param singleInstruction
     * @param pageInfo
     * @return
     */
    public PageResult<SingleInstruction> querySingleInstructionForSend(SingleInstruction singleInstruction,PageInfo pageInfo);

    /**
     * 待寄发信贷交易信息
     * @param singleCreditInstruction
     * @param pageInfo
     * @return
     */
    public PageResult<SingleCreditInstruction> querySingleCreditInstructionForSend(SingleCreditInstruction singleCreditInstruction,PageInfo pageInfo);

    /**
     * 查询待发送交易列表
     * @param singleInstruction
     * @param pageInfo
     * @return
     */
    public PageResult<SingleInstruction> querySingleInstructionBoBeSentBankByPage(SingleInstruction singleInstruction, PageInfo pageInfo);
}
