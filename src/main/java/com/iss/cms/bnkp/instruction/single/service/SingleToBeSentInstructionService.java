/*
 * Declares one paged query that returns single instructions waiting to be sent to the bank,
 * filtered by the given BO.
 */
package com.iss.cms.bnkp.instruction.single.service;

import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 待发送银行的单笔指令
 */
public interface SingleToBeSentInstructionService {

    PageResult<SingleInstructionBO> querySingleInstructionToBeSendBankByPage(SingleInstructionBO singleInstructionBO,
            PageInfo pageInfo);
}
