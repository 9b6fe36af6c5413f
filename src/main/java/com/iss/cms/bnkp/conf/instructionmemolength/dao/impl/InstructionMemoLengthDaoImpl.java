/*
 * Persists instruction memo length limit records through MyBatis. Each method builds a statement
 * id from the shared namespace and a statement name, then passes the entity as the parameter; the
 * id lookup passes a fresh entity that holds only the id. The paged query passes PageRowBounds, so
 * MyBatis limits the rows returned, and the total count is read back from those bounds after the
 * query.
 */
package com.iss.cms.bnkp.conf.instructionmemolength.dao.impl;

import com.iss.cms.bnkp.conf.instructionmemolength.dao.InstructionMemoLengthDao;
import com.iss.cms.bnkp.conf.instructionmemolength.dao.entity.InstructionMemoLength;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 指令生成摘要Dao的实现类
 *
 */
@Repository("instructionMemoLengthDao")
public class InstructionMemoLengthDaoImpl implements InstructionMemoLengthDao {

    /** mybatis的命名空间 **/
    private static final String NAMESPACE = "com.iss.cms.bnkp.conf.instructionmemolength.dao.entity.InstructionMemoLength.";

    /**
     * Shared by every method; SqlSessionTemplate is thread-safe, so this single Spring-managed
     * instance serves concurrent calls.
     */
    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    /**
     * 新增指令摘要长度限制表
     * 
     * @param instructionMemoLength
     * @return
     */
    @Override
    public Integer insertInstructionMemoLength(InstructionMemoLength instructionMemoLength) {
        return this.sqlSessionTemplate.insert(NAMESPACE + "insertInstructionMemoLength", instructionMemoLength);
    }

    /**
     * 逻辑删除 指令生成摘要长度限制表
     * 
     * @param instructionMemoLength
     * @return
     */
    @Override
    public Integer deleteInstructionMemoLengthById(InstructionMemoLength instructionMemoLength) {
        // The service sets dataStatus to 0 on the entity before calling this. The returned count
        // lets it detect that no row matched.
        int result = this.sqlSessionTemplate.delete(NAMESPACE + "deleteInstructionMemoLengthById", instructionMemoLength);
        return result;
    }

    /**
     * 更新 指令生成摘要长度限制表
     * 
     * @param instructionMemoLength
     * @return
     */
    @Override
    public Integer updateInstructionMemoLength(InstructionMemoLength instructionMemoLength) {
        return this.sqlSessionTemplate.update(NAMESPACE + "updateInstructionMemoLength", instructionMemoLength);
    }

    /**
     * 查询 指令生成摘要长度限制表
     * 
     * @param instructionMemoLength
     * @return
     */
    @Override
    public List<InstructionMemoLength> queryInstructionMemoLength(InstructionMemoLength instructionMemoLength) {
        // The statement id ends in List, unlike the method name, so the mapper must define
        // queryInstructionMemoLengthList.
        return this.sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionMemoLengthList", instructionMemoLength);
    }

    /**
     * 根据id 查询 指令生成摘要长度限制表
     * 
     * @param id
     * @return
     */
    @Override
    public InstructionMemoLength queryInstructionMemoLengthById(String id) {
        // selectOne returns null when no row matches this id and throws if several rows match.
        InstructionMemoLength instructionMemoLength = new InstructionMemoLength();
        instructionMemoLength.setId(id);
        return this.sqlSessionTemplate.selectOne(NAMESPACE + "queryInstructionMemoLengthById", instructionMemoLength);
    }

    /**
     * 分页查询 指令生成摘要长度限制表
     * 
     * @param instructionMemoLength
     * @return
     */
    @Override
    public PageResult<InstructionMemoLength> queryInstructionMemoLengthByPage(InstructionMemoLength instructionMemoLength,
                                                                              PageInfo pageInfo) {
        // Built from the caller's page request and created anew on each call, because the same
        // object is asked for the total after the query.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<InstructionMemoLength> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionMemoLengthByPage",
                instructionMemoLength, pageRowBounds);
        // getTotal is read only after selectList has run with these bounds; the list holds just
        // the rows of the requested page.
        return new PageResult<InstructionMemoLength>(pageRowBounds.getTotal(), directDiscountList);
    }

}
