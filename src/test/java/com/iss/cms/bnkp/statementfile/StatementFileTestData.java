package com.iss.cms.bnkp.statementfile;

import com.iss.cms.bnkp.common.utils.CompressionAndDecompressionUtils;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;

import java.io.File;

/**
 * The tenant's configuration the statement jobs run on: for each statement-file family, a route of
 * its bank to a front server, and a statement setting for the bank's folder on the shared FTP or
 * SFTP server. FAMILIES: bank code, its direct account (acct module stand-in, simulated bank), file
 * server, front server (中行 and 东亚 log in as their account's customer: data-test.sql). 招行云直连
 * also has payroll statements.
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

    static final String[][] FAMILIES = {
        { ABC, ABC_ACCT, "FTP", "FS01" }, // 农行: the default service
        { "B0001H111000001", "6222000000000001", "SFTP", "FS01" }, // 工行
        { "B0139H231000001", "6231690000000001", "FTP", "FS01" }, // 上海银行
        { "B0013H135010001", "6229080000000001", "SFTP", "FS01" }, // 兴业
        { "B0007H111000001", "6226620000000001", "FTP", "FS01" }, // 光大
        { "SFLC", "8800000000000001", "SFTP", "FS01" }, // 示例机构
        { "B0009H111000001", "6226220000000001", "FTP", "FS01" }, // 民生
        { "B0015H131000001", "6225880000000001", "SFTP", "FS01" }, // 浦发
        { "B0003H111000001", "4563000000000002", "FTP", "FS-BOC" }, // 中行
        { CMB, CMB_ACCT, "SFTP", "FS01" }, // 招行云直连
        { PABC, PABC_ACCT, "SFTP", "FS01" }, // 平安
        { "B0049H131000001", "6229210000000001", "FTP", "FS-BEA" }, // 东亚
        { "A0002H111000001", "2030000000000001", "SFTP", "FS01" }, // 农发
        { "B0012H144010001", "6214620000000001", "FTP", "FS01" }, // 广发
        { CZB, CZB_ACCT, "FTP", "FS01" }, // 浙商
        { "L0050H245010001", "6222600000000001", "SFTP", "FS01" }, // 广西交行
    };

    private static boolean cleaned;

    private StatementFileTestData() {
    }

    static void config(RouteConfigService routes, StatementSettingService settings) throws Exception {
        if (!cleaned) {
            // files of earlier runs: the bank's folder, the downloads and what was unpacked
            for (String dir : new String[] { System.getProperty("simbank.statement.dir", "data/simbank/statements"), "data/files", "data/tmp" }) {
                for (String[] family : FAMILIES) {
                    CompressionAndDecompressionUtils.deleteFile(new File(dir, family[0]));
                }
            }
            cleaned = true;
        }
        StatementFileServers servers = StatementFileServers.shared();
        for (String[] family : FAMILIES) {
            setting(settings, family[0], family[2], "FTP".equals(family[2]) ? servers.ftpPort : servers.sftpPort);
            RouteConfigBO route = new RouteConfigBO();
            route.setBankCode(family[0]);
            route.setDirectConnect(1);
            if (routes.queryRouteConfig(route).isEmpty()) {
                route.setFsCode(family[3]);
                route.setDirectConnects(new Integer[] { 1 });
                routes.insertRouteConfig(route);
            }
        }
    }

    static void setting(StatementSettingService settings, String bankType, String serviceType, int port) {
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
