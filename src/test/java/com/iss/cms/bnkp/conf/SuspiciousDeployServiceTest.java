/*
 * Checks the suspicious-transaction rule settings: the normal rules of the current tenant and the
 * credit rules, each read back after being stored. The private save helper reads the stored row
 * first and chooses between insert and update, so the tests run whether or not a row already
 * exists. The credit rules are only updated here, never inserted, so the test relies on
 * queryCreditSuspiciousDeploy returning a row. A second update with the same credit object is
 * expected to fail because its data version is stale.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.SuspiciousDeployService;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.bo.CreditSuspiciousDeployBO;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.bo.SuspiciousDeployBO;
import com.iss.finance.core.exception.ISSServiceException;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class SuspiciousDeployServiceTest {

    @Autowired
    private SuspiciousDeployService suspiciousDeployService;

    /** Stores the rules: inserts the tenant's row when there is none, else updates it at its version. */
    private void save(SuspiciousDeployBO bo) {
        SuspiciousDeployBO current = suspiciousDeployService.querySuspiciousDeploy();
        if (current == null) {
            suspiciousDeployService.insertSuspiciousDeploy(bo);
        } else {
            // The update takes the id and version just read, so it matches the stored row at its
            // current version.
            bo.setId(current.getId());
            bo.setDataVersion(current.getDataVersion());
            suspiciousDeployService.updateSuspiciousDeploy(bo);
        }
    }

    @Test
    void ruleSetsComeBackAsStoredForNormalAndCreditRules() {
        SuspiciousDeployBO rules = new SuspiciousDeployBO();
        rules.setRuleSet("1,3,4,6,12");
        rules.setContrastRange(3);
        save(rules);
        SuspiciousDeployBO stored = suspiciousDeployService.querySuspiciousDeploy();
        assertEquals("1,3,4,6,12", stored.getRuleSet());
        assertEquals(3, stored.getContrastRange());

        CreditSuspiciousDeployBO credit = suspiciousDeployService.queryCreditSuspiciousDeploy();
        credit.setRuleSet("3,4,7,8,11");
        suspiciousDeployService.updateCreditSuspiciousDeploy(credit);
        assertEquals("3,4,7,8,11", suspiciousDeployService.queryCreditSuspiciousDeploy().getRuleSet());

        // the version read before the update is stale now
        ISSServiceException stale = assertThrows(ISSServiceException.class,
                () -> suspiciousDeployService.updateCreditSuspiciousDeploy(credit));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_SUSPICIOUSDEPLOY_UPDATE_UPDATEERROR.getCode(), stale.getExceptionCode());
    }

    @Test
    void blankRuleSetWithUnsetFlagsReadsBackAsNoRules() {
        // Only the four flags are set, each to 2, and no rule set is given; the assertion expects
        // the rule set to come back as an empty string rather than null.
        SuspiciousDeployBO rules = new SuspiciousDeployBO();
        rules.setPayAccountNo(2);
        rules.setReceiveAccountNo(2);
        rules.setPayAccountName(2);
        rules.setReceiveAccountName(2);
        save(rules);
        assertEquals("", suspiciousDeployService.querySuspiciousDeploy().getRuleSet());
    }
}
