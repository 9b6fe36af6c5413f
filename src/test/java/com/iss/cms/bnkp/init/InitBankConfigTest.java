/*
 * Exercises the two ways bank services get built: reloading the configuration rows through
 * InitBankConfigController, and the startup component reading an XML bank-interface file. Both
 * results are read back through static BankServiceUtils lookups. url(), borrowed from
 * InitBankServiceComponentTest, pulls the endpoint URL out of the service built for an alias. The
 * lookups are static and live in one shared Spring context, so each test here uses its own aliases
 * and bank codes.
 */
package com.iss.cms.bnkp.init;

import static com.iss.cms.bnkp.init.InitBankServiceComponentTest.row;
import static com.iss.cms.bnkp.init.InitBankServiceComponentTest.url;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.BankServiceConfigService;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.bo.BankServiceConfigBO;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.util.ReflectionTestUtils;

@SpringBootTest
@ActiveProfiles("test")
class InitBankConfigTest {

    @Autowired
    @Qualifier("bankServiceConfigService")
    private BankServiceConfigService bankServiceConfigService;

    @Autowired
    private InitBankConfigController initBankConfigController;

    @Autowired
    @Qualifier("bnkpInitBankService")
    private InitBankServiceComponent initBankServiceComponent;

    @Test
    void reloadBuildsChangedAndNewBanksAndRegistersThemAsStartupDoes() throws Exception {
        BankServiceConfigBO first = row("TP2_A", "B0006H111000001", "招商银行", "招行前置机A", "http://localhost:9201/icip");
        // The row is inserted before the reload, which must then pick it up and build a service
        // for alias TP2_A.
        bankServiceConfigService.insertBankServiceConfig(first);
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), initBankConfigController.initBankService().getRetCode());
        assertEquals("http://localhost:9201/icip", url("TP2_A"));

        // Changing an existing row's URL and reloading must rebuild that alias's service. The
        // assert below then sees the new URL, not the one built first.
        first.setSpIcipUrl("http://localhost:9209/icip");
        bankServiceConfigService.updateBankServiceConfig(first);
        // The second row shares the bank code. This shows a reload also adds aliases that were not
        // there before, and lists both front servers under one bank code.
        bankServiceConfigService.insertBankServiceConfig(row("TP2_B", "B0006H111000001", "招商银行", "招行前置机B", "http://localhost:9202/icip"));
        assertEquals(InterfaceCodeEnums.SUCCESS.getCode(), initBankConfigController.initBankService().getRetCode());

        assertEquals("http://localhost:9209/icip", url("TP2_A"));
        assertEquals("http://localhost:9202/icip", url("TP2_B"));
        assertTrue(BankServiceUtils.isAvailableBankType("B0006H111000001"));
        Map<String, String> frontServers = new HashMap<>();
        frontServers.put("TP2_A", "招行前置机A");
        frontServers.put("TP2_B", "招行前置机B");
        // The whole map is compared, so the bank code must list exactly these two aliases and
        // nothing else.
        assertEquals(frontServers, BankServiceUtils.getAllAvailableDirectCodeName("B0006H111000001"));
    }

    @Test
    void theStartLoadsTheBankInterfaceFileNamedByItsProperty(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("bank-config.xml");
        // The file holds two Bank_Item entries. The first, with isUseBank 1, lists a bank type and
        // its one front server. The second, with isUseBank 0, carries a plain value under the
        // namemap key test.bankconfig.size. The asserts read the first through the bank-name and
        // front-server lookups and the second through getBankCofigValue.
        Files.write(file, ("<BankInterface>"
                + "<Bank_Item><name>banks</name><namemap>bnkportal.service.bank</namemap><isUseBank>1</isUseBank>"
                + "<bankType><bankCode>X0001H000000001</bankCode><bankName>测试银行</bankName>"
                + "<list><directBank><directBankCode>TPX_01</directBankCode><directBankName>测试前置机</directBankName></directBank></list>"
                + "</bankType></Bank_Item>"
                + "<Bank_Item><name>size</name><namemap>test.bankconfig.size</namemap><value>20</value><isUseBank>0</isUseBank></Bank_Item>"
                + "</BankInterface>").getBytes(StandardCharsets.UTF_8));

        // bankConfigFile is overwritten directly on the Spring bean so that run reads the temp
        // file.
        ReflectionTestUtils.setField(initBankServiceComponent, "bankConfigFile", file.toString());
        try {
            // run is called with null arguments.
            initBankServiceComponent.run(null);
        } finally {
            // The field is restored in finally, even when run throws, so the shared bean does not
            // keep pointing into the temp directory JUnit removes after the test.
            ReflectionTestUtils.setField(initBankServiceComponent, "bankConfigFile", "");
        }

        assertEquals("测试银行", BankServiceUtils.getAllAvailableBankName("X0001H000000001"));
        assertEquals("测试前置机", BankServiceUtils.getAllAvailableDirectCodeName("X0001H000000001").get("TPX_01"));
        assertEquals("20", BankServiceUtils.getBankCofigValue("test.bankconfig.size"));
    }
}
