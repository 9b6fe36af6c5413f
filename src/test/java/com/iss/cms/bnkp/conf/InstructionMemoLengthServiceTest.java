/*
 * Checks the instruction memo length service's insert, versioned update, delete and paged lookup
 * in a Spring Boot context on the test profile. Two bank limits are stored, and the first is
 * updated once at its current version. Resending the same update at the now outdated version is
 * expected to fail and leave the stored value unchanged. After the first row is deleted, a page by
 * bank finds only the second limit and none for the deleted bank.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.instructionmemolength.service.InstructionMemoLengthService;
import com.iss.cms.bnkp.conf.instructionmemolength.service.bo.InstructionMemoLengthBO;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class InstructionMemoLengthServiceTest {

    @Autowired
    private InstructionMemoLengthService instructionMemoLengthService;

    /**
     * Builds a limit holding just the bank and memo length; queries pass a null length and search
     * by bank.
     */
    private static InstructionMemoLengthBO limit(String directBank, Integer memoLength) {
        InstructionMemoLengthBO bo = new InstructionMemoLengthBO();
        bo.setDirectBank(directBank);
        bo.setMemoLength(memoLength);
        return bo;
    }

    @Test
    void storesLimitsAndUpdatesOnlyTheCurrentVersion() {
        InstructionMemoLengthBO first = limit("ML-BANK-1", 20);
        instructionMemoLengthService.insertInstructionMemoLength(first);
        instructionMemoLengthService.insertInstructionMemoLength(limit("ML-BANK-2", 30));

        InstructionMemoLengthBO update = limit("ML-BANK-1", 25);
        update.setId(first.getId());
        update.setDataVersion(1);
        // The successful update moves the stored version past 1, so the same object, reused with
        // its version still at 1, is stale on the next call.
        instructionMemoLengthService.updateInstructionMemoLength(update);
        update.setMemoLength(40);
        ISSServiceException stale = assertThrows(ISSServiceException.class,
                () -> instructionMemoLengthService.updateInstructionMemoLength(update));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_MODIFIABLECONFIG_UPDATE_UPDATEERROR.getCode(), stale.getExceptionCode());
        // The rejected attempt left the value at 25 from the successful update, not 40.
        assertEquals(25, instructionMemoLengthService.queryInstructionMemoLengthById(first.getId()).getMemoLength());

        instructionMemoLengthService.deleteInstructionMemoLengthById(first);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(20);
        PageResult<InstructionMemoLengthBO> page = instructionMemoLengthService.queryInstructionMemoLengthByPage(limit("ML-BANK-2", null), pageInfo);
        assertEquals(1L, page.getTotal());
        assertEquals(30, page.getRows().get(0).getMemoLength());
        assertEquals(0L, instructionMemoLengthService.queryInstructionMemoLengthByPage(limit("ML-BANK-1", null), pageInfo).getTotal());
    }
}
