package com.iss.cms.bnkp.conf.instructionmemolength.dao;

import com.iss.cms.bnkp.conf.instructionmemolength.dao.entity.InstructionMemoLength;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.List;

/**
 * 指令生成摘要长度限制Dao
 *
 */
public interface InstructionMemoLengthDao {

    /**
     * 新增指令生成摘要长度限制表
     * 
     * @param instructionMemoLength
     * @return
     */
    public Integer insertInstructionMemoLength(InstructionMemoLength instructionMemoLength);

    /**
     * 删除指令生成摘要长度限制表
     * 
     * @param instructionMemoLength
     * @return
     */
    public Integer deleteInstructionMemoLengthById(InstructionMemoLength instructionMemoLength);

    /**
     * 更新指令生成摘要长度限制表
     * 
     * @param instructionMemoLength
     * @return
     */
    public Integer updateInstructionMemoLength(InstructionMemoLength instructionMemoLength);

    /**
     * 查询指令生成摘要长度限制表
     * 
     * @param instructionMemoLength
     * @return
     */
    public List<InstructionMemoLength> queryInstructionMemoLength(InstructionMemoLength instructionMemoLength);

    /**
     * 根据ID查询指令生成摘要长度限制表
     * 
     * @param id
     * @return
     */
    public InstructionMemoLength queryInstructionMemoLengthById(String id);

    /**
     * 分页查询指令生成摘要长度限制表
     * 
     * @param instructionMemoLength
     * @return
     */
    public PageResult<InstructionMemoLength> queryInstructionMemoLengthByPage(InstructionMemoLength instructionMemoLength,
            PageInfo pageInfo);
}
