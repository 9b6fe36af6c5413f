/*
 * Checks the pack rules service, mainly its batch delete, which takes parallel comma separated
 * lists of ids and data versions and removes only rows whose stored version matches. One of two
 * inserted rules is updated so its version moves to 2, which leaves just the other one deletable
 * at version 1. A repeat of the same batch then deletes nothing and is expected to throw. Removed
 * rules vanish from list queries but can still be read by id with data status 0.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.packrulesconfig.service.PackRulesConfigService;
import com.iss.cms.bnkp.conf.packrulesconfig.service.bo.PackRulesConfigBO;
import com.iss.finance.core.exception.ISSServiceException;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class PackRulesConfigServiceTest {

    @Autowired
    private PackRulesConfigService packRulesConfigService;

    /**
     * Builds a rule for one bank with sub-packaging across banks switched on; list queries pass
     * null amount and size and look up by bank.
     */
    private static PackRulesConfigBO rule(String bankCode, Double amount, Integer packetSize) {
        PackRulesConfigBO bo = new PackRulesConfigBO();
        bo.setBankCode(bankCode);
        bo.setAmount(amount);
        bo.setPacketSize(packetSize);
        bo.setInterBankIsSubPackage(1);
        return bo;
    }

    /**
     * Holds the ids and versions as parallel comma separated strings, the first id matched with
     * the first version and so on.
     */
    private static PackRulesConfigBO batch(String ids, String dataVersions) {
        PackRulesConfigBO bo = new PackRulesConfigBO();
        bo.setIds(ids);
        bo.setDataVersions(dataVersions);
        return bo;
    }

    @Test
    void batchDeleteRemovesOnlyRowsAtTheGivenVersion() {
        PackRulesConfigBO first = rule("PR-BANK-1", 50000.0, 100);
        PackRulesConfigBO second = rule("PR-BANK-2", 20000.0, 50);
        packRulesConfigService.insertPackRules(first);
        packRulesConfigService.insertPackRules(second);
        PackRulesConfigBO update = rule("PR-BANK-1", 60000.0, 200);
        update.setId(first.getId());
        update.setDataVersion(1);
        packRulesConfigService.updatePackRules(update);

        // first is at version 2 now, so only second goes
        String ids = first.getId() + "," + second.getId();
        assertEquals(1, packRulesConfigService.doBatchDeletePackRules(batch(ids, "1,1")));
        ISSServiceException ex = assertThrows(ISSServiceException.class,
                () -> packRulesConfigService.doBatchDeletePackRules(batch(ids, "1,1")));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_PACKRULES_BATCH_DELETE_DELETEERROR.getCode(), ex.getExceptionCode());

        List<PackRulesConfigBO> left = packRulesConfigService.queryPackRules(rule("PR-BANK-1", null, null));
        assertEquals(1, left.size());
        assertEquals(200, left.get(0).getPacketSize());
        assertEquals(0, packRulesConfigService.queryPackRules(rule("PR-BANK-2", null, null)).size());
        // The deleted rule is kept with data status 0, so a lookup by id still finds it while the
        // list query above skips it.
        assertEquals(0, packRulesConfigService.queryPackRulesById(second.getId()).getDataStatus());
    }
}
