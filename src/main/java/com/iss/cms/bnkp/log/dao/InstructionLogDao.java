/*
 * Data access contract for instruction log records. It covers single and batch inserts, delete and
 * lookup by id, a list query driven by a key-value map, and paged queries filtered by an
 * InstructionLog or an InstructionLogApi example.
 */
package com.iss.cms.bnkp.log.dao;

import com.iss.cms.bnkp.api.dao.entity.InstructionLogApi;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.HashMap;
import java.util.List;

public interface InstructionLogDao {


    public Integer insertInstructionLog(InstructionLog instructionLog);

    /**
     * Takes the whole entity rather than a bare id, so the implementation decides which of its
     * fields identify the row.
     */
    public Integer deleteInstructionLogById(InstructionLog instructionLog);

    public InstructionLog queryInstructionLogById(String id);

    public List<InstructionLog> queryInstructionLogList(HashMap<String, Object> queryMap);

    public PageResult<InstructionLog> queryInstructionLogByPage(
            InstructionLog instructionLog, PageInfo pageInfo);


    /**
     * Returns a single Integer for the entire list rather than one result per record.
     */
    public Integer batchInsertInstructionLog(List<InstructionLog> instructionLogs);

    public PageResult<InstructionLogApi> queryInstructionLogByPageSerialNo(
            InstructionLogApi instructionLogApi, PageInfo pageInfo);

}
