/*
 * Downloads bank-code files from the FTP or SFTP server described by a StatementSettingBO into
 * savePath/bankCodeFile/<bankType>/<system date>, then lists that directory's files for parsing.
 * downloadBankCodeFile calls downloadFile with an empty private key, so from that entry point SFTP
 * always logs in with the password. downloadFile returns the local directory it wrote to, and
 * downloadBankCodeFile turns any failure into a logged error and a null result.
 */
package com.iss.cms.bnkp.dirctbank.bankcode;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.CompressionAndDecompressionUtils;
import com.iss.cms.bnkp.common.utils.FTPUtil;
import com.iss.cms.bnkp.common.utils.SFTPUtil;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.directbank.bankcode.DownloadBankCodeFileService;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("downloadBankCodeFileService")
public class DownloadBankCodeFileServiceImpl implements DownloadBankCodeFileService {

	private final Logger LOGGER = LoggerFactory
			.getLogger(DownloadBankCodeFileServiceImpl.class);
	/**
	 * 文件存放路径
	 */
	@Value("${file.save.path}")
	private String savePath;
	
	/**
	 * 联行号文件存储文件夹
	 */
	private String bankCodePath = "bankCodeFile";
	@Override
	public List<File> downloadBankCodeFile(StatementSettingBO statementSettingBO) {
		// Stays null on any failure, so callers must expect null rather than an empty list.
		List<File> fileList = null;
		try {
			// The empty key selects password login in the SFTP branch; the local variable shadows
			// the savePath field only inside this method.
			String savePath = this.downloadFile(statementSettingBO,"");
			fileList = CompressionAndDecompressionUtils.getFileList(savePath);
		} catch(Exception e) {
			LOGGER.error("下载联行号文件失败：" + JSON.toJSONString(statementSettingBO),e);
		}
		
		return fileList;
	}

	/**
	 * 从FTP/SFTP服务器下载联行号文件，返回本地保存目录
	 */
	public String downloadFile(StatementSettingBO statementSettingBO, String sftpPrivateKey) throws Exception{
		
		LOGGER.info("{}下载对账单文件开始...", statementSettingBO.getBankType());
		
		String serviceType = statementSettingBO.getServiceType();

		// A service type other than FTP or SFTP downloads nothing but still returns the directory
		// path; a null type throws NullPointerException, which downloadBankCodeFile catches.
		if (serviceType.equals("FTP")) {
			// 连接FTP服务器，下载，FTP保存路径
			FTPUtil.downloadFileList(statementSettingBO.getServiceIp(), Integer.valueOf(statementSettingBO.getServicePort()),
					statementSettingBO.getServiceLoginName(), statementSettingBO.getServiceLoginPassword(),
					statementSettingBO.getAccessPath(),
					savePath + File.separator + bankCodePath + File.separator + statementSettingBO.getBankType()
							+ File.separator + DateUtils.getSystemData(),
					statementSettingBO.getIsDeleteFile());

		} else if (serviceType.equals("SFTP")) {

			SFTPUtil sftp = null;
			try {
				// 未传入私钥则用密码方式登录，否则用私钥方式登录
				if (StringUtils.isBlank(sftpPrivateKey)) {
					// 连接到SFTP服务器的参数
					sftp = new SFTPUtil(statementSettingBO.getServiceLoginName(),
							statementSettingBO.getServiceLoginPassword(), statementSettingBO.getServiceIp(),
							Integer.valueOf(statementSettingBO.getServicePort()).intValue());

				} else {
					// 连接到SFTP服务器的参数,传密码参数为私钥
					sftp = new SFTPUtil(statementSettingBO.getServiceLoginName(), statementSettingBO.getServiceIp(),
							Integer.valueOf(statementSettingBO.getServicePort()).intValue(), sftpPrivateKey);
					LOGGER.info("私钥路径..." + sftpPrivateKey);
				}

				// The password is masked in the log, while the private-key value is logged as
				// given.
				LOGGER.info("sftp登陆信息...ip:{},端口:{},用户名:{},密码:{},私钥路径:{}", statementSettingBO.getServiceIp(),
						statementSettingBO.getServicePort(), statementSettingBO.getServiceLoginName(),
						"******", sftpPrivateKey);

				// Login must come before downloadFileList; the finally block logs out whether the
				// download succeeds or fails.
				sftp.login();

				sftp.downloadFileList(statementSettingBO.getAccessPath(),
						savePath + File.separator + bankCodePath + File.separator + statementSettingBO.getBankType()
								+ File.separator + DateUtils.getSystemData(),
						statementSettingBO.getIsDeleteFile());

			} catch (Exception e) {
				LOGGER.error("sftp下载对账单文件异常:" + e.getMessage());
				// Only the message is logged here; the exception is rethrown so
				// downloadBankCodeFile logs it in full and returns null.
				throw e;
			} finally {
				if (sftp != null) {
					sftp.logout();
				}
			}

		}
		LOGGER.info("下载联行号文件完成...");
		// Built with the same expression as the download target, so the caller lists the directory
		// just written.
		return savePath + File.separator + bankCodePath + File.separator
						+ statementSettingBO.getBankType() + File.separator
						+ DateUtils.getSystemData();
	}
}
