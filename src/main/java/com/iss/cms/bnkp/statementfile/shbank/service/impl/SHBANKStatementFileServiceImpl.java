/*
 * Handles statement files for the "SHBANKStatementFileService" bean, building on the shared
 * statement file implementation. queryStatementFile finds the front machine for the account and
 * asks the bank for statements in a date range. It then asks the bank to generate a file for each
 * returned entry and stores a statement row for each generated zip that is not yet recorded.
 * parsingStatementFile downloads and unpacks the archive with inherited helpers, uploads each PDF
 * to the file server, writes the path onto the statement row and registers the upload once. The
 * two methods link through the statement number: the zip name without ".zip" must equal the PDF
 * name without ".pdf" for a row to be found.
 */
package com.iss.cms.bnkp.statementfile.shbank.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.statement.AcctStatementService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statementfile.bo.QueryStatementFileBO;
import com.iss.cms.bnkp.statementfile.bo.UploadFileBO;
import com.iss.cms.bnkp.statementfile.service.StatementFileService;
import com.iss.cms.bnkp.statementfile.service.impl.StatementFileServiceImpl;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.cms.filesv.file.entity.FileServiceEntity;
import com.iss.cms.filesv.utils.FileServiceUtils;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.itreasury.bs.statement.RequestGenerateStatementInfo;
import com.iss.itreasury.bs.statement.RequestQueryStatementInfo;
import com.iss.itreasury.bs.statement.ResponseGenerateStatementInfo;
import com.iss.itreasury.bs.statement.ResponseQueryStatementInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("SHBANKStatementFileService")
public class SHBANKStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {

	private  final Logger LOGGER = LoggerFactory.getLogger(SHBANKStatementFileServiceImpl.class);

	@Autowired
	private AcctStatementService acctStatementService;
	
	@Autowired
	private CommonApiClientService commonApiClientService;

	/**
	 * 上海银行查询对账单文件列表
	 * @param queryStatementFileBO 查询对账单入参
	 * @return 生成的对账单文件名
	 */
	@Override
	public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO)  {
		BankServiceUtils bankService = null;
		RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
		// Declared outside the try so both catch blocks can log the bank response, which stays
		// null if a failure comes before the query.
		ResponseQueryStatementInfo[] responseQueryStatementFile = null;
		// Stays null when the bank returns no entries, so the caller gets null rather than an
		// empty array.
		String[] fileNames = null;
		try {
			LOGGER.info("--------上海银行查询对账单开始--------");
			/*set 通信方式、前置机、Linker编号*/
			String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);  // 查询前置机编号
			// A null or empty route stops the query before any bank service is looked up.
			if(frontPcCode == null || "".equals(frontPcCode)) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
			}
			LOGGER.info("前置机编号:{}",frontPcCode);

			bankService = BankServiceUtils.getInstance(frontPcCode);

			// This plain Exception is caught by the generic catch below and rethrown under the
			// statement query error code.
			if (bankService == null) {
				String messageBankService = TextUtil
						.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
				throw new Exception(messageBankService);
			}

			String beginDate = queryStatementFileBO.getBeginDate(); 
			String endDate = queryStatementFileBO.getEndDate(); 

			requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
			requestQueryStatementFile.setCurrencyNo(BankServiceUtils.convertToBSCurrencyCode(queryStatementFileBO.getCurrencyName()));
			requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
			requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
			LOGGER.info("查询对账单请求入参："+JSON.toJSONString(requestQueryStatementFile));
			responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);   //查询对账单
			LOGGER.info("查询对账单响应:"+JSON.toJSONString(responseQueryStatementFile));
			if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {  
				// Only the first entry's failure flag is checked; a failure there aborts the whole
				// query, whatever the other entries hold.
				if (responseQueryStatementFile[0].isOperateFailed()) {
					LOGGER.error("未下载到时间范围内对账单文件:"+responseQueryStatementFile[0].getMessage());
					throw ISSExceptionFactory.wrapException(ISSServiceException.class,
							BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
							BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
				}

				// 根据查询对账单请求  封装生成对账单接口入参 RequestGenerateStatementInfo[]
				RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[responseQueryStatementFile.length];
				// Builds one generate request for each queried entry, in the same order. Reserved1
				// and Reserved2 carry that entry's own begin and end date strings, which are
				// parsed here and stored on the row further down.
				for (int i = 0; i < responseQueryStatementFile.length; i++) {
					RequestGenerateStatementInfo rgrf = new RequestGenerateStatementInfo();
					rgrf.setFileName(responseQueryStatementFile[i].getFileName());
					rgrf.setAccountNo(queryStatementFileBO.getAcctNo());
					rgrf.setCurrencyNo(BankServiceUtils.convertToBSCurrencyCode(queryStatementFileBO.getCurrencyName()));
					rgrf.setRecepitInnerNo(responseQueryStatementFile[i].getRecepitInnerNo());
					rgrf.setRecepitBatchNo(responseQueryStatementFile[i].getRecepitBatchNo());
					rgrf.setBeginDate(DateFormat.parseDate(responseQueryStatementFile[i].getReserved1(), 1));
					rgrf.setEndDate(DateFormat.parseDate(responseQueryStatementFile[i].getReserved2(), 1));
					requestGenerateStatementInfos[i] = rgrf;
				}

				LOGGER.info("生成对账单请求入参："+JSON.toJSONString(requestGenerateStatementInfos));
				ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(requestGenerateStatementInfos);
				LOGGER.info("生成对账单响应:" + JSON.toJSONString(responseGenerateStatementFile));
				
				// Sized to the generate response. A generated entry whose receipt inner number
				// matches no queried entry leaves a null slot in the returned array.
				fileNames = new String[responseGenerateStatementFile == null ? 0 : responseGenerateStatementFile.length];

				if (responseGenerateStatementFile != null && responseGenerateStatementFile.length > 0) {
					for (int j = 0; j < responseGenerateStatementFile.length; j++) {
						// Generated results are matched to queried entries by receipt inner
						// number. If several queried entries share a number, the same slot is
						// written again and the existence check runs again.
						for (int k = 0; k < responseQueryStatementFile.length; k++) {
							if (responseGenerateStatementFile[j].getRecepitInnerNo().equals(responseQueryStatementFile[k].getRecepitInnerNo())) {
								// Only the first name in the generated entry's file list is used.
								String name = (String) responseGenerateStatementFile[j].getFileNames().get(0);
								fileNames[j] =name;
								// A failure while checking or saving one record is logged and
								// skipped, so the file name still goes back to the caller and the
								// other files carry on.
								try {
									//查询对账单是否已存在
									AcctStatementBO searchObj = new AcctStatementBO();
									searchObj.setBankType(queryStatementFileBO.getBankType());
									searchObj.setAccountNo(queryStatementFileBO.getAcctNo());
									searchObj.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
									searchObj.setPeriodStartDate(queryStatementFileBO.getBeginDate());
									searchObj.setPeriodEndDate(queryStatementFileBO.getEndDate());
									// The existence check uses bank type, account, currency, the
									// requested period and the statement number, so each file of a
									// period gets its own record.
									//剪切名称得到对账单号
									String statementNo = name.substring(0,name.lastIndexOf(".zip"));
									// For example, "ST001.zip" gives "ST001". A name without
									// ".zip" makes lastIndexOf return -1, substring throws, and
									// the inner catch skips the record.
									searchObj.setStatementNo(statementNo);
									List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
									// A row is inserted only when none matches the search, so
									// running the same query again does not add duplicates.
									if(CollectionUtils.isEmpty(searchList)) {
										//保存对账单基础信息
										AcctStatementBO acctStatement = new AcctStatementBO();
										acctStatement.setBankType(queryStatementFileBO.getBankType());
										acctStatement.setAccountNo(queryStatementFileBO.getAcctNo());
										acctStatement.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
										acctStatement.setStatementNo(statementNo);
										acctStatement.setPeriodStartDate(queryStatementFileBO.getBeginDate());
										acctStatement.setPeriodEndDate(queryStatementFileBO.getEndDate());
										// The row's begin and end dates come from the bank entry,
										// while its period dates are the ones that were requested.
										acctStatement.setBeginDate(responseQueryStatementFile[k].getReserved1());
										acctStatement.setEndDate(responseQueryStatementFile[k].getReserved2());
										//文件名称
										acctStatement.setStatementFileName(name);
										//全局公共字段
										acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
										acctStatement.setCreateByName(SystemOperationUser.getUserName());
										acctStatement.setCreateTime(DateFormat.getCurNow());
										acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
										acctStatement.setUpdateByName(SystemOperationUser.getUserName());
										acctStatement.setUpdateTime(DateFormat.getCurNow());
										// New rows start with data version 1 and data status 1.
										acctStatement.setDataVersion(1);
										acctStatement.setDataStatus(1);
										//保存
										acctStatementService.insertAcctStatement(acctStatement);
										LOGGER.info("上海银行保存对账单信息：" + JSON.toJSONString(acctStatement));
									}
								}catch (Exception ex) {
									LOGGER.error("上海银行保存对账单信息异常：",ex);
								}
							}
						}
					}
				}

			} else {
				LOGGER.info("未下载到时间范围内对账单文件");
			}

			return fileNames;
		} catch (ISSServiceException ex) {
			LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(), 
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
		}
	}

	/**
	 * 解析对账单文件
	 * @param statementSettingBO 对账单设置
	 */
	@Override
	public void parsingStatementFile(StatementSettingBO statementSettingBO) {
		// Runs the download, unpack, upload and record-update steps for one bank setting. Per-file
		// failures are logged and skipped, and any other failure is rethrown under the
		// download-handling error code.
		LOGGER.info("======上海银行对账单文件处理开始======{}",statementSettingBO.getBankType());
		try {
			//1. 下载压缩文件
			String savePath = downloadFile(statementSettingBO, "");
			//2. 解析压缩为文件清单
			List<File> fileList = decompressionZIP(savePath,statementSettingBO.getBankType());
			// Holds the regular files that are not zip archives, so nested archives and
			// directories from unpacking are left out.
			List<File> uploadList = new ArrayList<File>();
			//3. 上传对账单文件PDF
			if(fileList != null && fileList.size() > 0) {
				for(File file : fileList) {
					if (file.isFile() && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")) {
						uploadList.add(file);
					}
				}
				for(File file : uploadList) {
					try {
						LOGGER.info("上传并保存对账单信息，文件名：{}",file.getName());
						// Only files ending in ".pdf" or ".PDF" are uploaded. Other non-zip files
						// are still counted in the total logged at the end.
						if(file.getName().endsWith(".pdf")||file.getName().endsWith(".PDF")) {
							//截取出后缀获得对账单号
							String fileOrigName = file.getName();
							// Removes the four-character extension, so "ST001.pdf" becomes the
							// statement number "ST001".
							String serialNumber = fileOrigName.substring(0, fileOrigName.length() - ".pdf".length());
							LOGGER.info("根据文件名截取出的对账单号:"+serialNumber);
							//根据对账单号查询对象
							AcctStatementBO acctStatementBO=acctStatementService.queryAcctStatementByStatementNo(serialNumber);
							// A PDF whose number has no statement row is skipped without any log
							// line.
							if (acctStatementBO != null) {
								//保存对账单文件
								FileServiceEntity fileServiceEntity = new FileServiceEntity();
								//主键
								fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
								//系统标识
								fileServiceEntity.setSystemCode("13");
								//文件原名
								fileServiceEntity.setOriginalFileName(fileOrigName);
								//文件后缀
								String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.')+1);
								// Takes the text after the last dot, for example "pdf" from
								// "ST001.pdf".
								fileServiceEntity.setFileExtName(extName);
								//文件名称
								fileServiceEntity.setPhysicalFileName(fileOrigName);
								//对账单号
								fileServiceEntity.setOrderNo(serialNumber);
								//文件类型
								fileServiceEntity.setFileType("application/x-download");
								//指定对账单的文件路径 银行/租户ID/日期
								String relativePath = statementSettingBO.getBankType()+File.separator
								          +statementSettingBO.getTenantId()+File.separator+DateUtils.getSystemData();
								// The stored path is bank type, tenant id and system date, joined
								// with the platform file separator.
								fileServiceEntity.setFileRelativePath(relativePath);
								// 对账单文件上传至文件服务器
								FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
								//4.文件上传成功之后更新对账单表文件路径
								String downLoadUrl = fileServiceEntity.getFileAbsolutePath()+"/"+fileServiceEntity.getFileRelativePath();
								//设置下载路径
								acctStatementBO.setStatementFilePath(downLoadUrl);
								//设置文件名称
								acctStatementBO.setStatementFileName(fileOrigName);
								//更新
								acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
								//查询已上传的文件信息
								List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
								// The upload is registered only when no file is yet listed for
								// this statement number. The file server upload and the row update
								// above still run on every pass.
								if(CollectionUtils.isEmpty(statementFileList)) {
									//保存文件信息服务接口
									UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
									List<UploadFileBO> uploadFileBOList = new ArrayList<UploadFileBO>();
									// The tenant for the registration comes from the statement
									// setting.
									uploadFileBO.setTenantId(statementSettingBO.getTenantId());
									uploadFileBOList.add(uploadFileBO);
									commonApiClientService.saveUploadFile(uploadFileBOList);
								}
							}
						}
					} catch (Exception ex) {
						// Logged at info level, and processing moves on to the next file.
						LOGGER.info("======对账单文件上传异常======"+file.getName(), ex);
					}
				}
				// Temporary files are deleted only when the archive produced files; the else
				// branch leaves them in place.
				LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}",uploadList.size());
				//清空临时文件
				deleteTempFile(statementSettingBO.getBankType());
			}else {
				LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
			}
		}  catch (Exception ex) {
			LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
		}finally {
			// Runs on success and failure alike, so a thread waiting on the latch is always
			// released. The setting must therefore carry a latch.
			statementSettingBO.getCountDownLatch().countDown();
		}
	}
}
