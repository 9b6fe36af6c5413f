/*
 * Contract for fetching a bank's branch bank-code files.
 */
package com.iss.cms.bnkp.directbank.bankcode;

import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;

import java.io.File;
import java.util.List;

/**
 * 联行号文件下载 service
 */
public interface DownloadBankCodeFileService {

    /**
     * Returns the local files that analysisBankCodeFile later reads.
     */
    List<File> downloadBankCodeFile(StatementSettingBO statementSettingBO);
}
