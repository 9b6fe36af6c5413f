/*
 * Spring Boot tests of the hand-send list and of marking single instructions for sending. Both
 * tests log in as U001 with configuration loaded and create instructions through the API service.
 * One checks which serials the paged list returns for different users. The other checks what state
 * marking leaves on a row, and that the row then appears in the to-be-sent list.
 */
package com.iss.cms.bnkp.instruction;

import static com.iss.cms.bnkp.instruction.InstructionJobTestData.fromMissingPayer;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.login;
import static com.iss.cms.bnkp.instruction.InstructionJobTestData.single;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.api.service.InstructionApiService;
import com.iss.cms.bnkp.api.service.bo.InstructionInterfaceBO;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.connectreturncode.service.ConnectReturnCodeService;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.cms.bnkp.instruction.single.service.SingleInstructionService;
import com.iss.cms.bnkp.instruction.single.service.SingleToBeSentInstructionService;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.pagehelper.PageInfo;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class SingleInstructionServiceTest {

    @Autowired
    private SingleInstructionService singleInstructionService;

    @Autowired
    private SingleToBeSentInstructionService singleToBeSentInstructionService;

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
        LoginUserContext.setLoginUserInfo(null);
    }

    /** The page of instructions to send by hand: those the scheduler does not send (as payment type 18, allocation 2). */
    private List<String> listedSerials() {
        SingleInstructionBO query = new SingleInstructionBO();
        PageInfo pageInfo = new PageInfo();
        // A limit of 200 lets one page hold every row these tests create; the query BO sets no
        // fields of its own.
        pageInfo.setLimit(200);
        return singleInstructionService.querySingleInstructionByPage(query, pageInfo).getRows().stream()
                .map(SingleInstructionBO::getSerialNo).collect(Collectors.toList());
    }

    @Test
    void listsOnlyTheInstructionsOfTheUsersOrganisations() {
        InstructionInterfaceBO beijing = single("SI-L1", 10);
        beijing.setPayOrgId("ORG01");
        // Both rows get payment type 18 and allocation type 2, the values the list needs. SI-L1 is
        // paid from org ORG01, while SI-L2 comes from fromMissingPayer.
        beijing.setPaymentType(18);
        beijing.setAllocatePaymentType(2);
        InstructionInterfaceBO shanghai = fromMissingPayer("SI-L2", 20);
        shanghai.setPaymentType(18);
        shanghai.setAllocatePaymentType(2);
        instructionApiService.createSingInstruction(Arrays.asList(beijing, shanghai));

        // U001 sees both rows. After switching to U002 in the same test, SI-L1 is still listed and
        // SI-L2 is not, so the list depends on the login user.
        assertTrue(listedSerials().containsAll(Arrays.asList("SI-L1", "SI-L2")));
        login("U002");
        List<String> beijingClerk = listedSerials();
        assertTrue(beijingClerk.contains("SI-L1"));
        assertFalse(beijingClerk.contains("SI-L2"));
    }

    @Test
    void marksAnInstructionForSendingByHand() {
        instructionApiService.createSingInstruction(Arrays.asList(single("SI-M1", 10)));
        String id = instructionDao.queryInstructionBySerial("SI-M1").getId();

        // An empty string means every id given was marked without error.
        assertEquals("", singleInstructionService.doSendSingleInstruction(new String[] { id }));
        SingleInstructionBO unknown = new SingleInstructionBO();
        unknown.setId("SI-NONE");
        // For an id with no row, the answer is an error text that begins with that id and a colon,
        // here "SI-NONE:".
        assertTrue(singleInstructionService.doSendUpdateSingleInstruction(unknown).startsWith("SI-NONE:"));

        // Marking is expected to leave transaction status 2, send flag 2, send interface 2 and fs
        // code FS01 on the row.
        Instruction marked = instructionDao.queryInstructionById(id);
        assertEquals(2, marked.getTransactionStatus());
        assertEquals(2, marked.getSendFlag());
        assertEquals("FS01", marked.getFsCode());
        assertEquals(2, marked.getSendInterface());
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(200);
        // The marked row must then show up, found by id, on the to-be-sent page.
        assertTrue(singleToBeSentInstructionService.querySingleInstructionToBeSendBankByPage(new SingleInstructionBO(), pageInfo)
                .getRows().stream().anyMatch(bo -> id.equals(bo.getId())));
    }
}
