/*
 * Pages the accounts within the logged-in user's data authority through CommonZoomService, then
 * pages their balances filtered by currency. start counts from 1: with limit 1 and two accounts in
 * all, start 2 gives the second account, A002. start 1 with USD then gives the first matching
 * balance.
 */
package com.iss.cms.bnkp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.common.service.CommonZoomService;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.ResponseQueryAcctInfoByAcctKeyBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.pagehelper.PageResult;
import java.math.BigDecimal;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class CommonZoomServiceTest {

    @Autowired
    private CommonZoomService commonZoomService;

    @AfterEach
    void clearUser() {
        LoginUserContext.setLoginUserInfo(null);
    }

    @Test
    void pagesTheAccountsOfTheCallingUsersDataAuthorityWithTheirBalances() {
        LoginUserInfo user = new LoginUserInfo();
        user.setUserId("U002");
        // Only the user id is set for these calls; clearUser removes it afterwards.
        LoginUserContext.setLoginUserInfo(user);

        RequestQueryAcctInfoListBO request = new RequestQueryAcctInfoListBO();
        request.setStart(2);
        request.setLimit(1);
        PageResult<AcctDetailInfoResponseBO> accounts = commonZoomService.queryAcctInfoListByDataAuthAndPage(request);
        assertEquals(2L, accounts.getTotal());
        assertEquals("A002", accounts.getRows().get(0).getAcctKey());

        request.setStart(1);
        request.setCurrencyCode("USD");
        PageResult<ResponseQueryAcctInfoByAcctKeyBO> balances = commonZoomService.queryAcctBalanceList(request);
        // compareTo is used so that 1000000 matches a balance held with any scale, such as
        // 1000000.00, which BigDecimal.equals would reject.
        assertEquals(0, new BigDecimal("1000000").compareTo(balances.getRows().get(0).getBalance()));
    }
}
