package com.iss.cms.bnkp.statementfile;

import com.iss.cms.bnkp.common.utils.CompressionAndDecompressionUtils;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;

import java.io.File;

/**
 * The tenant's configuration the statement jobs run on: a route to front server FS01 for each bank,
 * and a statement setting for each bank's folder on the shared FTP or SFTP server. Banks and their
 * accounts (acct module stand-in, simulated bank): 农行 6228000000000001 has no statement variant of
 * its own (zip, FTP), 平安 6230580000000001 (plain files, SFTP), 浙商 6223910000000001 (plain files,
 * FTP), 招行云直连 6214830000000001 (payroll statements, zip, SFTP).
 */
final class StatementFileTestData {

    static final String ABC = "B0002H111000001";
    static final String PABC = "B0014H144030001";
    static final String CZB = "B0010H133010001";
    static final String CMB = "B0011H144030001";

    static final String ABC_ACCT = "6228000000000001";
    static final String PABC_ACCT = "6230580000000001";
    static final String CZB_ACCT = "6223910000000001";
    static final String CMB_ACCT = "6214830000000001";

    private static boolean cleaned;

    private StatementFileTestData() {
    }

    static void config(RouteConfigService routes, StatementSettingService settings) throws Exception {
        if (!cleaned) {
            // files of earlier runs: the bank's folder, the downloads and what was unpacked
            for (String dir : new String[] { System.getProperty("simbank.statement.dir", "data/simbank/statements"), "data/files", "data/tmp" }) {
                for (String bank : new String[] { ABC, PABC, CZB, CMB }) {
                    CompressionAndDecompressionUtils.deleteFile(new File(dir, bank));
                }
            }
            cleaned = true;
        }
        StatementFileServers servers = StatementFileServers.shared();
        setting(settings, ABC, "FTP", servers.ftpPort);
        setting(settings, PABC, "SFTP", servers.sftpPort);
        setting(settings, CZB, "FTP", servers.ftpPort);
        setting(settings, CMB, "SFTP", servers.sftpPort);
        for (String bank : new String[] { ABC, PABC, CZB, CMB }) {
            RouteConfigBO route = new RouteConfigBO();
            route.setBankCode(bank);
            if (routes.queryRouteConfig(route).isEmpty()) {
                route.setFsCode("FS01");
                route.setDirectConnects(new Integer[] { 1 });
                routes.insertRouteConfig(route);
            }
        }
    }

    private static void setting(StatementSettingService settings, String bankType, String serviceType, int port) {
        StatementSettingBO query = new StatementSettingBO();
        query.setBankType(bankType);
        for (StatementSettingBO old : settings.queryStatementSetting(query)) {
            if (!String.valueOf(port).equals(old.getServicePort())) {
                settings.deleteStatementSettingById(old);
            }
        }
        if (settings.queryStatementSetting(query).isEmpty()) {
            StatementSettingBO setting = new StatementSettingBO();
            setting.setBankType(bankType);
            setting.setBankTypeName(bankType);
            setting.setServiceType(serviceType);
            setting.setServiceIp("localhost");
            setting.setServicePort(String.valueOf(port));
            setting.setServiceLoginName(StatementFileServers.USER);
            setting.setServiceLoginPassword(StatementFileServers.PASSWORD);
            setting.setAccessPath("/" + bankType);
            setting.setIsDeleteFile(1);
            settings.insertStatementSetting(setting);
        }
    }
}
