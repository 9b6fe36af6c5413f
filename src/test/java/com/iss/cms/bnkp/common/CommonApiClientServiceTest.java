/*
 * Reads data authority and then accounts through CommonApiClientService for user U002 of tenant
 * T001. The user is put on LoginUserContext first and removed after each test, so no later test
 * inherits the login.
 */
package com.iss.cms.bnkp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** Calls into the other modules, answered by their stand-ins from stubs/.../modules/data.json. */
@SpringBootTest
@ActiveProfiles("test")
class CommonApiClientServiceTest {

    @Autowired
    private CommonApiClientService commonApiClientService;

    @AfterEach
    void clearUser() {
        LoginUserContext.setLoginUserInfo(null);
    }

    @Test
    void readsAUsersDataAuthorityAndTheAccountsWithinIt() {
        LoginUserInfo user = new LoginUserInfo();
        user.setUserId("U002");
        user.setTenantId("T001");
        // The calls below run with this user on LoginUserContext; clearUser removes it after the
        // test.
        LoginUserContext.setLoginUserInfo(user);

        // The answer maps each authority code to a list of values; the expected lists are compared
        // in order, so the element order of the answer matters.
        QueryDataAuthBO dataAuth = commonApiClientService.queryDataAuth("U002");
        assertEquals(Arrays.asList("ORG01", "ORG011"), dataAuth.getDataAuthMap().get("1"));
        assertEquals(Arrays.asList("A001", "A002"), dataAuth.getDataAuthMap().get("2"));
        assertEquals(Arrays.asList("CNY", "USD"), dataAuth.getDataAuthMap().get("5"));

        RequestQueryAcctInfoListBO request = new RequestQueryAcctInfoListBO();
        request.setUserId("U002");
        request.setUseOrgKeyList(new String[] { "ORG01" });
        // A002 is used by ORG011, below ORG01
        assertEquals(Arrays.asList("A001"), keys(commonApiClientService.queryAcctInfoListByList(request)));
        // With containSubUseOrg at 1 the same request also takes in subordinate use orgs, so A002
        // joins A001. The request object is reused and keeps its userId and org list.
        request.setContainSubUseOrg(1);
        assertEquals(Arrays.asList("A001", "A002"), keys(commonApiClientService.queryAcctInfoListByList(request)));
    }

    private static List<String> keys(List<AcctDetailInfoResponseBO> accounts) {
        // Reduces the answer to its account keys in answer order, so the asserts check both
        // membership and order.
        return accounts.stream().map(AcctDetailInfoResponseBO::getAcctKey).collect(Collectors.toList());
    }
}
