package com.iss.cms.bnkp.job;

import com.iss.cms.bnkp.common.factory.StatementFileFactory;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.statementfile.bo.QueryStatementFileBO;
import com.iss.cms.bnkp.statementfile.service.StatementFileService;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * Scheduled statement-file jobs, each run once per tenant over the active statement settings (one a
 * bank and its file server), each bank through its own service from StatementFileFactory. Stage 1
 * asks the bank for the statement files of every direct-connected account of the bank for a period
 * (the job parameter "yyyy-MM-dd,yyyy-MM-dd", the last month when absent). Stage 2 fetches the files
 * from every bank's server at once (on asyncThreadPool), stores them and links them to their
 * statements, and waits on the latch each bank's service counts down.
 */
@Component
public class StatementFileJobHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(StatementFileJobHandler.class);

    @Autowired
    private StatementSettingService statementSettingService;

    @Autowired
    private StatementFileFactory statementFileFactory;

    @Autowired
    private CommonApiClientService commonApiClientService;

    @Autowired
    private ThreadPoolTaskExecutor asyncThreadPool;

    /** Stage 1: the statement files of each set bank's accounts for the period. */
    @XxlJob("statementFileQueryJobHandler")
    public void statementFileQueryJobHandler() {
        String[] period = period(XxlJobHelper.getJobParam());
        TenantJobs.forEachTenant(LOGGER, "对账单文件查询", tenantId -> {
            Set<String> bankTypes = new LinkedHashSet<>();
            for (StatementSettingBO setting : statementSettingService.queryStatementSetting(new StatementSettingBO())) {
                bankTypes.add(setting.getBankType());
            }
            for (String bankType : bankTypes) {
                StatementFileService service;
                try {
                    service = statementFileFactory.getStatementFileService(bankType);
                } catch (Exception ex) {
                    LOGGER.error("无对账单文件服务：" + bankType, ex);
                    log(bankType, "无对账单文件服务：" + ex.getMessage());
                    continue;
                }
                for (AcctDetailInfoResponseBO account : queryDirectAccounts(tenantId, bankType)) {
                    QueryStatementFileBO query = new QueryStatementFileBO();
                    query.setBankType(bankType);
                    query.setAcctNo(account.getAcctNo());
                    query.setCurrencyCode(account.getCurrencyCode());
                    query.setCurrencyName(account.getCurrencyName());
                    query.setOrgId(account.getOrgKey());
                    query.setNameOfProvince(account.getAcctProvinceName());
                    query.setNameOfCity(account.getAcctCityName());
                    query.setBeginDate(period[0]);
                    query.setEndDate(period[1]);
                    try {
                        String[] fileNames = service.queryStatementFile(query);
                        log(account.getAcctNo(), "对账单文件：" + (fileNames == null ? "无" : Arrays.toString(fileNames)));
                    } catch (Exception ex) {
                        LOGGER.error("对账单文件查询失败：" + account.getAcctNo(), ex);
                        log(account.getAcctNo(), "失败：" + ex.getMessage());
                    }
                }
            }
        });
    }

    /** Stage 2: every set bank's files from its server, stored and linked to their statements. */
    @XxlJob("statementFileParseJobHandler")
    public void statementFileParseJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "对账单文件解析", tenantId -> {
            List<StatementSettingBO> settings = statementSettingService.queryStatementSetting(new StatementSettingBO());
            CountDownLatch latch = new CountDownLatch(settings.size());
            for (StatementSettingBO setting : settings) {
                setting.setCountDownLatch(latch);
                StatementFileService service;
                try {
                    service = statementFileFactory.getStatementFileService(setting.getBankType());
                } catch (Exception ex) {
                    LOGGER.error("无对账单文件服务：" + setting.getBankType(), ex);
                    log(setting.getBankType(), "无对账单文件服务：" + ex.getMessage());
                    latch.countDown();
                    continue;
                }
                asyncThreadPool.execute(() -> {
                    try {
                        service.parsingStatementFile(setting);
                    } catch (Exception ex) {
                        LOGGER.error("对账单文件处理失败：" + setting.getBankType(), ex);
                    }
                });
            }
            latch.await();
            log("处理对账单设置数", String.valueOf(settings.size()));
        });
    }

    /** The job parameter's two dates, else the first and last day of the last month. */
    private static String[] period(String param) {
        if (StringUtils.isNotBlank(param)) {
            String[] dates = param.split(",");
            return new String[] { dates[0].trim(), dates[1].trim() };
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DATE, -1);
        String end = day.format(cal.getTime());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return new String[] { day.format(cal.getTime()), end };
    }

    /** The tenant's accounts connected directly to the bank. */
    private List<AcctDetailInfoResponseBO> queryDirectAccounts(String tenantId, String bankType) {
        RequestQueryAcctInfoListBO request = new RequestQueryAcctInfoListBO();
        request.setTenantId(tenantId);
        request.setDirectCode(bankType);
        request.setAcctInWay(1);
        request.setModuleCode("13");
        return commonApiClientService.queryAcctInfoListByList(request);
    }

    private void log(String key, String message) {
        LOGGER.info(key + "：" + message);
        XxlJobHelper.log(key + "：" + message);
    }
}
