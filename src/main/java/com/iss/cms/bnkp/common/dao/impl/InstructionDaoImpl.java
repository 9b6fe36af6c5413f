/*
 * Writes and looks up Instruction rows through MyBatis statements prefixed with NAMESPACE. Single
 * inserts pass the entity, while the batch insert packs the list into a map together with routing
 * values. Lookups build probe entities from the given keys.
 */
package com.iss.cms.bnkp.common.dao.impl;

import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("instructionDao")
public class InstructionDaoImpl implements InstructionDao{
    private static final String NAMESPACE = "com.iss.cms.bnkp.common.dao.entity.Instruction.";

    @Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    @Override
    public Integer insertInstruction(Instruction instruction) {
        return sqlSessionTemplate.insert(NAMESPACE+"insertInstruction", instruction);
    }

    @Override
    public Instruction queryInstructionById(String id) {
        Instruction instruction = new Instruction();
        instruction.setId(id);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryInstructionById", instruction);
    }

    @Override
    public Instruction queryInstructionBySerial(String serialNo) {
        // tenantId stays null on this probe, so the mapper's handling of a missing tenant applies.
        Instruction instruction = new Instruction();
        instruction.setSerialNo(serialNo);
        return sqlSessionTemplate.selectOne(NAMESPACE+"queryInstructionBySerialNo", instruction);
    }
    @Override
    public Instruction queryInstructionBySerialByTenantId(String serialNo,String tenantId) {
    	// This reuses the same statement as queryInstructionBySerial, and the only difference is
    	// that tenantId is set on the probe.
    	Instruction instruction = new Instruction();
    	instruction.setTenantId(tenantId);
    	instruction.setSerialNo(serialNo);
    	return sqlSessionTemplate.selectOne(NAMESPACE+"queryInstructionBySerialNo", instruction);
    }

    @Override
    public Integer batchInsertInstruction(List<Instruction> list) {
        // tenant and table are taken from the first element for the whole batch
        Map<String, Object> map = new HashMap<String, Object>();
        // An empty list throws IndexOutOfBoundsException here, before any SQL runs. Elements whose
        // tenant or table differ from the first still go in under the first element's values.
        map.put("tenantId", list.get(0).getTenantId());
        map.put("tableNo", list.get(0).getTableNo());
        map.put("list", list);
     	// The batch runs through update rather than insert, and the returned count is whatever the
     	// statement reports for the whole batch.
     	return sqlSessionTemplate.update(NAMESPACE+"batchInsertInstruction", map);
    }

}
