package com.iss.cms.bnkp.instruction.back.bo;

import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import java.io.Serializable;

/**
 * 回传指令 BO: a final-state instruction as written back to the business system.
 */
public class BackInstructionBO extends CommonInstructionBO implements Serializable {

}
