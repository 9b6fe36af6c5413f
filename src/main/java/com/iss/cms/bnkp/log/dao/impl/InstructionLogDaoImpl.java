/*
 * Runs the instruction log table's MyBatis statements through the injected SqlSessionTemplate,
 * each one addressed by NAMESPACE plus a statement id. Single-row, list and paged reads go
 * straight to the template. The paged reads wrap PageInfo in a PageRowBounds and build the
 * PageResult from that bounds object's total and the returned rows. Batch insert is handed to a
 * CommonBatchDataDao bean looked up from the Spring context by name.
 */
package com.iss.cms.bnkp.log.dao.impl;

import com.iss.cms.bnkp.api.dao.entity.InstructionLogApi;
import com.iss.cms.bnkp.instruction.common.dao.CommonBatchDataDao;
import com.iss.cms.bnkp.log.dao.InstructionLogDao;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("instructionLogDao")
public class InstructionLogDaoImpl implements InstructionLogDao {
    /**
     * Mapper namespace prefix; the trailing dot lets each method append a bare statement id.
     */
    private static final String NAMESPACE = "com.iss.cms.bnkp.log.dao.entity.InstructionLog.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertInstructionLog(InstructionLog instructionLog) {
        // MyBatis insert returns the affected row count, which is boxed into the Integer result.
        return sqlSessionTemplate.insert(NAMESPACE +  "insertInstructionLog", instructionLog);
    }

    @Override
    public Integer deleteInstructionLogById(InstructionLog instructionLog) {
        int result = sqlSessionTemplate.delete(NAMESPACE + "deleteInstructionLogById", instructionLog);
        return result;
    }

    @Override
    public InstructionLog queryInstructionLogById(String id) {
        InstructionLog instructionLog = new InstructionLog();
        instructionLog.setId(id);
        // Only the id is set on the probe object; MyBatis selectOne yields null when no row
        // matches and throws when more than one row does.
        return sqlSessionTemplate.selectOne(NAMESPACE + "queryInstructionLogById", instructionLog);
    }

    @Override
    public List<InstructionLog> queryInstructionLogList(HashMap<String, Object> map) {
        InstructionLog instructionLog = new InstructionLog();
        // Tenant and table values come from a freshly constructed InstructionLog, so they hold
        // whatever that class has on construction, and they overwrite any same-named keys the
        // caller already put in the map.
        map.put("tenantId", instructionLog.getTenantId());
        map.put("tableNo", instructionLog.getTableNo());
       return sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionLogList", map);
    }

    @Override
    public PageResult<InstructionLog> queryInstructionLogByPage(InstructionLog instructionLog, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        // The total is read from the same bounds object after the select has run with it.
        List<InstructionLog> directDiscountList = sqlSessionTemplate.selectList(NAMESPACE +
                "queryInstructionLogByPage", instructionLog, pageRowBounds);
        return new PageResult<>(pageRowBounds.getTotal(), directDiscountList);
    }

    @Override
    public Integer batchInsertInstructionLog(List<InstructionLog> listInstructionLog) {
        Map<String, Object> map = new HashMap<>();
        map.put("list", listInstructionLog);

        // The batch DAO is fetched by bean name on every call rather than injected.
        CommonBatchDataDao commonBatchDataDao = (CommonBatchDataDao)SpringUtil.getBean("bnkp-CommonBatchDataDao");
        return commonBatchDataDao.batchDataInser(NAMESPACE + "batchInsertInstructionLog", listInstructionLog, null);
    }

    /**
     * 分页查询指令日志表
     * 
     * @param instructionLog
     * @param pageInfo 
     * @return 
     */
    @Override
    public PageResult<InstructionLogApi> queryInstructionLogByPageSerialNo(InstructionLogApi instructionLog, PageInfo pageInfo) {
        PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<InstructionLogApi> list = sqlSessionTemplate.selectList(NAMESPACE +
                "queryInstructionLogByPageSerialNo", instructionLog, pageRowBounds);
        return new PageResult<>(pageRowBounds.getTotal(), list);
    }

}
