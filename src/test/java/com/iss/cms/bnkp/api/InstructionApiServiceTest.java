/*
 * Drives the instruction-creation API inside a Spring Boot context on the test profile. Each test
 * checks the per-serial answers it returns and the rows it leaves behind, read back through
 * JdbcTemplate. Each test builds its input with InstructionTestData, calls one create method and
 * compares back codes by list index, so the answers must keep the order of the inputs. The cases
 * cover single, foreign-exchange, credit and batch creation, including repeats of a known serial
 * or order number and a batch that fails part-way.
 */
package com.iss.cms.bnkp.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.api.service.bo.BatchMainInstructionBO;
import com.iss.cms.bnkp.api.service.bo.BatchSubInstructionBO;
import com.iss.cms.bnkp.api.service.bo.InstructionInterfaceBO;
import com.iss.cms.bnkp.api.service.bo.ResInstructionInterfaceBO;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.SuspiciousDeployService;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class InstructionApiServiceTest {

    @Autowired
    private InstructionApiService instructionApiService;

    @Autowired
    private SuspiciousDeployService suspiciousDeployService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Stores suspicious rules with no payment types before every test, so rules that an earlier
     * test left in the shared context cannot hold back the instructions created here.
     */
    @BeforeEach
    void noSuspiciousRules() {
        InstructionTestData.suspiciousRules(suspiciousDeployService, null);
    }

    /**
     * The table name is spliced into the SQL text while the serial is a bind parameter, so only
     * fixed table names should be passed. COUNT(*) always yields a row, so the unboxed result has
     * a value.
     */
    private int count(String table, String serialNo) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE serial_no = ?", Integer.class, serialNo);
    }

    @Test
    void createsSingleInstructionsOnceBySerialNo() {
        // Two instructions go in one call, and the answers are read by position, the second
        // carrying serial API-S2.
        List<ResInstructionInterfaceBO> answers = instructionApiService.createSingInstruction(Arrays.asList(
                InstructionTestData.single("API-S1", "API-O1", 101.5), InstructionTestData.single("API-S2", "API-O2", 202)));
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), answers.get(0).getBackCode());
        assertEquals("API-S2", answers.get(1).getSerialNo());
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), answers.get(1).getBackCode());

        // the same serial again is answered as created, and no second row is written
        answers = instructionApiService.createSingInstruction(Collections.singletonList(InstructionTestData.single("API-S1", "API-O1", 101.5)));
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), answers.get(0).getBackCode());
        assertNull(answers.get(0).getConflictCode());
        assertEquals(1, count("bnkp_instruction", "API-S1"));
        // Checks the stored row of API-S2: the int amount 202 was widened to double on the way in,
        // and the row holds transaction status 1 with send flag 1.
        assertEquals(1, jdbcTemplate.queryForObject(
                "SELECT transaction_status FROM bnkp_instruction WHERE serial_no = 'API-S2' AND amount = 202 AND send_flag = 1",
                Integer.class));
    }

    @Test
    void aForeignExchangeWhoseSellLegFailsKeepsItsFirstLegsSuccess() {
        InstructionInterfaceBO exchange = InstructionTestData.single("API-FX1", "API-FXO1", 100);
        // Marking the instruction as foreign exchange yields a second answer under the same
        // serial, so one input gives two answers.
        exchange.setIsForeignExchange(1);
        exchange.setExchangeAccountNo("6222000000000006");
        exchange.setExchangeCurrencyType("USD");
        // A zero exchange amount makes only that second leg fail with the amount error. The first
        // leg still succeeds and is the one row stored for API-FX1.
        exchange.setExchangeAmount(0d);
        List<ResInstructionInterfaceBO> answers = instructionApiService.createSingInstruction(Collections.singletonList(exchange));
        assertEquals(2, answers.size());
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), answers.get(0).getBackCode());
        assertEquals("API-FX1", answers.get(1).getSerialNo());
        assertEquals(BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_AMOUNT_ERROR.getCode(), answers.get(1).getBackCode());
        assertEquals(1, count("bnkp_instruction", "API-FX1"));
    }

    @Test
    void createsACreditInstruction() {
        InstructionInterfaceBO credit = InstructionTestData.single("API-C1", "API-CO1", 5000);
        credit.setContractNo("HT-001");
        credit.setPayCurrencyCode("CNY");
        // Credit instructions go through their own create method and land in
        // bnkp_credit_instruction, where the contract number is checked on the row with status 1.
        List<ResInstructionInterfaceBO> answers = instructionApiService.createSingleCreditInstruction(Collections.singletonList(credit));
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), answers.get(0).getBackCode());
        assertEquals("HT-001", jdbcTemplate.queryForObject(
                "SELECT contract_no FROM bnkp_credit_instruction WHERE serial_no = 'API-C1' AND transaction_status = 1", String.class));
    }

    @Test
    void createsABatchUnderItsMainOrder() {
        // A main order with two subs yields one answer per sub. Both stored rows carry the main
        // order number and the main's pay account number, since the subs set only the receiving
        // side.
        List<ResInstructionInterfaceBO> answers = instructionApiService.doBatchCreateInstruction(
                InstructionTestData.batch("API-M1", InstructionTestData.sub("API-B1", "API-BO1", 10), InstructionTestData.sub("API-B2", "API-BO2", 20)));
        assertEquals(2, answers.size());
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), answers.get(1).getBackCode());
        assertEquals(2, jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM bnkp_instruction WHERE main_order_no = 'API-M1' AND pay_account_no = '6222000000000001'", Integer.class));
    }

    @Test
    void batchWithAnExistingOrderNoStillStoresTheOtherSubsAndARealFailureStoresNone() {
        // Seeds order number API-EO1 so that later subs reusing it meet an existing order.
        instructionApiService.createSingInstruction(Collections.singletonList(InstructionTestData.single("API-E1", "API-EO1", 1)));

        // the sub whose order no exists counts as done; the other one is stored
        List<ResInstructionInterfaceBO> answers = instructionApiService.doBatchCreateInstruction(
                InstructionTestData.batch("API-M2", InstructionTestData.sub("API-E2", "API-EO1", 10), InstructionTestData.sub("API-E3", "API-EO3", 20)));
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), answers.get(0).getBackCode());
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), answers.get(1).getBackCode());
        // No row exists under API-E2; its order number API-EO1 belongs to the row of API-E1.
        assertEquals(0, count("bnkp_instruction", "API-E2"));
        assertEquals(1, count("bnkp_instruction", "API-E3"));

        // a sub with a zero amount fails, and then the converted ones are reported failed and not stored
        answers = instructionApiService.doBatchCreateInstruction(InstructionTestData.batch("API-M3",
                InstructionTestData.sub("API-E4", "API-EO1", 10), InstructionTestData.sub("API-E5", "API-EO5", 0),
                InstructionTestData.sub("API-E6", "API-EO6", 30)));
        // API-E4 reuses order API-EO1 and API-E5 has the zero amount. The answer for API-E4 is not
        // checked, and API-E6, though valid, gets the batch error.
        assertEquals(BnkpInterfaceCodeEnums.BNKP_INTERFACE_CREATE_INSTRUCTION_AMOUNT_ERROR.getCode(), answers.get(1).getBackCode());
        assertEquals(BnkpInterfaceCodeEnums.BNKP_INTERFACE_BATCH_CREATE_INSTRUCTION_ERROR.getCode(), answers.get(2).getBackCode());
        assertEquals(0, count("bnkp_instruction", "API-E6"));
    }
}
