package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.BatchMainInstructionBO;
import com.iss.cms.bnkp.api.service.bo.BatchSubInstructionBO;
import com.iss.cms.bnkp.api.service.bo.InstructionInterfaceBO;
import com.iss.cms.bnkp.api.service.bo.ResInstructionInterfaceBO;
import com.iss.cms.bnkp.api.service.bo.SendInstructionBO;

import java.util.List;

/**
 * Instruction intake from the business modules. The create methods are the remote entry points;
 * the do* methods are called back through the proxy.
 */
public interface InstructionApiService {

    List<ResInstructionInterfaceBO> createSingInstruction(List<InstructionInterfaceBO> instructionInterfaceList);

    List<ResInstructionInterfaceBO> createSingleCreditInstruction(List<InstructionInterfaceBO> instructionInterfaceList);

    List<ResInstructionInterfaceBO> doBatchCreateInstruction(BatchMainInstructionBO batchMainInstructionBO);

    SendInstructionBO doCreateInstruction(InstructionInterfaceBO instructionInterfaceBO);

    SendInstructionBO doCreateCreditInstruction(InstructionInterfaceBO instructionInterfaceBO);

    List<ResInstructionInterfaceBO> doSaveBatchInstruction(List<BatchSubInstructionBO> subList, SendInstructionBO mainInstruction);
}
