package com.iss.cms.bnkp.dirctbank;

import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.icip.SimulatedBank;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The simulated bank's ICBC accounts A001 (PAYER, of org ORG01) and A003 (PAYEE), a route of the
 * balance, transaction and bank-code queries to front server FS01, and transfers between the two
 * accounts, which a test may move back to an earlier day (the bank books every transfer now).
 */
final class BalanceTestData {

    static final String ICBC = "B0001H111000001";
    static final String PAYER = "6222000000000001";
    static final String PAYEE = "6222000000000002";

    private BalanceTestData() {
    }

    static void login() {
        LoginUserInfo user = new LoginUserInfo();
        user.setUserId("U001");
        user.setUserCode("u001");
        user.setUserName("Admin");
        user.setTenantId("T001");
        LoginUserContext.setLoginUserInfo(user);
    }

    static void route(RouteConfigService routes) {
        RouteConfigBO query = new RouteConfigBO();
        query.setBankCode(ICBC);
        if (routes.queryRouteConfig(query).stream().noneMatch(r -> Integer.valueOf(2).equals(r.getDirectConnect()))) {
            RouteConfigBO route = new RouteConfigBO();
            route.setBankCode(ICBC);
            route.setFsCode("FS01");
            route.setDirectConnects(new Integer[] { 2, 3, 4 });
            routes.insertRouteConfig(route);
        }
    }

    static SimulatedBank bank() {
        return SimulatedBank.getInstance();
    }

    static double balance(String accountNo, Date endOfDay) {
        return bank().balance(bank().account(accountNo), endOfDay);
    }

    /** A transfer between the two accounts; its bank serial no. */
    static String transfer(String from, String to, double amount, String memo) {
        VirementResultInfo result = bank().transfer(new VirementResultInfo(), ICBC, null, "ORD-" + memo, from, to,
                bank().account(to).accountName, bank().account(to).branchName, amount, memo);
        return result.getTransactionKeyOfBank().getTransactionNoSegThree();
    }

    /** Books the postings of the transfers with this memo at 10:00 of the given day. */
    @SuppressWarnings("unchecked")
    static void backdate(String memo, Date day) throws Exception {
        Field ledger = SimulatedBank.class.getDeclaredField("ledger");
        ledger.setAccessible(true);
        Calendar at = Calendar.getInstance();
        at.setTime(SimulatedBank.startOfDay(day, 0));
        at.set(Calendar.HOUR_OF_DAY, 10);
        synchronized (bank()) {
            for (SimulatedBank.Entry e : (List<SimulatedBank.Entry>) ledger.get(bank())) {
                if (memo.equals(e.memo)) {
                    e.time = at.getTime();
                }
            }
        }
    }

    /** Today moved by some days, at midnight. */
    static Date day(int plusDays) {
        return SimulatedBank.startOfDay(new Date(), plusDays);
    }

    static String text(Date day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day);
    }

    static PageInfo page(int limit) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setStart(0);
        pageInfo.setLimit(limit);
        return pageInfo;
    }
}
