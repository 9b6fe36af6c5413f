package com.iss.cms.bnkp.job;

import com.iss.cms.bnkp.common.factory.SalaryStatementFileFactory;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.instruction.batch.bo.BatchInstructionBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.salarystatement.service.AcctSalaryStatementService;
import com.iss.cms.bnkp.salarystatement.service.bo.AcctSalaryStatementBO;
import com.iss.cms.bnkp.salarystatementfile.service.SalaryStatementFileService;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Scheduled payroll (代发工资) statement jobs, each run once per tenant, for the banks of the active
 * statement settings that have a payroll statement service (SalaryStatementFileFactory): create a
 * record for each payroll batch sent from the bank's direct-connected accounts on a day (the job
 * parameter yyyy-MM-dd, yesterday when absent) and ask the bank for its statement; have the bank
 * generate the statements it answered for; fetch the files from the bank's server and attach them.
 */
@Component
public class SalaryStatementJobHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(SalaryStatementJobHandler.class);

    @Autowired
    private StatementSettingService statementSettingService;

    @Autowired
    private SalaryStatementFileFactory salaryStatementFileFactory;

    @Autowired
    private AcctSalaryStatementService acctSalaryStatementService;

    @Autowired
    private CommonApiClientService commonApiClientService;

    /** Records for the day's sent payroll batches, each asked of the bank. */
    @XxlJob("salaryStatementCreateJobHandler")
    public void salaryStatementCreateJobHandler() {
        String day = StringUtils.isNotBlank(XxlJobHelper.getJobParam()) ? XxlJobHelper.getJobParam().trim() : DateUtils.getDate(1);
        TenantJobs.forEachTenant(LOGGER, "代发工资对账单创建", tenantId -> {
            for (StatementSettingBO setting : salarySettings()) {
                RequestQueryAcctInfoListBO request = new RequestQueryAcctInfoListBO();
                request.setTenantId(tenantId);
                request.setDirectCode(setting.getBankType());
                request.setAcctInWay(1);
                request.setModuleCode("13");
                for (AcctDetailInfoResponseBO account : commonApiClientService.queryAcctInfoListByList(request)) {
                    for (BatchInstructionBO batch : acctSalaryStatementService.createAcctSalaryStatement(account, day)) {
                        AcctSalaryStatementBO query = new AcctSalaryStatementBO();
                        query.setAccountNo(account.getAcctNo());
                        query.setMainOrderNo(batch.getMainOrderNo());
                        query.setBatchNo(batch.getBatchNo());
                        AcctSalaryStatementBO record = acctSalaryStatementService.queryAcctSalaryStatementByMainOrderNo(query);
                        if (record.getId() == null) {
                            continue;
                        }
                        try {
                            acctSalaryStatementService.queryBankSalaryStatement(record.getId());
                            log(batch.getMainOrderNo(), "已向银行查询");
                        } catch (Exception ex) {
                            LOGGER.error("代发工资对账单查询失败：" + batch.getMainOrderNo(), ex);
                            log(batch.getMainOrderNo(), "失败：" + ex.getMessage());
                        }
                    }
                }
            }
        });
    }

    /** The bank generates the statements it answered for and not yet attached. */
    @XxlJob("salaryStatementSyncJobHandler")
    public void salaryStatementSyncJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "代发工资对账单同步", tenantId -> {
            List<String> ids = new ArrayList<>();
            for (AcctSalaryStatementBO record : acctSalaryStatementService.queryAcctSalaryStatementForQueryResult(new AcctSalaryStatementBO())) {
                ids.add(record.getId());
            }
            String errors = acctSalaryStatementService.syncBankSalaryStatementQueryResult(ids);
            log("同步对账单数", ids.size() + (StringUtils.isEmpty(errors) ? "" : "，" + errors));
        });
    }

    /** Each bank's payroll statement files from its server, attached to their records. */
    @XxlJob("salaryStatementFileJobHandler")
    public void salaryStatementFileJobHandler() {
        TenantJobs.forEachTenant(LOGGER, "代发工资对账单文件", tenantId -> {
            for (StatementSettingBO setting : salarySettings()) {
                try {
                    salaryStatementFileFactory.getSalaryStatementFileService(setting.getBankType()).parsingSalaryStatementFile(setting);
                    log(setting.getBankType(), "文件处理完成");
                } catch (Exception ex) {
                    LOGGER.error("代发工资对账单文件处理失败：" + setting.getBankType(), ex);
                    log(setting.getBankType(), "失败：" + ex.getMessage());
                }
            }
        });
    }

    /** The active settings of the banks with a payroll statement service. */
    private List<StatementSettingBO> salarySettings() {
        List<StatementSettingBO> settings = new ArrayList<>();
        for (StatementSettingBO setting : statementSettingService.queryStatementSetting(new StatementSettingBO())) {
            try {
                SalaryStatementFileService service = salaryStatementFileFactory.getSalaryStatementFileService(setting.getBankType());
                if (service != null) {
                    settings.add(setting);
                }
            } catch (Exception ex) {
                LOGGER.debug("无代发工资对账单服务：" + setting.getBankType());
            }
        }
        return settings;
    }

    private void log(String key, String message) {
        LOGGER.info(key + "：" + message);
        XxlJobHelper.log(key + "：" + message);
    }
}
