package com.iss.cms.bnkp.api.service.bo;

import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;

import java.io.Serializable;

/**
 * An instruction as created by the intake; for a batch, the main order its subs are copied onto.
 */
public class SendInstructionBO extends CommonInstructionBO implements Serializable {
}
