/*
 * One test stores a SWIFT query-report row and lists it back by account. The insert is expected to
 * return a count of 1, and the listed row must keep its query type and show data status 1.
 */
package com.iss.cms.bnkp.swift;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.swift.bo.SwiftQueryReportBO;
import com.iss.cms.bnkp.swift.service.SwiftQueryReportService;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class SwiftQueryReportServiceTest {

    @Autowired
    private SwiftQueryReportService swiftQueryReportService;

    @Test
    void storesQueryReportRowsAndListsThemByAccount() {
        SwiftQueryReportBO row = new SwiftQueryReportBO();
        row.setAccountNo("SWIFT-6222000000000001");
        row.setQueryType("AMH942");
        row.setBeginDate("2026-12-01");
        row.setEndDate("2026-12-16");
        assertEquals(1, swiftQueryReportService.insertSwiftQueryReport(row));

        SwiftQueryReportBO query = new SwiftQueryReportBO();
        query.setAccountNo("SWIFT-6222000000000001");
        List<SwiftQueryReportBO> rows = swiftQueryReportService.querySwiftQueryReportList(query);
        assertEquals(1, rows.size());
        assertEquals("AMH942", rows.get(0).getQueryType());
        // The test never sets dataStatus, so the 1 must come from the insert or the stored row.
        assertEquals(1, rows.get(0).getDataStatus());
    }
}
