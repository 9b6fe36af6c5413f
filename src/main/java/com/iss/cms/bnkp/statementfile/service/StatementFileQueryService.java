/*
 * Declares a download that writes a statement, chosen by its number, into a servlet response.
 */
package com.iss.cms.bnkp.statementfile.service;

import javax.servlet.http.HttpServletResponse;

/**
 * 对账单文件下载
 */
public interface StatementFileQueryService {

    void downloadStatementFile(HttpServletResponse response, String statementNo);
}
