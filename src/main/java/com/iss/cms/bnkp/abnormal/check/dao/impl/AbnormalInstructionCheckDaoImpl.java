/*
 * Implements the abnormal instruction check DAO over a MyBatis SqlSessionTemplate. Each method
 * calls the statement of the same name under a namespace built from the AbnormalInstructionCheck
 * class name. Paged queries wrap PageInfo in PageRowBounds, and the total read from those bounds
 * goes into the PageResult with the rows. Map-based methods write tenantId and tableNo into the
 * caller's own map before the statement runs, taking both values from a newly constructed entity.
 */
package com.iss.cms.bnkp.abnormal.check.dao.impl;

import com.iss.cms.bnkp.abnormal.check.dao.AbnormalInstructionCheckDao;
import com.iss.cms.bnkp.abnormal.check.dao.entity.AbnormalCreditInstructionCheck;
import com.iss.cms.bnkp.abnormal.check.dao.entity.AbnormalInstructionCheck;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.finance.pagehelper.rowbound.PageRowBounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("abnormalInstructionCheckDao")
public class AbnormalInstructionCheckDaoImpl implements AbnormalInstructionCheckDao {
	
    /**
     * Every statement id is resolved under this one namespace, including those for InstructionLog
     * and the credit queries, so the mapper must declare them all there.
     */
    private static final String NAMESPACE = AbnormalInstructionCheck.class.getName()+".";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;
	

    @Override
    public PageResult<AbnormalInstructionCheck> queryAbnormalInstructionCheckByPage(AbnormalInstructionCheck abnormalInstructionCheck, PageInfo pageInfo) {
    	// The same bounds object is passed to the select and then asked for the total, so it
    	// belongs to this one query.
    	PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<AbnormalInstructionCheck> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE + "queryAbnormalInstructionCheckByPage", abnormalInstructionCheck, pageRowBounds);
        return new PageResult<AbnormalInstructionCheck>(pageRowBounds.getTotal(), directDiscountList);
    }

    @Override
    public int updateTransactionStatus(HashMap<String, Object> map){
    	// Tenant id and table number come from a new entity's getters, not from the caller, and
    	// they overwrite any tenantId or tableNo keys already in the map.
    	AbnormalInstructionCheck abnormalInstructionCheck = new AbnormalInstructionCheck();
    	map.put("tenantId", abnormalInstructionCheck.getTenantId());
    	map.put("tableNo", abnormalInstructionCheck.getTableNo());
      return this.sqlSessionTemplate.update(NAMESPACE + "updateTransactionStatus", map);
    }
    
    @Override
    public List<InstructionLog> queryInstructionLogList(HashMap<String, Object> instructionLog){
    	// Same key injection as updateTransactionStatus, using InstructionLog's getters; the
    	// caller's map is changed before the select.
    	InstructionLog log = new InstructionLog();
    	instructionLog.put("tenantId", log.getTenantId());
    	instructionLog.put("tableNo", log.getTableNo());
      return this.sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionLogList", instructionLog);
    }

	@Override
	public PageResult<InstructionLog> queryInstructionLogByPage(InstructionLog instructionLog, PageInfo pageInfo) {
		PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<InstructionLog> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE + "queryInstructionLogByPage", instructionLog, pageRowBounds);
        return new PageResult<InstructionLog>(pageRowBounds.getTotal(), directDiscountList);
	}

	@Override
	public PageResult<AbnormalCreditInstructionCheck> queryAbnormalCreditInstructionCheckByPage(AbnormalCreditInstructionCheck abnormalCreditInstructionCheck, PageInfo pageInfo) {
    	PageRowBounds pageRowBounds = new PageRowBounds(pageInfo);
        List<AbnormalCreditInstructionCheck> directDiscountList = this.sqlSessionTemplate.selectList(NAMESPACE + "queryAbnormalCreditInstructionCheckByPage", abnormalCreditInstructionCheck, pageRowBounds);
        return new PageResult<AbnormalCreditInstructionCheck>(pageRowBounds.getTotal(), directDiscountList);
	}

	@Override
	public int updateCreditTransactionStatus(HashMap<String, Object> map) {
		// Takes tenantId and tableNo from AbnormalCreditInstructionCheck, but the statement id
		// still sits under the AbnormalInstructionCheck namespace.
		AbnormalCreditInstructionCheck abnormalInstructionCheck = new AbnormalCreditInstructionCheck();
    	map.put("tenantId", abnormalInstructionCheck.getTenantId());
    	map.put("tableNo", abnormalInstructionCheck.getTableNo());
      return this.sqlSessionTemplate.update(NAMESPACE + "updateCreditTransactionStatus", map);
	}


	@Override
	public List<Map<String, Object>> queryCurrencySumAmount(
			AbnormalInstructionCheck abnormalInstructionCheck) {
		 // Unpaged, and with no tenant keys added here; each returned map is one result row shaped
		 // by the mapper statement.
		 return this.sqlSessionTemplate.selectList(NAMESPACE + "queryCurrencySumAmount", abnormalInstructionCheck);
	}
    
}
