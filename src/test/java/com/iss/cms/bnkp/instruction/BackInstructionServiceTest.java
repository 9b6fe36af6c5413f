/*
 * Covers write-back. queryBackInstruction lists stored instructions waiting to be written back;
 * updateBackStatus marks one by id and updateBatchBackStatus marks a list by serial number. Rows
 * go straight into the table through InstructionDao with InstructionJobTestData.row. waiting()
 * keeps only ids starting with "BK-", so rows other tests left in the same database do not change
 * the counts.
 */
package com.iss.cms.bnkp.instruction;

import static com.iss.cms.bnkp.instruction.InstructionJobTestData.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.connectreturncode.service.ConnectReturnCodeService;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.instruction.back.bo.BackInstructionBO;
import com.iss.cms.bnkp.instruction.back.bo.BackSettResponseBO;
import com.iss.cms.bnkp.instruction.back.service.BackInstructionService;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class BackInstructionServiceTest {

    @Autowired
    private BackInstructionService backInstructionService;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private BankCodeSetService bankCodeSetService;

    @Autowired
    private RouteConfigService routeConfigService;

    @Autowired
    private ConnectReturnCodeService connectReturnCodeService;

    private List<BackInstructionBO> waiting() {
        // An empty query object with a null page argument asks for everything waiting, and the
        // stream then drops rows not made by this test.
        return backInstructionService.queryBackInstruction(new BackInstructionBO(), null).stream()
                .filter(bo -> bo.getId().startsWith("BK-")).collect(Collectors.toList());
    }

    @Test
    void listsTheFinalInstructionsToWriteBackAndMarksThemWrittenBack() {
        InstructionJobTestData.config(bankCodeSetService, routeConfigService, connectReturnCodeService);
        // Three rows with statuses 4, 7 and 5. BK-3 has the same E001 answer as BK-2 but status 5,
        // and only BK-1 and BK-2 are expected to be listed.
        instructionDao.insertInstruction(row("BK-1", 4, "0000", "交易成功"));
        instructionDao.insertInstruction(row("BK-2", 7, "E001", "付款账户不存在"));
        instructionDao.insertInstruction(row("BK-3", 5, "E001", "付款账户不存在"));

        List<BackInstructionBO> waiting = waiting();
        assertEquals(Arrays.asList("BK-1", "BK-2"), waiting.stream().map(BackInstructionBO::getId).collect(Collectors.toList()));
        // The business error type 1 matches the E001 return code that config() registers for the
        // ABC channel, which is the direct bank row() gives every stored row.
        assertEquals(1, waiting.get(1).getBusinessErrorType());

        BackInstructionBO byId = new BackInstructionBO();
        byId.setId("BK-1");
        // The update returns how many rows it changed, here exactly 1.
        assertEquals(1, backInstructionService.updateBackStatus(byId));
        BackSettResponseBO bySerial = new BackSettResponseBO();
        // row() prefixes ids with "S-", so BK-2 has serial S-BK-2.
        bySerial.setSerialNo("S-BK-2");
        bySerial.setBackHandleFlag("1");
        assertEquals(1, backInstructionService.updateBatchBackStatus(Arrays.asList(bySerial)));

        // After both updates nothing from this test is waiting. BK-2's back status has moved from
        // the 2 that row() set to 1.
        assertTrue(waiting().isEmpty());
        assertEquals(1, instructionDao.queryInstructionById("BK-2").getBackStatus());
    }
}
