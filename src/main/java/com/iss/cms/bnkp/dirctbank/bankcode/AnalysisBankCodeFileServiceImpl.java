/*
 * Default bank-code file parser registered as a Spring service: analysisBankCodeFile only logs a
 * message and reads none of the given files, leaving real parsing to overriding subclasses.
 */
package com.iss.cms.bnkp.dirctbank.bankcode;

import com.iss.cms.bnkp.directbank.bankcode.AnalysisBankCodeFileService;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("bankCodeFileAnalysisService")
public class AnalysisBankCodeFileServiceImpl implements AnalysisBankCodeFileService {

	private final Logger LOGGER = LoggerFactory
			.getLogger(AnalysisBankCodeFileServiceImpl.class);
	
	@Override
	public void analysisBankCodeFile(List<File> fileList) {
		LOGGER.info("解析联行号文件默认方法");
	}

}
