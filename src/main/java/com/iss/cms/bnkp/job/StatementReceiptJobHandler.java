/*
 * Three scheduled jobs over statement receipts, each body run per tenant through
 * TenantJobs.forEachTenant, which routes to the tenant first and resets the routing after. The
 * send job hands the tenant's sendable receipts and a latch to the receipt service, then blocks on
 * the latch. The sync job passes the ids of receipts awaiting a result. The pull job builds one
 * request per directly connected account for the previous calendar month and picks one of two
 * services by the account's connection code.
 */
package com.iss.cms.bnkp.job;

import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statementreceipt.bo.AcctStatementReceiptBO;
import com.iss.cms.bnkp.statementreceipt.service.AcctStatementReceiptService;
import com.iss.cms.bnkp.statementreceipt.service.AcctWaitStatementService;
import com.iss.cms.bnkp.statementreceipt.service.CMBCAcctWaitStatementService;
import com.iss.cms.core.utils.DynamicRouterUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Statement receipts, each run once per tenant: send the receipts marked for sending to the bank
 * (waiting until all are done), sync the results of the sent ones, and pull from the bank the data
 * awaiting reconciliation of last month for every directly connected account, which becomes
 * receipts to send.
 */
@Component
public class StatementReceiptJobHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(StatementReceiptJobHandler.class);

    /** The CMB cloud connection, whose pull has its own service. */
    private static final String CMBCLOUD = "B0011H144030001";

    @Autowired
    private AcctStatementReceiptService acctStatementReceiptService;

    @Autowired
    private AcctWaitStatementService acctWaitStatementService;

    @Autowired
    private CMBCAcctWaitStatementService cmbcAcctWaitStatementService;

    @Autowired
    private CommonApiClientService commonApiClientService;

    /** Sends the marked receipts to the bank. */
    @XxlJob("statementReceiptSendJobHandler")
    public void statementReceiptSendJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "对账回执发送银行", tenantId -> {
            List<AcctStatementReceiptBO> list = acctStatementReceiptService
                    .queryStatementReceiptForSendToBank(new AcctStatementReceiptBO());
            // One count per receipt. await has no timeout, so this tenant's run, and every tenant
            // after it, waits until the count reaches zero. An empty list gives a zero count, and
            // await returns at once.
            CountDownLatch latch = new CountDownLatch(list.size());
            acctStatementReceiptService.asynSendBankStatementReceipt(list, latch);
            latch.await();
            log("发送对账回执数：" + list.size());
        });
    }

    /** Syncs with the bank the results of the sent receipts. */
    @XxlJob("statementReceiptSyncJobHandler")
    public void statementReceiptSyncJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "对账回执结果同步", tenantId -> {
            List<AcctStatementReceiptBO> list = acctStatementReceiptService
                    .queryStatementReceiptForSynchronize(new AcctStatementReceiptBO());
            // The ids keep the list's order; an empty list still calls the sync, with an empty
            // array.
            String[] ids = list.stream().map(AcctStatementReceiptBO::getId).toArray(String[]::new);
            acctStatementReceiptService.synchronizeStatementReceiptResult(ids);
            log("同步对账回执数：" + ids.length);
        });
    }

    /** Pulls last month's data awaiting reconciliation of each directly connected account. */
    @XxlJob("acctWaitStatementJobHandler")
    public void acctWaitStatementJobHandler() {
        // The bounds are computed once, before the tenant loop, so every tenant gets the same
        // period. Run on 31 March: subtracting a month clamps to the last day of February, day 1
        // gives 1 February as begin, and the month's actual maximum gives 28 or 29 February as
        // end.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        month.set(Calendar.DAY_OF_MONTH, 1);
        String begin = DateFormat.formatDate(month.getTime(), 1);
        month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        String end = DateFormat.formatDate(month.getTime(), 1);
        TenantJobs.forEachTenant(LOGGER, "待对账数据查询", tenantId -> {
            RequestQueryAcctInfoListBO query = new RequestQueryAcctInfoListBO();
            // The tenant is read from the router, which forEachTenant has just switched to this
            // tenant. No direct code is set, so accounts of every bank come back, and each is
            // routed by its own code below.
            query.setTenantId(DynamicRouterUtil.getCurrentTenantId());
            query.setModuleCode("13");
            query.setAcctInWay(1);
            List<AcctDetailInfoResponseBO> accounts = commonApiClientService.queryAcctInfoListByList(query);
            for (AcctDetailInfoResponseBO account : accounts) {
                AcctStatementBO bo = new AcctStatementBO();
                bo.setBankType(account.getDirectCode());
                bo.setAccountId(account.getAcctKey());
                bo.setAccountNo(account.getAcctNo());
                bo.setCurrencyCode(account.getCurrencyCode());
                bo.setCustNo(account.getCustNo());
                // The period fields and the begin/end fields carry the same month bounds.
                bo.setPeriodStartDate(begin);
                bo.setPeriodEndDate(end);
                bo.setBeginDate(begin);
                bo.setEndDate(end);
                try {
                    // The constant is the receiver of equals, so an account with a null direct
                    // code goes to the general service.
                    if (CMBCLOUD.equals(account.getDirectCode())) {
                        cmbcAcctWaitStatementService.queryCMBCAcctWaitStatement(bo);
                    } else {
                        acctWaitStatementService.queryAcctWaitStatement(bo);
                    }
                } catch (Exception ex) {
                    LOGGER.error(account.getAcctNo() + "查询待对账数据失败", ex);
                    XxlJobHelper.log(account.getAcctNo() + "查询待对账数据失败：" + ex.getMessage());
                }
            }
            // Counts every account tried, including those whose query failed.
            log("查询账户数：" + accounts.size());
        });
    }

    /**
     * Writes to both the application log and the job's own run log.
     */
    private void log(String message) {
        LOGGER.info(message);
        XxlJobHelper.log(message);
    }
}
