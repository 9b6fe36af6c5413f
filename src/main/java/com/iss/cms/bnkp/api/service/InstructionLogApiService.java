/*
 * Declares one paged lookup of instruction log entries, taking the filter BO and a PageInfo and
 * returning a PageResult.
 */
package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.InstructionLogApiBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * Instruction logs by serial number.
 */
public interface InstructionLogApiService {

    PageResult<InstructionLogApiBO> queryInstructionLogByPage(InstructionLogApiBO instructionLogApiBO, PageInfo pageInfo);
}
