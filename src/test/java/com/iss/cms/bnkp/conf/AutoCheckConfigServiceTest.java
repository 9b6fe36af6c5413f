/*
 * Checks that insertAutoCheckConfig parses a JSON array of accounts from accountStr, inserts only
 * account codes not yet configured and returns how many it added. It then checks that the paged
 * query filters by a partial account code and that queryAutoCheckAcct lists the configured codes.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.conf.autocheckconfig.service.AutoCheckConfigService;
import com.iss.cms.bnkp.conf.autocheckconfig.service.bo.AutoCheckConfigBO;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class AutoCheckConfigServiceTest {

    @Autowired
    private AutoCheckConfigService autoCheckConfigService;

    private static AutoCheckConfigBO accounts(String accountStr) {
        AutoCheckConfigBO bo = new AutoCheckConfigBO();
        bo.setAccountStr(accountStr);
        return bo;
    }

    @Test
    void insertsOnlyAccountsNotYetConfigured() {
        // Here the quotes are HTML-escaped as &quot; and still yield two accounts, so the text is
        // unescaped before parsing. orgCode and cooperativeInstitutionType are given for the first
        // account only.
        assertEquals(2, autoCheckConfigService.insertAutoCheckConfig(accounts(
                "[{&quot;accountCode&quot;:&quot;AC-T-1&quot;,&quot;accountName&quot;:&quot;Head office&quot;,&quot;orgCode&quot;:&quot;ORG1&quot;,&quot;cooperativeInstitutionType&quot;:&quot;1&quot;},"
                        + "{&quot;accountCode&quot;:&quot;AC-T-2&quot;,&quot;accountName&quot;:&quot;Branch&quot;}]")));
        // "AC-T-2 " with a trailing space matches the existing AC-T-2, so only AC-T-3 is added and
        // the call returns 1.
        assertEquals(1, autoCheckConfigService.insertAutoCheckConfig(accounts(
                "[{\"accountCode\":\"AC-T-2 \"},{\"accountCode\":\"AC-T-3\",\"accountName\":\"Third\"}]")));

        AutoCheckConfigBO filter = new AutoCheckConfigBO();
        filter.setAccountCode("AC-T-");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(20);
        PageResult<AutoCheckConfigBO> page = autoCheckConfigService.queryAutoCheckConfigByPage(filter, pageInfo);
        // Three rows in code order, AC-T-1, AC-T-2 and AC-T-3, which the row indexes below rely
        // on.
        assertEquals(3L, page.getTotal());
        assertEquals("Branch", page.getRows().get(1).getAccountName());
        // The string "1" from the JSON is read back as the number 1; an account sent without the
        // field reads back null.
        assertEquals(1, page.getRows().get(0).getCooperativeInstitutionType());
        assertNull(page.getRows().get(1).getCooperativeInstitutionType());

        // Deletes AC-T-3 by its whole row object. queryAutoCheckAcct may also hold codes from
        // other tests, so only membership is checked.
        autoCheckConfigService.deleteAutoCheckConfigById(page.getRows().get(2));
        List<String> accts = autoCheckConfigService.queryAutoCheckAcct();
        assertTrue(accts.contains("AC-T-1") && accts.contains("AC-T-2"), accts.toString());
        assertFalse(accts.contains("AC-T-3"), accts.toString());
    }
}
