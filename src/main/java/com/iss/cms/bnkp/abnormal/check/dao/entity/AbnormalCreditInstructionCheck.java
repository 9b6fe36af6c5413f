package com.iss.cms.bnkp.abnormal.check.dao.entity;

import com.iss.cms.bnkp.abnormal.abnormal.dao.entity.AbnormalCreditInstruction;

import java.io.Serializable;

/**
 * 异常信贷指令复核: an abnormal credit instruction (table bnkp_credit_instruction) waiting for review.
 */
public class AbnormalCreditInstructionCheck extends AbnormalCreditInstruction implements Serializable {
}
