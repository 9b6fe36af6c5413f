/*
 * Walks one bank code set row through BankCodeSetService: insert, repeat checks on code and on
 * name, update, lookup by id and page, delete, and a second delete that fails. listed checks the
 * bank list, which carries the row only while it exists.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.bankcodeset.service.BankCodeSetService;
import com.iss.cms.bnkp.conf.bankcodeset.service.bo.BankCodeSetBO;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class BankCodeSetServiceTest {

    @Autowired
    private BankCodeSetService bankCodeSetService;

    private static BankCodeSetBO bank(String bankCode, String bankName, String directCode) {
        BankCodeSetBO bo = new BankCodeSetBO();
        bo.setBankCode(bankCode);
        bo.setBankName(bankName);
        bo.setDirectCode(directCode);
        return bo;
    }

    private boolean listed(String bankCode) {
        // Scans the whole bank list for an exact code; calling equals on the argument keeps rows
        // with a null code from throwing.
        return bankCodeSetService.queryBankList().stream().anyMatch(b -> bankCode.equals(b.getBankCode()));
    }

    @Test
    void maintainsABankAndRejectsARepeatedCodeOrName() {
        BankCodeSetBO bo = bank("BCS-1", "Test Bank One", "BCS1");
        // The insert returns 1 and sets the generated id on bo, which the update and delete reuse.
        assertEquals(1, bankCodeSetService.insertBankCodeSet(bo));
        assertTrue(listed("BCS-1"));

        ISSServiceException code = assertThrows(ISSServiceException.class,
                () -> bankCodeSetService.insertBankCodeSet(bank("BCS-1", "Other Name", "BCS9")));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKCODEREPEAT.getCode(), code.getExceptionCode());
        ISSServiceException name = assertThrows(ISSServiceException.class,
                () -> bankCodeSetService.insertBankCodeSet(bank("BCS-9", "Test Bank One", "BCS9")));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_CHECKNAMEREPEAT.getCode(), name.getExceptionCode());

        // The update resends code, name and direct code along with the id, plus
        // openSalaryStatement 1.
        BankCodeSetBO update = bank("BCS-1", "Test Bank One Renamed", "BCS1");
        update.setId(bo.getId());
        update.setOpenSalaryStatement(1);
        assertEquals(1, bankCodeSetService.updateBankCodeSet(update));
        assertEquals("Test Bank One Renamed", bankCodeSetService.queryBankCodeSetById(bo.getId()).getBankName());
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(10);
        // The page filter keeps only code BCS-1, giving exactly one row.
        assertEquals(1L, bankCodeSetService.queryBankCodeSetByPage(bank("BCS-1", null, null), pageInfo).getTotal());

        BankCodeSetBO delete = new BankCodeSetBO();
        delete.setId(bo.getId());
        assertEquals(1, bankCodeSetService.deleteBankCodeSetById(delete));
        assertFalse(listed("BCS-1"));
        // Deleting an id that is already gone throws rather than returning 0.
        ISSServiceException again = assertThrows(ISSServiceException.class, () -> bankCodeSetService.deleteBankCodeSetById(delete));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_DELETEERROR.getCode(), again.getExceptionCode());
    }
}
