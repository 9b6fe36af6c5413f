/*
 * Checks the statement period service, where each period belongs to a year, splits it into spans
 * of the given number of months and lists the bank types it applies to. Saving a period also
 * generates its detail rows, read back through the detail service, and a bank type already used by
 * another period of the same year is refused. Saving with an id updates that period. Paged queries
 * filter by year and, optionally, by bank type, and return each period with its bank list and
 * joined bank names.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.statementperiod.service.StatementPeriodDetailService;
import com.iss.cms.bnkp.conf.statementperiod.service.StatementPeriodService;
import com.iss.cms.bnkp.conf.statementperiod.service.bo.StatementPeriodBO;
import com.iss.cms.bnkp.conf.statementperiod.service.bo.StatementPeriodBankBO;
import com.iss.cms.bnkp.conf.statementperiod.service.bo.StatementPeriodDetailBO;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class StatementPeriodServiceTest {

    @Autowired
    private StatementPeriodService statementPeriodService;

    @Autowired
    private StatementPeriodDetailService statementPeriodDetailService;

    /**
     * Builds a period with months put in the period field; each bank type gets a name made of the
     * type plus " name", which is what the joined name list shows.
     */
    private static StatementPeriodBO period(Integer years, Integer months, String... bankTypes) {
        StatementPeriodBO bo = new StatementPeriodBO();
        bo.setYears(years);
        bo.setPeriod(months);
        List<StatementPeriodBankBO> banks = new ArrayList<>();
        for (String bankType : bankTypes) {
            StatementPeriodBankBO bank = new StatementPeriodBankBO();
            bank.setBankType(bankType);
            bank.setBankTypeName(bankType + " name");
            banks.add(bank);
        }
        bo.setBankNameList(banks);
        return bo;
    }

    /**
     * Pages the periods of a year, filtering by bank type as well when bankType is given.
     */
    private PageResult<StatementPeriodBO> page(Integer years, String bankType) {
        StatementPeriodBO query = new StatementPeriodBO();
        query.setYears(years);
        query.setBankType(bankType);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(20);
        return statementPeriodService.queryStatementPeriodByPage(query, pageInfo);
    }

    @Test
    void savesPeriodsWithDetailsAndBanksAndRejectsARepeatedBankType() {
        statementPeriodService.doSaveStatementPeriod(period(2031, 3, "CEB", "CMBC"));
        statementPeriodService.doSaveStatementPeriod(period(2031, 6, "ICBC"));
        ISSServiceException ex = assertThrows(ISSServiceException.class,
                () -> statementPeriodService.doSaveStatementPeriod(period(2031, 4, "ABC", "CEB")));
        assertEquals(BnkpExceptionCodeEnum.BNKP_STATEMENT_PERIOD_REPEATERROR.getCode(), ex.getExceptionCode());

        // The test expects the quarterly period, saved first, at the head of the list for the
        // year.
        StatementPeriodBO quarterly = statementPeriodService.queryStatementPeriodByYear(2031).get(0);
        List<StatementPeriodDetailBO> details = statementPeriodDetailService.queryStatementPeriodDetailByPeriodId(quarterly.getId());
        // A 3 month period splits the 12 months into 4 details, and the last one runs from October
        // 1 to December 31.
        assertEquals(4, details.size());
        assertEquals("2031-10-01", details.get(3).getPeriodStartDate());
        assertEquals("2031-12-31", details.get(3).getPeriodEndDate());

        // an update keeps its own bank types and regenerates the details
        StatementPeriodBO update = period(2031, 4, "CEB", "ABC");
        update.setId(quarterly.getId());
        statementPeriodService.doSaveStatementPeriod(update);
        // Twelve months in spans of 4 give 3 details, which replace the earlier 4.
        assertEquals(3, statementPeriodDetailService.queryStatementPeriodDetailByPeriodId(quarterly.getId()).size());
        // Bank names are joined with a comma in the order they were given.
        assertEquals("CEB name,ABC name", page(2031, null).getRows().get(0).getBankTypeNameList());
    }

    @Test
    void bankTypeFilterKeepsOnlyThePeriodsHoldingThatBankAndCountsThem() {
        // Year 2032 keeps these counts apart from the periods saved in the 2031 test.
        statementPeriodService.doSaveStatementPeriod(period(2032, 3, "CEB", "CMBC"));
        statementPeriodService.doSaveStatementPeriod(period(2032, 6, "ICBC"));
        // A period with no bank types still counts in the unfiltered total of 3.
        statementPeriodService.doSaveStatementPeriod(period(2032, 12));

        PageResult<StatementPeriodBO> ceb = page(2032, "CEB");
        assertEquals(1L, ceb.getTotal());
        assertEquals(1, ceb.getRows().size());
        // The CEB filter trims the returned bank list to CEB alone, although this period also
        // holds CMBC.
        assertEquals(1, ceb.getRows().get(0).getBankNameList().size());
        assertEquals("CEB", ceb.getRows().get(0).getBankNameList().get(0).getBankType());
        assertEquals(0L, page(2032, "ABC").getTotal());
        assertEquals(3L, page(2032, null).getTotal());
    }
}
