package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.SuspiciousInstructionBO;

/**
 * User decision on a suspicious instruction: revoke it or relieve the suspicion.
 */
public interface SuspiciousInstructionService {

    Integer doRevokeInstruction(SuspiciousInstructionBO suspiciousInstructionBO);

    Integer doRelieveSuspiciousInstruction(SuspiciousInstructionBO suspiciousInstructionBO);
}
