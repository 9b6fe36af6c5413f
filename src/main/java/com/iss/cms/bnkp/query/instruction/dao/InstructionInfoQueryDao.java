package com.iss.cms.bnkp.query.instruction.dao;

import com.iss.cms.bnkp.query.instruction.dao.entity.InstructionInfoQuery;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;
import java.util.Map;

/**
 * 指令管理查询dao
 */
public interface InstructionInfoQueryDao {

    /**
     * 
     *  分页查询指令信息
     *
     *  @param instructionInfoQuery
     *  @param pageInfo
     *  @return
     */
    PageResult<InstructionInfoQuery> queryInstructionInfoByPage(
            InstructionInfoQuery instructionInfoQuery, PageInfo pageInfo);

    /**
     * 分页查询可疑指令信息列表
     * 
     * @param instructionInfoQuery
     * @param pageInfo
     * @return
     */
    PageResult<InstructionInfoQuery> querySuspiciousInstructionInfoByPage(
            InstructionInfoQuery instructionInfoQuery, PageInfo pageInfo);
    
    /**
     * 
     * 查询各币种的总金额
     * @param instructionInfoQuery
     * @return
     */
    List<Map<String,Object>> queryCurrencySumAmount(InstructionInfoQuery instructionInfoQuery);

}
