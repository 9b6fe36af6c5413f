/*
 * Checks the bank parameter settings service. A list of key and value pairs is saved under a
 * logged in user, a second save changes one existing key, and a paged search by key fragment
 * returns both keys one per page. A second test saves with no user in the login context and
 * expects the general error code. Both tests touch the static login context, so it is cleared
 * after each test.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.conf.parameter.service.ParameterSetService;
import com.iss.cms.bnkp.conf.parameter.service.bo.ParameterSetBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import java.util.Arrays;
import java.util.Collections;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class ParameterSetServiceTest {

    /**
     * Selects the ParameterSetService bean registered under the name bnkpParameterSetService.
     */
    @Autowired
    @Qualifier("bnkpParameterSetService")
    private ParameterSetService parameterSetService;

    /**
     * Resets the login context so a user left over from one test cannot let the save in the
     * no-user test succeed.
     */
    @AfterEach
    void clearUser() {
        LoginUserContext.setLoginUserInfo(null);
    }

    private static ParameterSetBO item(String key, String value) {
        ParameterSetBO bo = new ParameterSetBO();
        bo.setParameterKey(key);
        bo.setParameterValue(value);
        return bo;
    }

    @Test
    void storesNewKeysUpdatesExistingOnesAndPages() {
        LoginUserInfo user = new LoginUserInfo();
        user.setUserCode("u001");
        user.setUserName("Admin");
        LoginUserContext.setLoginUserInfo(user);

        parameterSetService.updateParameterSet(Arrays.asList(item("test.remind.send", "30"), item("test.remind.fail", "1")));
        // Saving an existing key again changes its value to 45 rather than adding a row, as the
        // total of 2 below shows.
        parameterSetService.updateParameterSet(Collections.singletonList(item("test.remind.send", "45")));

        assertEquals("45", parameterSetService.queryParameterSetByKey("test.remind.send").getParameterValue());
        PageInfo pageInfo = new PageInfo();
        pageInfo.setStart(0);
        pageInfo.setLimit(1);
        // A limit of 1 from start 0 returns one row, while the total still counts both keys
        // matching the test.remind fragment; the test expects the fail key in that first row.
        PageResult<ParameterSetBO> page = parameterSetService.queryParameterSetByPage(item("test.remind", null), pageInfo);
        assertEquals(2L, page.getTotal());
        assertEquals(1, page.getRows().size());
        assertEquals("test.remind.fail", page.getRows().get(0).getParameterKey());
    }

    @Test
    void updateWithoutLoginUserFailsWithTheGeneralError() {
        ISSServiceException ex = assertThrows(ISSServiceException.class, () ->
                parameterSetService.updateParameterSet(Collections.singletonList(item("test.nouser", "1"))));
        // With no login user the save is refused with GlobalExceptionEnums.ERROR rather than a
        // code from the bank module enum.
        assertEquals(GlobalExceptionEnums.ERROR.getCode(), ex.getExceptionCode());
    }
}
