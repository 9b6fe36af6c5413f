/*
 * Checks the statement-setting service in a Spring Boot context under the test profile. Two
 * settings are inserted, one of them is updated, and both are read back through the list query and
 * the paged query. An update must carry the stored row's data version: the test expects a wrong
 * version to be refused with the update-error code and the right one to go through. Afterwards the
 * list query for the first bank type should hold one row, with the new port and tenant T001.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class StatementSettingServiceTest {

    @Autowired
    private StatementSettingService statementSettingService;

    /**
     * Builds a setting with a fixed host and port "2222" and an access path made from the bank
     * type, so "SS-CEB" gives "/SS-CEB"; a null service type stays null.
     */
    private static StatementSettingBO setting(String bankType, String serviceType) {
        StatementSettingBO bo = new StatementSettingBO();
        bo.setBankType(bankType);
        bo.setServiceType(serviceType);
        bo.setServiceIp("localhost");
        bo.setServicePort("2222");
        bo.setAccessPath("/" + bankType);
        return bo;
    }

    @Test
    void keepsSettingsPerTenantAndRefusesAStaleUpdate() {
        StatementSettingBO sftp = setting("SS-CEB", "SFTP");
        statementSettingService.insertStatementSetting(sftp);
        statementSettingService.insertStatementSetting(setting("SS-CMBC", "FTP"));

        sftp.setServicePort("22");
        // Version 2 does not match the freshly inserted row, which the passing update below shows
        // to be at version 1.
        sftp.setDataVersion(2);
        ISSServiceException ex = assertThrows(ISSServiceException.class,
                () -> statementSettingService.updateStatementSetting(sftp));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_UPDATEERROR.getCode(), ex.getExceptionCode());
        sftp.setDataVersion(1);
        statementSettingService.updateStatementSetting(sftp);

        List<StatementSettingBO> list = statementSettingService.queryStatementSetting(setting("SS-CEB", null));
        assertEquals(1, list.size());
        assertEquals("22", list.get(0).getServicePort());
        assertEquals("T001", list.get(0).getTenantId());
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(20);
        assertEquals(1L, statementSettingService.queryStatementSettingByPage(setting("SS-CMBC", "FTP"), pageInfo).getTotal());
    }
}
