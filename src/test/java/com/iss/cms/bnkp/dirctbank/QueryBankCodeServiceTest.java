/*
 * Queries bank codes through QueryBankCodeService after routing is configured, once with a change
 * timestamp and once with an empty query object. It checks which codes the simulated bank answers,
 * their order, and the name and modification time of the first one.
 */
package com.iss.cms.bnkp.dirctbank;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.directbank.bankcode.QueryBankCodeService;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeResultBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.PageResult;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** The bank-code (CNAPS) lookup through the bank api, transaction BKCD01. */
@SpringBootTest
@ActiveProfiles("test")
class QueryBankCodeServiceTest {

    @Autowired
    private QueryBankCodeService queryBankCodeService;

    @Autowired
    private RouteConfigService routeConfigService;

    @Test
    void theBankAnswersTheCodesChangedSinceTheTimestampOrAllWithoutOne() {
        // The route has to exist before the query, because the lookup goes out through the bank
        // api.
        BalanceTestData.route(routeConfigService);
        BankCodeInfoBO bo = new BankCodeInfoBO();
        bo.setStrTimeStamp("2026-03-01 00:00:00.000");

        PageResult<BankCodeResultBO> page = queryBankCodeService.queryBankCode(bo);

        // Joining the codes into one string checks both which codes come back and the order they
        // come in.
        assertEquals("104100000004,105100000031,308584000013",
                page.getPageContent().stream().map(BankCodeResultBO::getBankCode).collect(Collectors.joining(",")));
        BankCodeResultBO boc = page.getPageContent().get(0); // no bank code: the payment-system code stands in
        assertEquals("中国银行北京分行营业部", boc.getBankName());
        assertEquals("2026-03-10 09:30:00.000", boc.getLastModTime());
        // An empty BankCodeInfoBO carries no timestamp, so the bank answers every code it has:
        // five, against three for the timestamped query above.
        assertEquals(5, queryBankCodeService.queryBankCode(new BankCodeInfoBO()).getPageContent().size());
    }
}
