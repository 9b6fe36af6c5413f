/*
 * Checks the service that grants sensitive data permission to users. A list of users is added for
 * an operator and users already present are skipped. Rows are removed by a comma separated id
 * list, and a paged search by user code fragment lists what is left. The operator is passed
 * straight to the insert, and its code is recorded as the creator of each row.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.sensitivejurisdiction.service.SensitiveJurisdictionService;
import com.iss.cms.bnkp.conf.sensitivejurisdiction.service.bo.SensitiveJurisdictionBO;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class SensitiveJurisdictionServiceTest {

    @Autowired
    private SensitiveJurisdictionService sensitiveJurisdictionService;

    /**
     * Builds a user whose code and name derive from the id, so the fragment code-SJ matches every
     * user built here.
     */
    private static SensitiveJurisdictionBO user(String userId) {
        SensitiveJurisdictionBO bo = new SensitiveJurisdictionBO();
        bo.setUserId(userId);
        bo.setUserCode("code-" + userId);
        bo.setUserName("name-" + userId);
        return bo;
    }

    @Test
    void insertsOnlyNewUsersAndDeletesByIds() {
        LoginUserInfo admin = new LoginUserInfo();
        admin.setUserCode("u001");
        admin.setUserName("Admin");
        assertEquals(2, sensitiveJurisdictionService.insertSensitiveJurisdictionList(
                Arrays.asList(user("SJ1"), user("SJ2")), admin));
        SensitiveJurisdictionBO third = user("SJ3");
        // SJ1 is already stored, so only SJ3 is added and the count is 1.
        assertEquals(1, sensitiveJurisdictionService.insertSensitiveJurisdictionList(
                Arrays.asList(user("SJ1"), third), admin));

        SensitiveJurisdictionBO delete = new SensitiveJurisdictionBO();
        // Insert wrote the new id onto third; ids takes a comma separated list, here holding a
        // single id.
        delete.setIds(third.getId());
        assertEquals(1, sensitiveJurisdictionService.deleteSensitiveJurisdictionList(delete));
        ISSServiceException ex = assertThrows(ISSServiceException.class,
                () -> sensitiveJurisdictionService.deleteSensitiveJurisdictionList(delete));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_SENSITIVEJURISDICTION_BATCH_DELETE_DELETEERROR.getCode(),
                ex.getExceptionCode());

        SensitiveJurisdictionBO query = new SensitiveJurisdictionBO();
        query.setUserCode("code-SJ");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(20);
        PageResult<SensitiveJurisdictionBO> page = sensitiveJurisdictionService.querySensitiveJurisdictionByPage(query, pageInfo);
        // SJ3 is gone, leaving SJ1 and SJ2 under the code-SJ fragment.
        assertEquals(2L, page.getTotal());
        // The creator code comes from the admin object passed to insert.
        assertEquals("u001", page.getRows().get(0).getCreateByCode());
    }
}
