/*
 * Checks that running the startup component builds a bank service for each inserted configuration
 * row and lists every front server under its bank code. The public static helpers are also used by
 * InitBankConfigTest: row builds a configuration row, and url reads the endpoint URL back out of
 * the service built for an alias.
 */
package com.iss.cms.bnkp.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.BankServiceConfigService;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.bo.BankServiceConfigBO;
import com.iss.itreasury.bs.icip.ICIPBankService;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
public class InitBankServiceComponentTest {

    @Autowired
    @Qualifier("bankServiceConfigService")
    private BankServiceConfigService bankServiceConfigService;

    @Autowired
    @Qualifier("bnkpInitBankService")
    private InitBankServiceComponent initBankServiceComponent;

    /**
     * Only the alias, bank code, names and URL vary; the other fields are fixed. The direct code
     * is set equal to the bank code. The factory names ICIPBankService, the class url() casts to,
     * so any row built here can be read back by url().
     */
    public static BankServiceConfigBO row(String alias, String bankCode, String bankName, String directName, String url) {
        BankServiceConfigBO bo = new BankServiceConfigBO();
        bo.setAlisasName(alias);
        bo.setFactory("com.iss.itreasury.bs.icip.ICIPBankService");
        bo.setSpIcipVersion("0001");
        bo.setSpIcipUrl(url);
        bo.setSpIcipOrgid("ORG001");
        bo.setSpIcipLoginid("bnkp");
        bo.setSpIcipLoginpassword("secret");
        bo.setSpIcipReimburseSize(500);
        bo.setBankCode(bankCode);
        bo.setBankName(bankName);
        bo.setDirectCode(bankCode);
        bo.setDirectName(directName);
        return bo;
    }

    public static String url(String alias) throws Exception {
        // getInstance(alias) returns the holder of the built service. The cast throws
        // ClassCastException if that alias was built by a different factory. The endpoint is read
        // from params under the key sp.icip.url.
        return (String) ((ICIPBankService) BankServiceUtils.getInstance(alias).bankService).params.get("sp.icip.url");
    }

    @Test
    void startupBuildsOneBankServicePerActiveRowAndListsEveryFrontServer() throws Exception {
        // This row has its reimburse size and version cleared. It shows startup still builds a
        // service, and lists the front server, when those two fields are null.
        BankServiceConfigBO bare = row("TP1_N", "B0005H111000001", "交通银行", "交行前置机N", "http://localhost:9100/icip");
        bare.setSpIcipReimburseSize(null);
        bare.setSpIcipVersion(null);
        bankServiceConfigService.insertBankServiceConfig(bare);
        bankServiceConfigService.insertBankServiceConfig(row("TP1_A", "B0005H111000001", "交通银行", "交行前置机A", "http://localhost:9101/icip"));
        bankServiceConfigService.insertBankServiceConfig(row("TP1_B", "B0005H111000001", "交通银行", "交行前置机B", "http://localhost:9102/icip"));

        // The rows were inserted after the context started, so run is called by hand to build
        // their services.
        initBankServiceComponent.run(null);

        assertEquals("http://localhost:9101/icip", url("TP1_A"));
        assertEquals("http://localhost:9102/icip", url("TP1_B"));
        assertEquals("http://localhost:9100/icip", url("TP1_N"));
        assertTrue(BankServiceUtils.isAvailableBankType("B0005H111000001"));
        Map<String, String> frontServers = new HashMap<>();
        frontServers.put("TP1_A", "交行前置机A");
        frontServers.put("TP1_B", "交行前置机B");
        frontServers.put("TP1_N", "交行前置机N");
        // The whole map is compared, so all three aliases must be listed, including the one with
        // null fields, and no others.
        assertEquals(frontServers, BankServiceUtils.getAllAvailableDirectCodeName("B0005H111000001"));
    }
}
