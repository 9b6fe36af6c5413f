package com.iss.cms.bnkp.job;

import com.iss.cms.bnkp.conf.statementsetting.service.StatementSettingService;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.directbank.bankcode.AnalysisBankCodeFileService;
import com.iss.cms.bnkp.directbank.bankcode.DownloadBankCodeFileService;
import com.iss.cms.bnkp.directbank.bankcode.QueryBankCodeService;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.io.File;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Refreshes the bank-code (CNAPS) master data from a bank's file, once per tenant: asks the bank
 * (the job parameter, CEB by default) for its bank-code file, downloads it from the FTP/SFTP
 * server of the bank's statement settings, and has the bank's analysis push its rows to the fsmc
 * module.
 */
@Component
public class BankCodeFileJobHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(BankCodeFileJobHandler.class);

    /** 光大银行, the bank whose file format has an analysis. */
    private static final String CEB = "B0007H111000001";

    @Autowired
    private QueryBankCodeService queryBankCodeService;

    @Autowired
    private StatementSettingService statementSettingService;

    @Autowired
    private DownloadBankCodeFileService downloadBankCodeFileService;

    @Resource(name = "CEBBankCodeFileAnalysisService")
    private AnalysisBankCodeFileService cebBankCodeFileAnalysisService;

    @Resource(name = "bankCodeFileAnalysisService")
    private AnalysisBankCodeFileService bankCodeFileAnalysisService;

    @XxlJob("bankCodeFileJobHandler")
    public void bankCodeFileJobHandler() {
        String bankType = StringUtils.defaultIfBlank(XxlJobHelper.getJobParam(), CEB);
        AnalysisBankCodeFileService analysis = CEB.equals(bankType) ? cebBankCodeFileAnalysisService : bankCodeFileAnalysisService;
        TenantJobs.forEachTenant(LOGGER, "联行号文件下载解析", tenantId -> {
            queryBankCodeService.queryBankCodeFile(bankType);
            StatementSettingBO query = new StatementSettingBO();
            query.setBankType(bankType);
            for (StatementSettingBO setting : statementSettingService.queryStatementSetting(query)) {
                List<File> files = downloadBankCodeFileService.downloadBankCodeFile(setting);
                analysis.analysisBankCodeFile(files);
                LOGGER.info(bankType + "解析联行号文件数：" + files.size());
                XxlJobHelper.log(bankType + "解析联行号文件数：" + files.size());
            }
        });
    }
}
