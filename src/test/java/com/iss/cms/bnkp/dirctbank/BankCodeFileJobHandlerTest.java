/*
 * Runs the bank-code file job end to end for CEB. It first makes sure a route exists for CEB with
 * direct-connect type 4 to front server FS01. It then stores an FTP statement setting that points
 * at a local server on a free port, and runs the job while StatementFileServers serves the
 * statement folder. The setting is deleted in finally whatever the job does, matching only this
 * run's port. Last, the test asks fsmc, through CommonApiClientService, for three CNAPS codes and
 * expects all three to be known.
 */
package com.iss.cms.bnkp.dirctbank;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.interfaces.service.bo.PaymentQueryRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QuerySubBankResponseBO;
import com.iss.cms.bnkp.job.BankCodeFileJobHandler;
import com.iss.cms.bnkp.statementfile.StatementFileServers;
import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** CEB's bank-code file, fetched from its FTP server, reaches the fsmc module. */
@SpringBootTest
@ActiveProfiles("test")
class BankCodeFileJobHandlerTest {

    private static final String CEB = "B0007H111000001";

    @Autowired
    private BankCodeFileJobHandler bankCodeFileJobHandler;

    @Autowired
    private RouteConfigService routeConfigService;

    @Autowired
    private StatementSettingService statementSettingService;

    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * Binds a socket to port 0 so the system picks a free port, then closes the socket and returns
     * the number for a server to bind later.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    void theBanksFileIsDownloadedAndItsBranchesPushedToFsmc() throws Exception {
        RouteConfigBO route = new RouteConfigBO();
        route.setBankCode(CEB);
        route.setDirectConnect(4);
        // The route is inserted only when none exists for CEB with type 4, so a rerun against the
        // same database adds no second route.
        if (routeConfigService.queryRouteConfig(route).isEmpty()) {
            route.setFsCode("FS01");
            route.setDirectConnects(new Integer[] { 4 });
            routeConfigService.insertRouteConfig(route);
        }
        int ftpPort = freePort();
        // The statement folder comes from the simbank.statement.dir system property, with
        // data/simbank/statements as the default.
        File folder = new File(System.getProperty("simbank.statement.dir", "data/simbank/statements"));
        StatementSettingBO setting = new StatementSettingBO();
        setting.setBankType(CEB);
        setting.setBankTypeName("中国光大银行");
        setting.setServiceType("FTP");
        setting.setServiceIp("127.0.0.1");
        setting.setServicePort(String.valueOf(ftpPort));
        setting.setServiceLoginName("bnkp");
        setting.setServiceLoginPassword("bnkp");
        setting.setAccessPath("/bankcode");
        setting.setIsDeleteFile(0);
        statementSettingService.insertStatementSetting(setting);
        // The job runs inside the try-with-resources block, so the servers are up while it
        // downloads; they are closed before the finally cleanup runs.
        try (StatementFileServers servers = new StatementFileServers(folder, ftpPort, freePort(), "bnkp", "bnkp")) {
            bankCodeFileJobHandler.bankCodeFileJobHandler();
        } finally {
            StatementSettingBO query = new StatementSettingBO();
            query.setBankType(CEB);
            for (StatementSettingBO stored : statementSettingService.queryStatementSetting(query)) {
                // Only the setting on this run's port is removed, so other CEB settings stay.
                if (stored.getServicePort().equals(String.valueOf(ftpPort))) {
                    statementSettingService.deleteStatementSettingById(stored);
                }
            }
        }

        PaymentQueryRequestBO branches = new PaymentQueryRequestBO();
        branches.setCnapsCodeList(Arrays.asList("303100000006", "303290000015", "303581000023"));
        // Sorting the returned codes makes the comparison independent of the order fsmc returns
        // them in.
        assertEquals("303100000006,303290000015,303581000023", commonApiClientService.batchQueryBankByCondition(branches)
                .stream().map(QuerySubBankResponseBO::getCnapsCode).sorted().collect(Collectors.joining(",")));
    }
}
