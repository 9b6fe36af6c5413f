/*
 * Exercises the connect return code service end to end in a Spring Boot context on the test
 * profile. Two codes are inserted, and a third insert that repeats an existing channel and code is
 * expected to fail. The first row is then updated and read back, and after it is deleted a paged
 * search finds only the other code. Insert is relied on to write the generated id back onto the
 * passed object, and the later update and delete use that id.
 */
package com.iss.cms.bnkp.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.connectreturncode.service.ConnectReturnCodeService;
import com.iss.cms.bnkp.conf.connectreturncode.service.bo.ConnectReturnCodeBO;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest
@ActiveProfiles("test")
class ConnectReturnCodeServiceTest {

    @Autowired
    private ConnectReturnCodeService connectReturnCodeService;

    /**
     * Builds a code under the fixed channel CRC-T with operate action 3, so every code in this
     * test shares one channel and differs only in return code and message.
     */
    private static ConnectReturnCodeBO code(String returnCode, String msg) {
        ConnectReturnCodeBO bo = new ConnectReturnCodeBO();
        bo.setConnectChannel("CRC-T");
        bo.setConnectReturnCode(returnCode);
        bo.setConnectReturnMsg(msg);
        bo.setSystemOperateAction(3);
        return bo;
    }

    @Test
    void storesCodesRejectsDuplicatesAndDeletes() {
        ConnectReturnCodeBO first = code("CRC-E1", "Account &amp; name mismatch");
        connectReturnCodeService.insertConnectReturnCode(first);
        connectReturnCodeService.insertConnectReturnCode(code("CRC-E2", "Short balance"));

        // Same channel and return code as the second insert, so the service is expected to refuse
        // it with the ADDERROR2 code instead of storing a second row.
        ISSServiceException dup = assertThrows(ISSServiceException.class,
                () -> connectReturnCodeService.insertConnectReturnCode(code("CRC-E2", "Short balance")));
        assertEquals(BnkpExceptionCodeEnum.BNKP_CONF_CONNECTRETURNCODE_ADD_ADDERROR2.getCode(), dup.getExceptionCode());

        // the row itself is no clash when it is updated
        ConnectReturnCodeBO update = code("CRC-E1", "Account & name mismatch");
        update.setId(first.getId());
        // Version 1 matches the freshly inserted row, which the update needs in order to go
        // through.
        update.setDataVersion(1);
        update.setRemark("checked");
        connectReturnCodeService.updateConnectReturnCode(update);
        ConnectReturnCodeBO stored = connectReturnCodeService.queryConnectReturnCodeById(first.getId());
        assertEquals("Account & name mismatch", stored.getConnectReturnMsg());
        assertEquals("checked", stored.getRemark());

        connectReturnCodeService.deleteConnectReturnCodeById(stored);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(20);
        // The fragment CRC-E would match both return codes, yet the total is 1 because the deleted
        // first row no longer shows up in the page.
        PageResult<ConnectReturnCodeBO> page = connectReturnCodeService.queryConnectReturnCodeByPage(code("CRC-E", null), pageInfo);
        assertEquals(1L, page.getTotal());
        assertEquals("CRC-E2", page.getRows().get(0).getConnectReturnCode());
    }
}
