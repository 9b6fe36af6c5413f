/*
 * Spring Boot test of paging and looking up instruction logs. It inserts log rows through the DAO,
 * three for one instruction and one for another. It then pages the first instruction's logs and
 * asks for a single log by status and operate type.
 */
package com.iss.cms.bnkp.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.log.bo.InstructionLogBO;
import com.iss.cms.bnkp.log.dao.InstructionLogDao;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.cms.bnkp.log.service.InstructionLogService;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class InstructionLogServiceTest {

    @Autowired
    private InstructionLogService instructionLogService;

    @Autowired
    private InstructionLogDao instructionLogDao;

    /**
     * Inserts one log with operate type fixed at 3; newest-first order is expected to follow the
     * create time string given here.
     */
    private void log(String id, String instrId, int status, String time) {
        InstructionLog log = new InstructionLog();
        log.setId(id);
        log.setInstrId(instrId);
        log.setTransactionStatus(status);
        log.setOperateType(3);
        log.setCreateTime(time);
        instructionLogDao.insertInstructionLog(log);
    }

    @Test
    void pagesTheLogsOfOneInstructionNewestFirst() {
        log("L1", "I-100", 1, "2026-12-01 10:00:00");
        log("L2", "I-100", 2, "2026-12-01 10:05:00");
        log("L3", "I-100", 4, "2026-12-01 10:10:00");
        log("L4", "I-200", 2, "2026-12-01 10:15:00");

        InstructionLogBO query = new InstructionLogBO();
        query.setInstrId("I-100");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setStart(0);
        pageInfo.setLimit(2);
        // Start 0 and limit 2 over I-100's three logs give total 3 and two rows. The first row has
        // status 4, from L3 with the latest time; L4 belongs to I-200 and is not counted.
        PageResult<InstructionLogBO> page = instructionLogService.queryInstructionLogByPage(query, pageInfo);

        assertEquals(3L, page.getTotal());
        assertEquals(2, page.getRows().size());
        assertEquals(Integer.valueOf(4), page.getRows().get(0).getTransactionStatus());

        // Status 2 with operate type 3 on I-100 matches only L2, so the single result carries L2's
        // create time.
        query.setTransactionStatus(2);
        query.setOperateType(3);
        assertEquals("2026-12-01 10:05:00", instructionLogService.queryInstructionLogList(query).getCreateTime());
    }
}
