/*
 * Spring Boot tests of the balance list, the history-transaction list and receipts, run under
 * tenant T-BAL-Q as user U002. Rows go in through the DAOs, some on accounts outside the user's
 * reach, and paging must return only the user's accounts. A receipt lookup writes the receipt file
 * name onto the transaction row. The last test then downloads that file from an SFTP server
 * started on a temporary folder.
 */
package com.iss.cms.bnkp.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.iss.cms.bnkp.api.BalanceTestData;
import com.iss.cms.bnkp.common.dao.CurAcctBalanceDao;
import com.iss.cms.bnkp.common.dao.HisAcctTransInfoDao;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.query.acctbalance.service.QueryBalanceInfoService;
import com.iss.cms.bnkp.query.acctbalance.service.bo.QueryBalanceInfoBO;
import com.iss.cms.bnkp.query.histransaction.bo.HisTransactionQueryBO;
import com.iss.cms.bnkp.query.histransaction.service.HisTransactionQueryService;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.DynamicRouterUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ActiveProfiles;

/** The balance list and the history transactions of the login user's accounts (U002: A001 and A002), receipts. */
@SpringBootTest
@ActiveProfiles("test")
class BalanceAndTransactionQueryServiceTest {

    /**
     * Selects the balance service bean by the name QueryBalanceInfoService.
     */
    @Autowired
    @Qualifier("QueryBalanceInfoService")
    private QueryBalanceInfoService queryBalanceInfoService;

    @Autowired
    private HisTransactionQueryService hisTransinfoQueryService;

    @Autowired
    private CurAcctBalanceDao curAcctBalanceDao;

    @Autowired
    private HisAcctTransInfoDao hisAcctTransInfoDao;

    /**
     * Port from the test profile's sftp.port. The receipt test starts its server here, and the
     * download is given only a file name and address, so it must reach the server through this
     * setting.
     */
    @Value("${sftp.port}")
    private int sftpPort;

    @BeforeEach
    void loginU002() {
        // The tenant is set before the login user; clear sets both back to null.
        DynamicRouterUtil.changeDynamicRouterInfoByTenantId("T-BAL-Q");
        LoginUserInfo user = new LoginUserInfo();
        user.setUserId("U002");
        user.setUserCode("u002");
        LoginUserContext.setLoginUserInfo(user);
    }

    @AfterEach
    void clear() {
        LoginUserContext.setLoginUserInfo(null);
        DynamicRouterUtil.changeDynamicRouterInfoByTenantId(null);
    }

    @Test
    void balanceListPagesOnlyTheUsersAccounts() {
        curAcctBalanceDao.insertCurAcctBalance(BalanceTestData.curBalance("QB-1", "A001", "6222000000000001", "CNY", "2026-12-01", 1.0));
        curAcctBalanceDao.insertCurAcctBalance(BalanceTestData.curBalance("QB-2", "A002", "6222000000000006", "USD", "2026-12-01", 2.0));
        curAcctBalanceDao.insertCurAcctBalance(BalanceTestData.curBalance("QB-3", "A003", "6222000000000002", "CNY", "2026-12-01", 3.0));
        PageInfo pageInfo = new PageInfo();
        // Three balances, one on A003 outside the user's accounts. With limit 1 the total is still
        // 2 (A001 and A002), and the single row is A001 with its org name filled in.
        pageInfo.setLimit(1);

        PageResult<QueryBalanceInfoBO> page = queryBalanceInfoService.queryBalanceInfoByPage(new QueryBalanceInfoBO(), pageInfo);

        assertEquals(2L, page.getTotal());
        assertEquals("A001", page.getRows().get(0).getAccountId());
        assertEquals("Beijing branch", page.getRows().get(0).getOrgName());
    }

    /**
     * Builds a transaction row with BalanceTestData, overrides its bank transaction number (the
     * key the receipt lookup works from), inserts it and returns it.
     */
    private HisAcctTransInfo trans(String id, String accountId, String bankTransNo) {
        HisAcctTransInfo row = BalanceTestData.hisTrans(id, accountId, "CNY", "2026-12-01 10:00:00", "2026-12-01 10:00:00");
        row.setBankTransNo(bankTransNo);
        hisAcctTransInfoDao.insertHisAcctTransInfo(row);
        return row;
    }

    @Test
    void historyTransactionsOfTheUsersAccountsAndTheirReceipts() {
        trans("QT-1", "A001", "TX20260105001");
        trans("QT-2", "A001", "TX-NO-RECEIPT");
        // QT-3 is on A003 and must be left out; begin and end both name the one day the rows
        // carry.
        trans("QT-3", "A003", "TX-OTHER");
        HisTransactionQueryBO ask = new HisTransactionQueryBO();
        ask.setBeginTransTime("2026-12-01");
        ask.setEndTransTime("2026-12-01");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setLimit(10);

        List<HisTransactionQueryBO> rows = hisTransinfoQueryService.queryHisTransInfoByPage(ask, pageInfo).getRows();

        // Ids are sorted before comparing, so the check does not depend on page order.
        assertEquals(List.of("QT-1", "QT-2"), rows.stream().map(HisTransactionQueryBO::getId).sorted().collect(Collectors.toList()));
        HisTransactionQueryBO linked = hisTransinfoQueryService.queryHisTransInfoById("QT-1");
        // The lookup finds the receipt named after QT-1's bank transaction number. A fresh read of
        // QT-1 shows the same name stored as elecReceiptNo.
        assertEquals("receipt-TX20260105001.pdf", hisTransinfoQueryService.queryReceiptInfoBySerialNo(linked).getFileName());
        assertEquals("receipt-TX20260105001.pdf", hisTransinfoQueryService.queryHisTransInfoById("QT-1").getElecReceiptNo());
        // QT-2's bank transaction number has no receipt, so the lookup throws an
        // ISSServiceException carrying the hand-check receipt error code.
        ISSServiceException none = assertThrows(ISSServiceException.class,
                () -> hisTransinfoQueryService.queryReceiptInfoBySerialNo(hisTransinfoQueryService.queryHisTransInfoById("QT-2")));
        assertEquals(BnkpExceptionCodeEnum.BNKP_BANK_HAND_CHECK_RECEIPT_ERROR.getCode(), none.getExceptionCode());
    }

    @Test
    void receiptFileComesOverSftp(@TempDir Path root) throws Exception {
        // The receipt file goes into nested folders under the temporary root, which the SFTP
        // server serves as its root.
        Files.createDirectories(root.resolve("receipts/2026/01"));
        Files.write(root.resolve("receipts/2026/01/receipt-TX20260105001.pdf"), "receipt of TX20260105001".getBytes(StandardCharsets.UTF_8));
        trans("QT-4", "A001", "TX20260105001");
        // The lookup fills in the receipt fields first; the row is then read again for
        // elecReceiptNo and elecReceiptAddr.
        hisTransinfoQueryService.queryReceiptInfoBySerialNo(hisTransinfoQueryService.queryHisTransInfoById("QT-4"));
        HisTransactionQueryBO linked = hisTransinfoQueryService.queryHisTransInfoById("QT-4");
        // Server with user and password bnkp; it is stopped in finally, so the port is freed even
        // when the download throws.
        SshServer server = ReceiptSftpServer.start(sftpPort, "bnkp", "bnkp", root);
        MockHttpServletResponse response = new MockHttpServletResponse();
        try {
            hisTransinfoQueryService.downloadFile(response, linked.getElecReceiptNo(), linked.getElecReceiptAddr());
        } finally {
            server.stop();
        }

        // The body must be the file's text, and Content-Disposition must name the receipt as an
        // attachment.
        assertEquals("receipt of TX20260105001", response.getContentAsString(StandardCharsets.UTF_8));
        assertEquals("attachment; filename=receipt-TX20260105001.pdf", response.getHeader("Content-Disposition"));
    }
}
