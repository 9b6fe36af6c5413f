/*
 * Checks that AcctCategoryInterfaceConfigService keeps one config per bank code and account
 * category. Inserts for categories 01 and 02 succeed, and a third insert for 01 is refused with a
 * repeat-check code. An update of the first row leaves the page count at 2 with the new balance,
 * but its old id no longer finds a row.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.service.AcctCategoryInterfaceConfigService;
import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.service.bo.AcctCategoryInterfaceConfigBO;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class AcctCategoryInterfaceConfigServiceTest {

    @Autowired
    private AcctCategoryInterfaceConfigService acctCategoryInterfaceConfigService;

    /**
     * All rows share bank code B-ACI; passing null category and balance turns the object into a
     * filter on the bank code alone.
     */
    private static AcctCategoryInterfaceConfigBO config(String category, String currBalance) {
        AcctCategoryInterfaceConfigBO bo = new AcctCategoryInterfaceConfigBO();
        bo.setBankCode("B-ACI");
        bo.setAccountCategoryCode(category);
        bo.setCurrBalance(currBalance);
        return bo;
    }

    @Test
    void oneConfigPerBankAndCategoryAndUpdateReplacesTheRow() {
        AcctCategoryInterfaceConfigBO first = config("01", "1");
        // The insert writes the generated id back into first, which is later read as oldId.
        acctCategoryInterfaceConfigService.insertAcctCategoryInterfaceConfig(first);
        acctCategoryInterfaceConfigService.insertAcctCategoryInterfaceConfig(config("02", "4"));
        ISSServiceException ex = assertThrows(ISSServiceException.class,
                () -> acctCategoryInterfaceConfigService.insertAcctCategoryInterfaceConfig(config("01", "9")));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_ACCT_CATEGORY_INTERFACE_CHECKNAMEREPEAT.getCode(), ex.getExceptionCode());

        String oldId = first.getId();
        first.setCurrBalance("5");
        // After this update the row under the old id is gone while the page still counts 2, so the
        // row is replaced under a new id rather than changed in place.
        acctCategoryInterfaceConfigService.updateAcctCategoryInterfaceConfig(first);

        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(20);
        PageResult<AcctCategoryInterfaceConfigBO> page =
                acctCategoryInterfaceConfigService.queryAcctCategoryInterfaceConfigByPage(config(null, null), pageInfo);
        assertEquals(2L, page.getTotal());
        // Row 0 of the page is the updated category 01 row, so the page puts it before category
        // 02.
        assertEquals("5", page.getRows().get(0).getCurrBalance());
        // A missing id answers an object with a null id rather than null itself, hence getId() is
        // checked.
        assertNull(acctCategoryInterfaceConfigService.queryAcctCategoryInterfaceConfigById(oldId).getId());
    }
}
