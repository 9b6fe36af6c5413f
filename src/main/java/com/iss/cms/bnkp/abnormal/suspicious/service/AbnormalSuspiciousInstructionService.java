package com.iss.cms.bnkp.abnormal.suspicious.service;

import com.iss.cms.bnkp.abnormal.suspicious.bo.AbnormalSuspiciousInstructionBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

/**
 * 可疑指令: instructions held back as a repeat payment or a black-listed payee; list them (and the
 * deleted ones), release them for sending, or delete them.
 */
public interface AbnormalSuspiciousInstructionService {

    PageResult<AbnormalSuspiciousInstructionBO> queryAbnormalSuspiciousInstructionByPage(AbnormalSuspiciousInstructionBO abnormalSuspiciousInstructionBO, PageInfo pageInfo);

    String doSendUpdateAbnormalSuspiciousInstruction(AbnormalSuspiciousInstructionBO abnormalSuspiciousInstructionBO);

    String doDelAbnormalSuspiciousInstruction(AbnormalSuspiciousInstructionBO abnormalSuspiciousInstructionBO);

    PageResult<AbnormalSuspiciousInstructionBO> queryAbnormalSuspiciousInstructionDelByPage(AbnormalSuspiciousInstructionBO abnormalSuspiciousInstructionBO, PageInfo pageInfo);

    String doBatchSendUpdateSuspiciousInstruction(String[] ids);
}
