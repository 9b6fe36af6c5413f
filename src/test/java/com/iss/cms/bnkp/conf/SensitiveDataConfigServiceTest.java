/*
 * Checks that the sensitive data service saves a comma separated list of checked item names and
 * reads them back as the same list, with each save returning a row count.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.conf.sensitivedataconfig.service.SensitiveDataService;
import com.iss.cms.bnkp.conf.sensitivedataconfig.service.bo.SensitiveDataBO;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class SensitiveDataConfigServiceTest {

    @Autowired
    private SensitiveDataService sensitiveDataService;

    /**
     * Wraps the comma separated item list that the service reads from sensitiveItem.
     */
    private static SensitiveDataBO items(String csv) {
        SensitiveDataBO bo = new SensitiveDataBO();
        bo.setSensitiveItem(csv);
        return bo;
    }

    @Test
    void savesTheCheckedItemsAndReadsThemBack() {
        // Two items are checked, yet the count is 3, so the count is not the number of checked
        // items.
        assertEquals(3, sensitiveDataService.updateSensitiveData(items("amount,receiveAccountName")));
        assertEquals("amount,receiveAccountName", sensitiveDataService.querySensitiveData().getSensitiveItem());
        // the second save updates the three stored rows; an unknown item is ignored
        assertEquals(3, sensitiveDataService.updateSensitiveData(items("receiveAccountNo,foo")));
        assertEquals("receiveAccountNo", sensitiveDataService.querySensitiveData().getSensitiveItem());
    }
}
