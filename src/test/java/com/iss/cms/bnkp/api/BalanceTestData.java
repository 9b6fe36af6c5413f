/*
 * Builds the stored balance and transaction rows used by balance tests, and switches the dynamic
 * router to tenant T-BAL before adding routes. tenantWithRoutes is called from test setup and
 * inserts a route only when a bank code has none, so repeated calls leave one route per bank.
 * Apart from their arguments, the three row builders fill the fields they set with fixed values.
 */
package com.iss.cms.bnkp.api;

import com.iss.cms.bnkp.common.dao.entity.CurAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.core.utils.DynamicRouterUtil;

/**
 * Stored balances and transactions as the landing and import jobs leave them, in a tenant of their own (T-BAL) so that
 * other tests' rows and routes do not mix with them.
 */
public final class BalanceTestData {

    public static final String TENANT = "T-BAL";

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private BalanceTestData() {
    }

    /** Routes this thread to the tenant and gives it a route of the bank to front server FS01 for every connection type. */
    public static void tenantWithRoutes(RouteConfigService routes, String... bankCodes) {
        DynamicRouterUtil.changeDynamicRouterInfoByTenantId(TENANT);
        for (String bankCode : bankCodes) {
            // The route object is first used as a query with only the bank code set. It is then
            // filled with front server FS01 and connection types 1 to 5 before it is inserted.
            RouteConfigBO route = new RouteConfigBO();
            route.setBankCode(bankCode);
            // A route is inserted only when the bank has none. For example, calling with
            // "B0001H111000001" and "CQT" before every test adds two routes the first time and
            // none after that.
            if (routes.queryRouteConfig(route).isEmpty()) {
                route.setFsCode("FS01");
                route.setDirectConnects(new Integer[] { 1, 2, 3, 4, 5 });
                routes.insertRouteConfig(route);
            }
        }
    }

    public static CurAcctBalance curBalance(String id, String accountId, String accountNo, String currency, String day, double balance) {
        CurAcctBalance row = new CurAcctBalance();
        row.setId(id);
        row.setAccountId(accountId);
        row.setAccountNo(accountNo);
        row.setCurrencyType(currency);
        row.setBalanceDate(day);
        row.setBalance(balance);
        // Usable balance is set equal to the balance, so a 500.0 row also shows 500.0 usable.
        row.setUsableBalance(balance);
        // Direct code, org name, data source, status and version are fixed; only id, account,
        // currency, day and balance vary.
        row.setDirectCode("B0001H111000001");
        row.setOrgName("Beijing branch");
        row.setDataSource(1);
        row.setDataStatus(1);
        row.setDataVersion(1);
        return row;
    }

    public static HisAcctBalance hisBalance(String id, String accountId, String accountNo, String day, double balance) {
        HisAcctBalance row = new HisAcctBalance();
        row.setId(id);
        row.setAccountId(accountId);
        row.setAccountNo(accountNo);
        // Unlike curBalance, the currency is always CNY and no direct code or org name is set.
        row.setCurrencyType("CNY");
        row.setBalanceDate(day);
        row.setBalance(balance);
        row.setUsableBalance(balance);
        row.setDataSource(1);
        row.setDataStatus(1);
        row.setDataVersion(1);
        return row;
    }

    public static HisAcctTransInfo hisTrans(String id, String accountId, String currency, String transTime, String updateTime) {
        HisAcctTransInfo row = new HisAcctTransInfo();
        row.setId(id);
        row.setAccountId(accountId);
        // The account number is fixed whatever accountId is passed, and the bank type reuses the
        // direct code that curBalance sets.
        row.setAccountNo("6222000000000001");
        row.setBankType("B0001H111000001");
        row.setCurrencyType(currency);
        // Both transaction numbers come from the id, so id "T1" gives "T1-NO" and "T1-SEQ", and
        // distinct ids keep them distinct.
        row.setTransInfoNo(id + "-NO");
        row.setBankTransNo(id + "-SEQ");
        // Every transaction is 100.0 in direction 1; only the currency and the two times vary per
        // call.
        row.setTransAmount(100.0);
        row.setTransDirection(1);
        row.setTransTime(transTime);
        row.setUpdateTime(updateTime);
        row.setDataStatus(1);
        row.setDataVersion(1);
        return row;
    }
}
