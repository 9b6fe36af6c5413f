/*
 * Implements the back-transfer DAO by running MyBatis statements through an injected
 * SqlSessionTemplate, each statement id formed by appending a name to NAMESPACE. The two paged
 * queries share one pattern: wrap the caller's PageInfo in a PageRowBounds, run selectList with
 * it, then build a PageResult from the bounds' total and the returned rows. Single-record updates
 * go straight to the template, while the batch update is handed to a CommonBatchDataDao looked up
 * by bean name on each call.
 */
package com.iss.cms.bnkp.instruction.back.dao.impl;

import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.instruction.back.dao.BackInstructionDao;
import com.iss.cms.bnkp.instruction.back.dao.entity.BackInstruction;
import com.iss.cms.bnkp.instruction.common.dao.CommonBatchDataDao;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 回传交易指令dao实现类
 */
@SuppressWarnings("unchecked")
@Repository("backInstructionDao")
public class BackInstructionDaoImpl implements BackInstructionDao {

    /**
     * Prefix of every mapped statement id used here; it has to match the namespace declared in the
     * mapper, otherwise MyBatis cannot find the statement and the call fails.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.instruction.backInstruction.dao.entity.BackInstruction.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public PageResult<Instruction> queryBackInstructionByPage(BackInstruction backInstruction, PageInfo pageInfo) {

        // The total is read from these bounds only after selectList has run with them, so the
        // PageResult has to be built after the query and not before it.
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<Instruction> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE + "queryBackInstruction", backInstruction, pageRowBounds);
        return new PageResult<>(pageRowBounds.getTotal(), directDiscountList);
    }

    @Override
    public PageResult<CreditInstruction> queryBackCreditInstructionByPage(BackInstruction backInstruction, PageInfo pageInfo) {

        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<CreditInstruction> creditInstructionList = sqlSessionTemplate.selectList(NAMESPACE + "queryBackCreditInstruction", backInstruction, pageRowBounds);
        return new PageResult<>(pageRowBounds.getTotal(), creditInstructionList);
    }

    @Override
    public int updateBackStatus(Instruction instruction) {

        return sqlSessionTemplate.update(NAMESPACE + "updateBackStatus", instruction);
    }

    @Override
    public int updateBatchBackStatus(List<Instruction> instructionList) {

        // The batch DAO is fetched from the Spring context by name at call time instead of being
        // injected like sqlSessionTemplate.
        CommonBatchDataDao commonBatchDataDao = (CommonBatchDataDao) SpringUtil.getBean("bnkp-CommonBatchDataDao");
        return commonBatchDataDao.batchDataUpdate(NAMESPACE + "updateBatchBackStatus", instructionList, null);
    }

    @Override
    public int updateBackCreditInstructionStatus(CreditInstruction creditInstruction) {

        return sqlSessionTemplate.update(NAMESPACE + "updateBackCreditInstructionStatus", creditInstruction);
    }
}
