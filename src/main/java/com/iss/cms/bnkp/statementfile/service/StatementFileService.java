package com.iss.cms.bnkp.statementfile.service;

import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.statementfile.bo.QueryStatementFileBO;

import java.util.List;

/**
 * 对账单文件 (one bean per bank, chosen by StatementFileFactory): stage 1 queries a bank's files for
 * an account and period, stage 2 downloads them, stores them and links them to statements, counting
 * down the setting's latch.
 */
public interface StatementFileService {

    String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO);

    void parsingStatementFile(StatementSettingBO statementSettingBO);

    String downloadFile(StatementSettingBO statementSettingBO, String sftpPrivateKey) throws Exception;

    void deleteTempFile(String bankType);

    List<QueryFsmcFileResponseBO> queryUploadStatementFileList(String orderNo);
}
