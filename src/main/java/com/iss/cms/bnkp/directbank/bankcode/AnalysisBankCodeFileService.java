/*
 * Contract for reading downloaded branch bank-code files.
 */
package com.iss.cms.bnkp.directbank.bankcode;

import java.io.File;
import java.util.List;

/**
 * 联行号文件解析 service
 */
public interface AnalysisBankCodeFileService {

    /**
     * Takes the files that downloadBankCodeFile returns.
     */
    void analysisBankCodeFile(List<File> fileList);
}
