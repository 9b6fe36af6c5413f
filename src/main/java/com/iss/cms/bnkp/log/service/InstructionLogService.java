/*
 * Read contract for instruction logs: a paged query and a single-result query, both taking an
 * InstructionLogBO as criteria.
 */
package com.iss.cms.bnkp.log.service;

import com.iss.cms.bnkp.log.bo.InstructionLogBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 指令日志 Service
 */
public interface InstructionLogService {

    PageResult<InstructionLogBO> queryInstructionLogByPage(InstructionLogBO instructionLogBO, PageInfo pageInfo);

    InstructionLogBO queryInstructionLogList(InstructionLogBO instructionLogBO);
}
