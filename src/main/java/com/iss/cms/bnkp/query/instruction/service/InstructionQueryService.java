/*
 * Declares two paged instruction lists, a general one and a suspicious one, both taking and
 * returning InstructionQueryBO, plus one instruction looked up by id.
 */
package com.iss.cms.bnkp.query.instruction.service;

import com.iss.cms.bnkp.query.instruction.bo.InstructionQueryBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * Instruction lists and detail with data authority.
 */
public interface InstructionQueryService {

    PageResult<InstructionQueryBO> queryInstructionInfoByPage(InstructionQueryBO instructionQueryBO, PageInfo pageInfo);

    PageResult<InstructionQueryBO> querySuspiciousInstructionInfoByPage(InstructionQueryBO instructionQueryBO, PageInfo pageInfo);

    InstructionQueryBO queryInstructionInfoById(String id);
}
