/*
 * Declares create, update, delete, id lookup and paged lookup for memo length limits, all passing
 * InstructionMemoLengthBO; it has no list or repeat-check method, so reading every limit goes
 * through the paged query.
 */
package com.iss.cms.bnkp.conf.instructionmemolength.service;

import com.iss.cms.bnkp.conf.instructionmemolength.service.bo.InstructionMemoLengthBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 指令摘要长度限制 Service
 */
public interface InstructionMemoLengthService {

    Integer insertInstructionMemoLength(InstructionMemoLengthBO instructionMemoLengthBO);

    /**
     * Delete takes the whole BO, while lookup takes only the id String.
     */
    Integer deleteInstructionMemoLengthById(InstructionMemoLengthBO instructionMemoLengthBO);

    Integer updateInstructionMemoLength(InstructionMemoLengthBO instructionMemoLengthBO);

    InstructionMemoLengthBO queryInstructionMemoLengthById(String id);

    PageResult<InstructionMemoLengthBO> queryInstructionMemoLengthByPage(InstructionMemoLengthBO instructionMemoLengthBO, PageInfo pageInfo);
}
