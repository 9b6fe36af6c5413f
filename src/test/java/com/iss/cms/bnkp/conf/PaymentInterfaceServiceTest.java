/*
 * Checks the payment interface rule service. Two rules for the same business type, payment type
 * and institution are stored, a third that overlaps the first is refused, and updates are accepted
 * only at the stored data version. The first rule is then changed, read back by id and deleted. A
 * paged search with no nature, inter-bank value or limit set then finds only the second rule.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.paymentinterface.service.PaymentInterfaceService;
import com.iss.cms.bnkp.conf.paymentinterface.service.bo.PaymentInterfaceBO;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class PaymentInterfaceServiceTest {

    @Autowired
    private PaymentInterfaceService paymentInterfaceService;

    /**
     * Fixes business type, payment type, institution and send interface, so rules differ only in
     * nature, inter-bank value and large limit.
     */
    private static PaymentInterfaceBO rule(Integer oppNature, Integer interBank, String largeLimit) {
        PaymentInterfaceBO bo = new PaymentInterfaceBO();
        bo.setBusinessTypeId("PI-T");
        bo.setPaymentType(1);
        bo.setFinancialInstitutionCode("B-PI");
        bo.setOppNature(oppNature);
        bo.setInterBank(interBank);
        bo.setLargeLimit(largeLimit);
        bo.setSendInterface(1);
        return bo;
    }

    @Test
    void storesRulesRejectsOverlapsAndUpdatesOnlyTheCurrentVersion() {
        PaymentInterfaceBO first = rule(2, 3, "");
        paymentInterfaceService.insertPaymentInterface(first);
        paymentInterfaceService.insertPaymentInterface(rule(3, 2, "50000"));

        // oppNature 1 stands for every nature, so it overlaps the stored 2; a blank limit equals none
        ISSServiceException dup = assertThrows(ISSServiceException.class,
                () -> paymentInterfaceService.insertPaymentInterface(rule(1, 3, null)));
        // The overlap with the first rule, which shares inter-bank value 3, is reported under
        // CHECK_ALLERROR.
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_PAYMENTINTERFACE_CHECK_ALLERROR.getCode(), dup.getExceptionCode());

        // Same nature, inter-bank value and blank limit as the first rule, yet the successful
        // update below shows a rule is not counted as overlapping itself; only the send interface
        // changes, from 1 to 5.
        PaymentInterfaceBO stale = rule(2, 3, null);
        stale.setId(first.getId());
        stale.setSendInterface(5);
        // Version 0 is behind version 1 of the freshly inserted rule, so this update is refused.
        stale.setDataVersion(0);
        ISSServiceException ex = assertThrows(ISSServiceException.class,
                () -> paymentInterfaceService.updatePaymentInterface(stale));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_PAYMENTINTERFACE_UPDATE_UPDATEERROR.getCode(), ex.getExceptionCode());
        stale.setDataVersion(1);
        // Retried at version 1, the same object goes through.
        paymentInterfaceService.updatePaymentInterface(stale);

        assertEquals(5, paymentInterfaceService.queryPaymentInterfaceById(first.getId()).getSendInterface());
        paymentInterfaceService.deletePaymentInterfaceById(first);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(20);
        // With nature, inter-bank value and limit left null, the page holds only the second rule,
        // because the first was deleted.
        PageResult<PaymentInterfaceBO> page = paymentInterfaceService.queryPaymentInterfaceByPage(rule(null, null, null), pageInfo);
        assertEquals(1L, page.getTotal());
        assertEquals("50000", page.getRows().get(0).getLargeLimit());
    }
}
