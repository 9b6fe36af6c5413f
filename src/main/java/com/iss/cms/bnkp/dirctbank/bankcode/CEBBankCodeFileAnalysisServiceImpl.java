/*
 * Parses bank-code text files by keeping only regular .txt files, reading each one line by line
 * and turning every line that contains "|" into a BankCodeResultBO holding its first two fields.
 * Records go to updateBankInfo in batches, once per 2000 lines read and once more for any
 * remainder at the end of each file. A failure in one file is logged and processing continues with
 * the next file.
 */
package com.iss.cms.bnkp.dirctbank.bankcode;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.directbank.bankcode.AnalysisBankCodeFileService;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeResultBO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("CEBBankCodeFileAnalysisService")
public class CEBBankCodeFileAnalysisServiceImpl extends AnalysisBankCodeFileServiceImpl
		implements AnalysisBankCodeFileService {
	
	private final Logger LOGGER = LoggerFactory.getLogger(CEBBankCodeFileAnalysisServiceImpl.class);
	@Autowired
	private CommonApiClientService commonApiClientService;
	
	@Override
	public void analysisBankCodeFile(List<File> fileList) {
		LOGGER.info("----光大银行联行号文件解析---start--");
		List<File> txtFileList = new ArrayList<File>();
		for(File file : fileList) {
			// The suffix check is case-sensitive, so a ".TXT" file is skipped along with
			// directories.
			if(file.isFile() && file.getName().endsWith(".txt")) {
				txtFileList.add(file);
			} 
		}
		if(null != txtFileList && txtFileList.size() > 0) {
			for(int i=0;i<txtFileList.size();i++) {
				BufferedReader br = null;
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(txtFileList.get(i));
					// No charset is given, so bytes are decoded with the platform default charset.
					br = new BufferedReader(new InputStreamReader(fis));
					String line = null;
					List<BankCodeResultBO> bankCodeResultBOList = new ArrayList<BankCodeResultBO>();
					int count = 0;
					int pageSize = 2000;
					while ((line = br.readLine()) != null)  {
						BankCodeResultBO bo = new BankCodeResultBO();
						if(line.contains("|")) {
							// Limit -1 keeps trailing empty fields, so "A|" yields ["A", ""] and
							// ownerBankCode becomes empty instead of failing; fields after the
							// second are ignored.
							String[] lineArr = line.split("\\|", -1);
							String cnapsCode = lineArr[0];
							String ownerBankCode = lineArr[1];
							bo.setCnapsCode(cnapsCode);
							bo.setOwnerBankCode(ownerBankCode);
							LOGGER.info("第1段:" + cnapsCode + ",第二段:" + ownerBankCode);
							bankCodeResultBOList.add(bo);
						}
						// Every line is counted, including lines without "|", so a page can hold
						// fewer records, e.g. 2000 lines with 10 lacking "|" push 1990.
						count++;						
						// 每满一页推送一次
						if(count%pageSize == 0) {
							if(bankCodeResultBOList.size()>0) {
								commonApiClientService.updateBankInfo(bankCodeResultBOList);
								LOGGER.info("推送一页内容:"+JSON.toJSONString(bankCodeResultBOList));
								bankCodeResultBOList.clear();
							}
							
						}
					}
					if(bankCodeResultBOList.size()>0) {
						commonApiClientService.updateBankInfo(bankCodeResultBOList);
						LOGGER.info("推送不满一页内容:" + JSON.toJSONString(bankCodeResultBOList));
					}
				} catch(Exception e) {
					// Records already pushed for this file stay pushed; records buffered but not
					// yet sent are dropped with the local list.
					LOGGER.info("光大银行联行号文件解析失败：",e);
				} finally {
					try {
						// Closing the reader also closes the wrapped stream, so the stream is
						// closed directly only when the reader was never created.
						if(br != null) {
							br.close();
						} else if(fis != null) {
							fis.close();
						}
					} catch(Exception ce) {
						LOGGER.info("光大银行联行号文件关闭失败：",ce);
					}
				}
			}
		}
		LOGGER.info("----光大银行联行号文件解析--end---");
	}

}
