/*
 * Looks up instruction statuses by an array of serial numbers, either unscoped or narrowed to one
 * tenant id.
 */
package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.instruction.back.bo.BackInstructionBO;

import java.util.List;

/**
 * 指令状态查询Service
 */
public interface InstructionStatusApiService {

    List<BackInstructionBO> queryInstructionStatus(String[] serialno);

    List<BackInstructionBO> queryInstructionStatusByTenantId(String[] serialno, String tenantId);
}
