/*
 * Spring Boot tests, under the "test" profile, of revoking payment instructions by hand (one or a
 * batch) and by the revoke job. Each test logs in as U001 and loads configuration through
 * InstructionJobTestData. It then creates instructions through the API service or inserts rows
 * through the DAO, calls the revoke service or the job, and reads the rows back to check their
 * transaction status and reason.
 */
package com.iss.cms.bnkp.instruction;

import static com.iss.cms.bnkp.instruction.InstructionJobTestData.login;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.row;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.single;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.connectreturncode.service.ConnectReturnCodeService;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.instruction.revoke.bo.RevokeInstructionBO;
import com.iss.cms.bnkp.instruction.revoke.service.RevokeInstructionService;
import com.iss.cms.bnkp.job.InstructionJobHandler;
import com.iss.cms.core.utils.LoginUserContext;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class RevokeInstructionServiceTest {

    @Autowired
    private RevokeInstructionService revokeInstructionService;

    @Autowired
    private InstructionJobHandler instructionJobHandler;

    @Autowired
    private InstructionApiService instructionApiService;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private BankCodeSetService bankCodeSetService;

    @Autowired
    private RouteConfigService routeConfigService;

    @Autowired
    private ConnectReturnCodeService connectReturnCodeService;

    @BeforeEach
    void setUp() {
        login("U001");
        InstructionJobTestData.config(bankCodeSetService, routeConfigService, connectReturnCodeService);
    }

    @AfterEach
    void clearUser() {
        // Resets the login user after each test, so one test's login does not carry into the next.
        LoginUserContext.setLoginUserInfo(null);
    }

    /**
     * Builds a revoke request for a row that already exists. The id and current data version come
     * from the row read just before, the reason is passed through, and the function code type is
     * fixed at "1". If the lookup gives null, getId throws a NullPointerException.
     */
    private RevokeInstructionBO revoke(String serialNo, String reason) {
        Instruction stored = instructionDao.queryInstructionBySerial(serialNo);
        RevokeInstructionBO bo = new RevokeInstructionBO();
        bo.setId(stored.getId());
        bo.setDataVersion(stored.getDataVersion());
        bo.setCancelReason(reason);
        bo.setFuncCodeType("1");
        return bo;
    }

    @Test
    void revokesByHandAndTheJobRevokesAFailureWhoseReturnCodeSaysSo() {
        instructionApiService.createSingInstruction(Arrays.asList(single("RV-1", 10)));
        // The service answers 1 for the one row it revoked; that row then holds status 7 and the
        // given reason.
        assertEquals(1, revokeInstructionService.doRevokeInstruction(revoke("RV-1", "客户取消")));
        Instruction revoked = instructionDao.queryInstructionBySerial("RV-1");
        assertEquals(7, revoked.getTransactionStatus());
        assertEquals("客户取消", revoked.getCancelReason());

        // Two rows at status 5 that differ only in return code and message. Afterwards E001 is
        // expected at 7 and E999 left at 5, so the job chooses by return code.
        instructionDao.insertInstruction(row("RV-F1", 5, "E001", "付款账户不存在"));
        instructionDao.insertInstruction(row("RV-F2", 5, "E999", "其他错误"));
        // Clears the login set in setUp, so the job runs with no login user.
        LoginUserContext.setLoginUserInfo(null);
        instructionJobHandler.revokeInstructionJobHandler();

        // These rows are looked up by id using their serial strings, so the check relies on rows
        // from row having ids equal to their serials.
        assertEquals(7, instructionDao.queryInstructionById("RV-F1").getTransactionStatus());
        assertEquals(5, instructionDao.queryInstructionById("RV-F2").getTransactionStatus());
    }

    @Test
    void aBatchRevokeAnswersTheNumberRevoked() {
        instructionApiService.createSingInstruction(Arrays.asList(single("RV-2", 10), single("RV-3", 10)));

        // Two requests revoked together give a count of 2; only RV-3 is read back.
        assertEquals(2, revokeInstructionService.doBatchRevokeInstruction(Arrays.asList(revoke("RV-2", "批量撤销"), revoke("RV-3", "批量撤销"))));
        assertEquals(7, instructionDao.queryInstructionBySerial("RV-3").getTransactionStatus());
    }
}
