package com.iss.cms.bnkp.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.api.service.InstructionStatusApiService;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.instruction.back.bo.BackInstructionBO;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class InstructionStatusApiServiceTest {

    @Autowired
    private InstructionStatusApiService instructionStatusApiService;

    @Autowired
    private InstructionDao instructionDao;

    private void unsent(String id, String serialNo, String orderNo) {
        Instruction instruction = new Instruction();
        instruction.setId(id);
        instruction.setSerialNo(serialNo);
        instruction.setOrderNo(orderNo);
        instruction.setFsCode("FS-STATUS");
        instruction.setTransactionStatus(1);
        instructionDao.insertInstruction(instruction);
    }

    @Test
    void eachSerialCarriesOnlyItsOwnError() {
        unsent("ST-ID1", "ST-S1", "ST-O1");
        unsent("ST-ID2", "ST-S2", "ST-O2");

        List<BackInstructionBO> answers = instructionStatusApiService.queryInstructionStatus(new String[] { "ST-S1", "ST-S2" });

        assertEquals(2, answers.size());
        assertTrue(answers.get(1).getRespStatusDescOfBank().startsWith("ST-O2:"));
        assertFalse(answers.get(1).getRespStatusDescOfBank().contains("ST-O1"));
    }
}
