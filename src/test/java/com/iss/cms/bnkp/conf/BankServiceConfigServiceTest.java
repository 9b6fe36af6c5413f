/*
 * Maintains two bank service configs under one bank code through BankServiceConfigService. It
 * covers both inserts, a list filtered by bank code and data status, and an alias repeat check. It
 * also covers an update read back by id, a paged count, a refused update of an id with no row, and
 * deletes. The test removes both of its rows at the end, so none stay behind.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.conf.bankserviceconfig.service.BankServiceConfigService;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.bo.BankServiceConfigBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class BankServiceConfigServiceTest {

    @Autowired
    private BankServiceConfigService bankServiceConfigService;

    /**
     * Alias and direct code vary per config, and the direct name is built from the alias; the
     * other fields are the same for every config.
     */
    private static BankServiceConfigBO config(String alias, String directCode) {
        BankServiceConfigBO bo = new BankServiceConfigBO();
        bo.setAlisasName(alias);
        bo.setDirectCode(directCode);
        bo.setDirectName(alias + " front server");
        bo.setBankCode("BSC-BANK");
        bo.setBankName("Test Bank");
        bo.setSpIcipVersion("0001");
        bo.setSpIcipUrl("http://localhost:7001/icip");
        bo.setSpIcipReimburseSize(50);
        return bo;
    }

    private List<String> aliases(BankServiceConfigBO filter) {
        return bankServiceConfigService.queryBankServiceConfigList(filter).stream()
                .map(BankServiceConfigBO::getAlisasName).collect(Collectors.toList());
    }

    @Test
    void maintainsTwoAliasesAndRejectsAnUpdateOfAnUnknownRow() {
        BankServiceConfigBO first = config("BSC-FS1", "BSC1");
        assertEquals(1, bankServiceConfigService.insertBankServiceConfig(first));
        BankServiceConfigBO second = config("BSC-FS2", "BSC2");
        assertEquals(1, bankServiceConfigService.insertBankServiceConfig(second));
        BankServiceConfigBO filter = new BankServiceConfigBO();
        filter.setBankCode("BSC-BANK");
        // The inserted configs never set a data status, so they are listed here only because new
        // rows get status 1.
        filter.setDataStatus(1);
        // The list must return BSC-FS1 before BSC-FS2.
        assertEquals(List.of("BSC-FS1", "BSC-FS2"), aliases(filter));
        // The check answers true for an existing alias and false for an unused one, even with no
        // direct code given.
        assertTrue(bankServiceConfigService.validateAlisasNameRepeat(config("BSC-FS1", null)));
        assertFalse(bankServiceConfigService.validateAlisasNameRepeat(config("BSC-FS3", null)));

        first.setSpIcipUrl("http://localhost:7002/icip");
        // The update returns 1, and the new URL is read back through queryBankServiceConfigById.
        assertEquals(1, bankServiceConfigService.updateBankServiceConfig(first));
        assertEquals("http://localhost:7002/icip", bankServiceConfigService.queryBankServiceConfigById(first.getId()).getSpIcipUrl());
        PageInfo pageInfo = new PageInfo();
        // Limit 1 still reports a total of 2, because the total counts all matches and not just
        // the rows of the page.
        pageInfo.setLimit(1);
        assertEquals(2L, bankServiceConfigService.queryBankServiceConfigByPage(filter, pageInfo).getTotal());

        BankServiceConfigBO unknown = config("BSC-FS9", "BSC9");
        unknown.setId("NO-SUCH-ID");
        // Updating an id with no row fails with the generic GlobalExceptionEnums.ERROR code.
        ISSServiceException ex = assertThrows(ISSServiceException.class, () -> bankServiceConfigService.updateBankServiceConfig(unknown));
        assertEquals(GlobalExceptionEnums.ERROR.getCode(), ex.getExceptionCode());

        // Deleting by the BO with its id returns 1 and drops BSC-FS1 from the filtered list.
        assertEquals(1, bankServiceConfigService.deleteBankServiceConfigById(first));
        assertEquals(List.of("BSC-FS2"), aliases(filter));
        // This delete's result is not checked; it only removes the row this test made.
        bankServiceConfigService.deleteBankServiceConfigById(second);
    }
}
