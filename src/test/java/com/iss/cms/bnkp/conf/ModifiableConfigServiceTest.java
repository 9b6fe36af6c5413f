/*
 * Checks that saving a comma separated set of modifiable items marks those items selected and the
 * previously selected ones deselected. A first save seeds items 1, 2 and 3. A second save of 2 and
 * 4 is then read back through the whole-set query and through a paged query of deselected rows.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.conf.modifiableconfig.service.ModifiableConfigService;
import com.iss.cms.bnkp.conf.modifiableconfig.service.bo.ModifiableConfigBO;
import com.iss.finance.pagehelper.PageInfo;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class ModifiableConfigServiceTest {

    @Autowired
    private ModifiableConfigService modifiableConfigService;

    private static ModifiableConfigBO configSet(String items) {
        ModifiableConfigBO bo = new ModifiableConfigBO();
        bo.setConfigSet(items);
        return bo;
    }

    @Test
    void selectsTheGivenItemsAndDeselectsTheRest() {
        // Seeds a known selection so the second save has rows to keep and rows to drop.
        modifiableConfigService.updateModifiableConfig(configSet("1,2,3"));

        // 2 stays selected, 4 is added, 1 and 3 are deselected (each stored row matched by its item)
        assertEquals(1, modifiableConfigService.updateModifiableConfig(configSet("2,4")));
        assertEquals("2,4", modifiableConfigService.queryModifiableConfigByAll().getConfigSet());

        // isSelect 2 is the deselected state this query filters on.
        ModifiableConfigBO deselected = new ModifiableConfigBO();
        deselected.setIsSelect(2);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(20);
        List<Integer> items = modifiableConfigService.queryModifiableConfigByPage(deselected, pageInfo).getRows().stream()
                .map(ModifiableConfigBO::getModifiableItems).collect(Collectors.toList());
        // containsAll instead of equality lets the page hold other deselected items without
        // failing; the message prints the item list when it does fail.
        assertTrue(items.containsAll(Arrays.asList(1, 3)), items.toString());
    }
}
