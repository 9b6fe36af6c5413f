package com.iss.cms.bnkp.job;

import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.directbank.check.CheckBankHisDataService;
import com.iss.cms.bnkp.directbank.check.CheckFailHisService;
import com.iss.cms.bnkp.directbank.curtohis.AcctCurToHisService;
import com.iss.cms.bnkp.directbank.landed.BankCurDataLandedService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Scheduled balance and transaction jobs, each run once per tenant over the tenant's
 * direct-connected accounts: land today's balances and transactions (on asyncThreadPool, waiting
 * until all are done), move the landed data of the days before to history, check the last day's
 * data again with the bank (recording the accounts that fail), and import the failed ones again.
 */
@Component
public class BankDataJobHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(BankDataJobHandler.class);

    /** Parts a landing run is split into, one asynchronous worker each. */
    private static final int LANDED_PARTS = 5;

    @Autowired
    private CommonApiClientService commonApiClientService;

    @Autowired
    private BankCurDataLandedService bankCurDataLandedService;

    @Autowired
    private AcctCurToHisService acctCurToHisService;

    @Autowired
    private CheckBankHisDataService checkBankHisDataService;

    @Autowired
    private CheckFailHisService checkFailHisService;

    /** Today's balance and transactions of every direct-connected account, from the bank into the current tables. */
    @XxlJob("bankCurDataLandedJobHandler")
    public void bankCurDataLandedJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "当日余额交易落地", tenantId -> {
            List<AcctDetailInfoResponseBO> accounts = queryDirectAccounts(tenantId);
            Calendar cal = Calendar.getInstance();
            List<List<AcctDetailInfoResponseBO>> parts = CommonInstructionUtils.averageAssign(accounts, LANDED_PARTS);
            parts.removeIf(List::isEmpty);
            CountDownLatch latch = new CountDownLatch(parts.size());
            for (List<AcctDetailInfoResponseBO> part : parts) {
                // each worker gets its own calendar: the landing moves its time of day
                bankCurDataLandedService.asyncPocessAcctsCurrTransAndBalance(part, (Calendar) cal.clone(), latch);
            }
            latch.await();
            log("落地账户数", String.valueOf(accounts.size()));
        });
    }

    /** Day end: the landed balances of the days before today and yesterday's landed transactions move to history. */
    @XxlJob("acctCurToHisJobHandler")
    public void acctCurToHisJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "当日数据转历史", tenantId -> {
            acctCurToHisService.doTransAcctCurBalanceToHis();
            acctCurToHisService.doTransAcctCurTransInfoToHis();
        });
    }

    /**
     * Asks the bank again, for every direct-connected account, for yesterday's closing balance, the
     * history balances of the last days (the job parameter, 1 when absent) and yesterday's
     * transactions; an account that fails is recorded for the retry job.
     */
    @XxlJob("checkBankHisDataJobHandler")
    public void checkBankHisDataJobHandler() {
        String param = XxlJobHelper.getJobParam();
        int days = StringUtils.isBlank(param) ? 1 : Integer.parseInt(param.trim());
        TenantJobs.forEachTenant(LOGGER, "历史数据检查", tenantId -> {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            Date lastDayStart = cal.getTime();
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            Date lastDayEnd = cal.getTime();
            cal.setTime(lastDayStart);
            cal.add(Calendar.DATE, 1 - days);
            Date firstDayStart = cal.getTime();
            int failed = 0;
            List<AcctDetailInfoResponseBO> accounts = queryDirectAccounts(tenantId);
            for (AcctDetailInfoResponseBO account : accounts) {
                try {
                    checkBankHisDataService.doPocessAcctsLastBalance(account, lastDayStart);
                    checkBankHisDataService.doPocessAcctsHisBalance(account, firstDayStart, lastDayEnd);
                    checkBankHisDataService.doPocessAcctsLastTrans(account, lastDayStart, lastDayEnd);
                } catch (Exception ex) {
                    LOGGER.error("历史数据检查失败，账号：" + account.getAcctNo(), ex);
                    failed++;
                    checkFailHisService.insertCheckFailHis(account, lastDayStart);
                }
            }
            log("检查账户数", accounts.size() + "，失败" + failed);
        });
    }

    /** Imports again the transactions (and rebuilt balances) of the accounts whose history check failed. */
    @XxlJob("checkFailHisJobHandler")
    public void checkFailHisJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "检查失败数据重试", tenantId -> {
            // the import looks the account up for the login user: here the system, with no data authority limit
            LoginUserInfo system = new LoginUserInfo();
            system.setUserCode(SystemOperationUser.getUserCode());
            system.setUserName(SystemOperationUser.getUserName());
            system.setTenantId(tenantId);
            LoginUserContext.setLoginUserInfo(system);
            try {
                checkFailHisService.doHandleCheckFailData();
            } finally {
                LoginUserContext.setLoginUserInfo(null);
            }
        });
    }

    /** The tenant's accounts connected directly to a bank. */
    private List<AcctDetailInfoResponseBO> queryDirectAccounts(String tenantId) {
        RequestQueryAcctInfoListBO request = new RequestQueryAcctInfoListBO();
        request.setTenantId(tenantId);
        request.setAcctInWay(1);
        request.setModuleCode("13");
        return commonApiClientService.queryAcctInfoListByList(request);
    }

    private void log(String key, String message) {
        LOGGER.info(key + "：" + message);
        XxlJobHelper.log(key + "：" + message);
    }
}
