/*
 * Fetches one bank's account statements as PDF files and attaches them to statement records.
 * queryStatementFile finds the front-end route for the account and asks the bank service which
 * statement files exist from the begin date. It then has those files generated and inserts one
 * statement record per new file name, keyed by the name without ".pdf". parsingStatementFile later
 * downloads the files and matches each PDF to a record through that same name. It uploads each
 * matched PDF to the file service and stores the resulting path on the record, so a PDF is
 * uploaded only when a record with its statement number already exists.
 */
package com.iss.cms.bnkp.statementfile.pabc.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.common.utils.CompressionAndDecompressionUtils;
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

/**
 * Registered under the bean name given here rather than one derived from the class; downloadFile,
 * queryUploadStatementFileList and deleteTempFile are inherited from StatementFileServiceImpl.
 */
@Service(value = "PABCStatementFileService")
public class PABCStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {
	private final Logger LOGGER = LoggerFactory.getLogger(PABCStatementFileServiceImpl.class);
	/**
	 * Reads, inserts and updates statement records; queryStatementFile creates them and
	 * parsingStatementFile fills in the uploaded file's path and name.
	 */
	@Autowired
	private AcctStatementService acctStatementService;
	/**
	 * Saves the uploaded-file entries that parsingStatementFile records after each upload.
	 */
	@Autowired
	private CommonApiClientService commonApiClientService;

	/**
	 * Returns the generated file names, one per generate response: null when the query finds
	 * nothing, and an empty array when generation returns null. Failures of the whole call surface
	 * as ISSServiceException, while a failure to save one file's record is only logged and its
	 * name is still returned.
	 */
	@Override
	public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
		BankServiceUtils bankService = null;
		RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
		ResponseQueryStatementInfo[] responseQueryStatementFile = null;
		String[] fileNames = null;
		try {
			LOGGER.info("--------平安银行查询对账单开始--------");
			// The route decides which front-end machine handles this bank type and account; a null
			// or empty code means no route exists, and the call stops before any bank request.
			String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);
			if (frontPcCode == null || "".equals(frontPcCode)) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),
						InterfaceCodeEnums.ERROR.getCode());
			}
			LOGGER.info("前置机编号:{}", frontPcCode);
			// A missing instance throws a plain Exception, which the last catch wraps as a
			// statement query error.
			bankService = BankServiceUtils.getInstance(frontPcCode);
			if (bankService == null) {
				String messageBankService = TextUtil.getText(
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
				throw new Exception(messageBankService);
			}
			String beginDate = queryStatementFileBO.getBeginDate();
			requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
			// The request carries only the account, the currency converted to the bank service's
			// code, and the begin date; within this method the end date from the BO is used only
			// for the saved records.
			requestQueryStatementFile.setCurrencyNo(BankServiceUtils.convertToBSCurrencyCode(queryStatementFileBO.getCurrencyName()));
			requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
			LOGGER.info("查询对账单请求入参：" + JSON.toJSONString(requestQueryStatementFile));
			responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
			LOGGER.info("查询对账单响应:" + JSON.toJSONString(responseQueryStatementFile));

			//fsm查询对账单结果
			if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {
				//如果查询结果失败，抛出异常
				if (responseQueryStatementFile[0].isOperateFailed()){
					LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
					throw ISSExceptionFactory.wrapException(ISSServiceException.class,BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
				}

				// Each query response becomes one generate request, copying its file name, receipt
				// numbers and reserved field and adding the account, so request i matches response
				// i.
				RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[responseQueryStatementFile.length];
				for (int i = 0; i < responseQueryStatementFile.length; i++) {
					RequestGenerateStatementInfo rgrf = new RequestGenerateStatementInfo();
					rgrf.setFileName(responseQueryStatementFile[i].getFileName());
					rgrf.setAccountNo(queryStatementFileBO.getAcctNo());
					rgrf.setRecepitInnerNo(responseQueryStatementFile[i].getRecepitInnerNo());
					rgrf.setRecepitBatchNo(responseQueryStatementFile[i].getRecepitBatchNo());
					rgrf.setSegReserved2(responseQueryStatementFile[i].getReserved2());
					requestGenerateStatementInfos[i] = rgrf;
				}
				LOGGER.info("生成对账单请求入参：" + JSON.toJSONString(requestGenerateStatementInfos));
				ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(requestGenerateStatementInfos);
				LOGGER.info("生成对账单响应:" + JSON.toJSONString(responseGenerateStatementFile));

				// The array is sized by the generate responses, not the query responses, so its
				// length follows what the bank actually generated.
				fileNames = new String[responseGenerateStatementFile == null ? 0 : responseGenerateStatementFile.length];
				if (responseGenerateStatementFile != null && responseGenerateStatementFile.length > 0) {
					for (int j = 0; j < responseGenerateStatementFile.length; j++) {
						// Only the first name of each response is kept. This line sits outside the
						// per-file try, so an empty name list here ends the whole call as a
						// wrapped query error instead of being skipped.
						String name = responseGenerateStatementFile[j].getFileNames().get(0);
						fileNames[j] = name;
						try {
                            AcctStatementBO searchObj = new AcctStatementBO();
                            searchObj.setBankType(queryStatementFileBO.getBankType());
                            searchObj.setAccountNo(queryStatementFileBO.getAcctNo());
                            searchObj.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                            searchObj.setPeriodStartDate(queryStatementFileBO.getBeginDate());
                            searchObj.setPeriodEndDate(queryStatementFileBO.getEndDate());
                            searchObj.setStatementFileName(name);
                            // The insert below runs only when no record matches bank, account,
                            // currency, period and file name, so each file of a period gets its
                            // own record and a repeat query for the same period adds no
                            // duplicate.
                            List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);

                            if (CollectionUtils.isEmpty(searchList)) {
                                // The statement number is the name before the last ".pdf", in any
                                // case. For example, "A123.pdf" or "A123.PDF" gives "A123". A name
                                // without ".pdf" makes substring throw, and the catch below logs it.
                                String statementNo = name.substring(0, name.toLowerCase().lastIndexOf(".pdf"));
                                AcctStatementBO acctStatement = new AcctStatementBO();
                                acctStatement.setBankType(queryStatementFileBO.getBankType());
                                acctStatement.setAccountNo(queryStatementFileBO.getAcctNo());
                                acctStatement.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                                acctStatement.setStatementNo(statementNo);
                                acctStatement.setPeriodStartDate(queryStatementFileBO.getBeginDate());
                                acctStatement.setPeriodEndDate(queryStatementFileBO.getEndDate());
                                acctStatement.setBeginDate(queryStatementFileBO.getBeginDate());
                                acctStatement.setEndDate(queryStatementFileBO.getEndDate());
                                acctStatement.setStatementFileName(name);
                                acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
                                acctStatement.setCreateByName(SystemOperationUser.getUserName());
                                acctStatement.setCreateTime(DateFormat.getCurNow());
                                acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                                acctStatement.setUpdateByName(SystemOperationUser.getUserName());
                                acctStatement.setUpdateTime(DateFormat.getCurNow());
                                acctStatement.setDataVersion(1);
                                acctStatement.setDataStatus(1);
                                acctStatementService.insertAcctStatement(acctStatement);
                                LOGGER.info("平安银行保存对账单信息：" + JSON.toJSONString(acctStatement));
                            }
                        } catch (Exception ex) {
                            // A failed lookup, name parse or insert for one file is logged and the
                            // loop moves on, so that file's name is still returned.
                            LOGGER.error("平安银行保存对账单信息异常：", ex);
                        }
					}
				}
			} else {
				LOGGER.info("未下载到时间范围内对账单文件");
			}
			// fileNames stays null when the query returned no responses.
			return fileNames;
		} catch (ISSServiceException ex) {
			// Logs the raw query response so the bank's answer is visible next to the failure.
			LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(),ex);
		}
	}

	/**
	 * 对账单文件处理
	 * 
	 * @param statementSettingBO
	 * @see com.iss.cms.bnkp.statementfile.service.StatementFileService#parsingStatementFile(com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO)
	 */
	@Override
	public void parsingStatementFile(StatementSettingBO statementSettingBO) {
		// Work is done file by file. Errors for one file are logged and skipped, while errors in
		// download or listing end the call as a wrapped download-handling error.
		LOGGER.info("======平安银行对账单文件处理开始======{}",statementSettingBO.getBankType());
		try {
			// Downloads the statement files for this setting into a local folder and returns that
			// folder's path for listing.
			String savePath = this.downloadFile(statementSettingBO, "");
			List<File> fileList = CompressionAndDecompressionUtils.getFileList(savePath);
			List<File> uploadList = new ArrayList<File>();

			if(fileList!=null && fileList.size()>0){
				for(File file : fileList) {
					// Keeps only regular files whose name does not end in ".zip" or ".ZIP", so
					// folders and archives are left out; other extensions still pass here and are
					// filtered again below.
					if(!file.isFile()||file.getName().endsWith(".zip")||file.getName().endsWith(".ZIP")){
						continue;//判断文件是否为zip
					}
					uploadList.add(file);
				}
				
				for(File file : uploadList) {
					try {
						// Only names ending in exactly ".pdf" or ".PDF" are handled; a mixed-case
						// suffix such as ".Pdf" is skipped without a log.
						if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) {
							//文件名
							String fileOrigName = file.getName();
							LOGGER.info("上传并保存对账单信息，文件名：{}", fileOrigName);
							
						    // Drops the last four characters, which matches how queryStatementFile
						    // built the statement number. For example, "A123.PDF" (8 characters)
						    // gives "A123".
						    String serialNumber = fileOrigName.substring(0, fileOrigName.length() - ".pdf".length());
						    LOGGER.info("根据文件名截取出的对账单号:" + serialNumber);
						    AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
							// A PDF with no matching statement record is neither uploaded nor
							// logged, so an upload depends on an earlier query having inserted the
							// record.
							if (acctStatementBO != null) {
								FileServiceEntity fileServiceEntity = new FileServiceEntity();
								fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
		                        fileServiceEntity.setSystemCode("13");
		                        fileServiceEntity.setOriginalFileName(fileOrigName);
		                        String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
		                        fileServiceEntity.setFileExtName(extName);
		                        fileServiceEntity.setPhysicalFileName(fileOrigName);
		                        fileServiceEntity.setOrderNo(serialNumber);
		                        fileServiceEntity.setFileType("application/x-download");
        				        // Uploaded files are grouped under bank type, tenant and system
        				        // date, joined with the platform's path separator.
        				        String relativePath = statementSettingBO.getBankType()+File.separator+statementSettingBO.getTenantId()+ File.separator +DateUtils.getSystemData();
		                        fileServiceEntity.setFileRelativePath(relativePath);
		                        //upload文件
		                        FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file),new Boolean[]{false});
		                        //处理回单返回地址
		        				String downLoadUrl = fileServiceEntity.getFileAbsolutePath() +"/"+ fileServiceEntity.getFileRelativePath();
		        				acctStatementBO.setStatementFilePath(downLoadUrl);
		        				acctStatementBO.setStatementFileName(fileOrigName);
		        				// Updates the record found by statement number with the new path
		        				// and the file's own name.
		        				acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
		        				
		        				// The uploaded-file entry is saved only when none exists yet for
		        				// this statement number. Reprocessing the same PDF therefore
		        				// uploads and updates the record again but adds no second entry.
		        				List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
								if (CollectionUtils.isEmpty(statementFileList)) {
									// The entry copies the file-service fields and adds the tenant
									// id from the setting.
									UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
									List<UploadFileBO> uploadFileBOList = new ArrayList<UploadFileBO>();
									uploadFileBO.setTenantId(statementSettingBO.getTenantId());
									uploadFileBOList.add(uploadFileBO);
									commonApiClientService.saveUploadFile(uploadFileBOList);
								}
							}
						}
					} catch (Exception ex) {
						// Logged at info level only; the next file is still tried.
						LOGGER.info("======对账单文件上传异常======"+file.getName(),ex);
					}
				}
				// The logged count is the size of the filtered list, which includes non-PDF files
				// and files that were skipped or failed above.
				LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}",uploadList.size());
				// Runs after every file has been tried, so the downloaded files stay available
				// through the whole loop.
				deleteTempFile(statementSettingBO.getBankType());
			} else {
				LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
			}
		} catch (Exception ex) {
			LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(),ex);
		} finally {
			// Counts down on every exit, including the wrapped throw, so a caller waiting on the
			// setting's latch is released even when processing fails.
			statementSettingBO.getCountDownLatch().countDown();	
		}
	}
}
