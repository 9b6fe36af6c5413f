/*
 * Declares stopping a payment and cancelling that stop, both taking a common instruction BO and
 * returning a String.
 */
package com.iss.cms.bnkp.instruction.terminate;

import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;

/**
 * 紧急止付
 */
public interface TerminatePaymentService {

    String doTerminatePay(CommonInstructionBO commonInstructionBO);

    String cancelTerminatePay(CommonInstructionBO commonInstructionBO);
}
