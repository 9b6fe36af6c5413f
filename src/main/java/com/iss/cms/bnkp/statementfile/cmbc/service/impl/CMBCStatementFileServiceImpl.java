/*
 * Two steps of a bank statement workflow, each entered through an overridden service method. The
 * query step resolves a front-end code for the account and sends a date-range statement request
 * through the bank service for that code. It then inserts one statement row for each returned PDF
 * file name that has no matching row yet, and returns the names. The parsing step downloads and
 * unpacks files for a statement setting, uploads each PDF whose name matches a stored statement
 * number, writes the resulting path back onto that row and records an attachment. It finds rows by
 * statement number, so rows created by the query step must already exist.
 */
package com.iss.cms.bnkp.statementfile.cmbc.service.impl;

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
import com.iss.itreasury.bs.statement.RequestQueryStatementInfo;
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

@Service("CMBCStatementFileService")
public class CMBCStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {

	private final Logger LOGGER = LoggerFactory.getLogger(CMBCStatementFileServiceImpl.class);
	
	@Autowired
	private AcctStatementService acctStatementService;
	
	@Autowired
	private CommonApiClientService commonApiClientService;
	
	/**
	 * 查询对账单
	 * 流程：
	 * 			1.调用银企接口进行对账单查询
	 *			2.分析接口返回的数据是否正确<br>
	 * 			a.正确则将数据保存到对账单文件流水表中<br>
	 * 			b.错误则将错误信息进行封装，返回给调用方
	 */
	@Override
	public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
		// These are declared before the try so both catch blocks can log the response, which is
		// still null when the failure happens before the bank call.
		BankServiceUtils bankService = null;
		RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
		ResponseQueryStatementInfo[] responseQueryStatementFile = null;
		String[] fileNames = null;
		try {
			LOGGER.info("--------民生银行查询对账单开始--------");
			//获得前置机编号
			String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(),
					queryStatementFileBO.getAcctNo(), null);
			// A null or empty route code stops here with an ISSServiceException, which the first
			// catch rethrows unchanged.
			if (frontPcCode == null || "".equals(frontPcCode)) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),
						InterfaceCodeEnums.ERROR.getCode());
			}
			LOGGER.info("前置机编号:{}", frontPcCode);

			bankService = BankServiceUtils.getInstance(frontPcCode);
			// This plain Exception is caught by the second catch and rewrapped with the
			// statement-query error code, so the caller sees that code rather than the route-code
			// one.
			if (bankService == null) {
				String messageBankService = TextUtil
						.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
				throw new Exception(messageBankService);
			}
			
			String beginDate = queryStatementFileBO.getBeginDate();
			String endDate = queryStatementFileBO.getEndDate();
			requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
			// Both dates arrive as strings on the BO and are parsed here; a parse failure also
			// ends in the generic catch with the query error code.
			requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
			requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
			
			LOGGER.info("查询对账单请求入参："+JSON.toJSONString(requestQueryStatementFile));
			//调用银企接口
			responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
			LOGGER.info("查询对账单响应:"+JSON.toJSONString(responseQueryStatementFile));
			
			// When the bank returns null or an empty array, fileNames stays null and the method
			// returns null rather than an empty array.
			if (null != responseQueryStatementFile
					&& responseQueryStatementFile.length > 0) {// 存在对账单数据
				fileNames = new String[responseQueryStatementFile.length];// 存放文件名称
				// Only the first element's failure flag is examined; a failure there aborts the
				// whole call, while later elements are all treated as files.
				if (responseQueryStatementFile[0].isOperateFailed()) {// 接口返回信息为失败
					LOGGER.error("未下载到时间范围内对账单文件:"+responseQueryStatementFile[0].getMessage());
					throw ISSExceptionFactory.wrapException(ISSServiceException.class,
							BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
							BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
				} 
				
				// One search object is reused; every field it filters on is reset in each pass, so
				// no value leaks from the previous file.
				AcctStatementBO searchObj = new AcctStatementBO();
				for (int i = 0; i < responseQueryStatementFile.length; i++) {
					ResponseQueryStatementInfo responseFile = responseQueryStatementFile[i];
					// Errors for a single file are logged and swallowed so the remaining files are
					// still handled; the name is already stored in fileNames, so it is returned
					// even if saving failed.
					try {
						String name = responseFile.getFileName();
						fileNames[i] = name;

						// 判断返回的对账单数据是否已存在，否则保存到数据库中
						searchObj.setBankType(queryStatementFileBO.getBankType());
						searchObj.setAccountNo(queryStatementFileBO.getAcctNo());
						searchObj.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
						searchObj.setPeriodStartDate(queryStatementFileBO.getBeginDate());
						searchObj.setPeriodEndDate(queryStatementFileBO.getEndDate());
						// Existence is checked by bank type, account, currency, period and statement
						// number, so every file of this response gets its own row.
						String statementNo = name.substring(0, name.toLowerCase().lastIndexOf(".pdf"));
						searchObj.setStatementNo(statementNo);
						List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
						if(CollectionUtils.isEmpty(searchList)){
							// 保存文件下载流水的数据
							AcctStatementBO acctStatement = new AcctStatementBO();
							acctStatement.setBankType(queryStatementFileBO.getBankType());
							acctStatement.setAccountNo(queryStatementFileBO.getAcctNo());
							acctStatement.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
							acctStatement.setStatementNo(statementNo);
							acctStatement.setPeriodStartDate(queryStatementFileBO.getBeginDate());
							acctStatement.setPeriodEndDate(queryStatementFileBO.getEndDate());

							// The period fields and the begin/end fields get the same request
							// dates.
							acctStatement.setBeginDate(queryStatementFileBO.getBeginDate());
							acctStatement.setEndDate(queryStatementFileBO.getEndDate());
							
							acctStatement.setStatementFileName(name);
							acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
							acctStatement.setCreateByName(SystemOperationUser.getUserName());
							acctStatement.setCreateTime(DateFormat.getCurNow());
							acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
							acctStatement.setUpdateByName(SystemOperationUser.getUserName());
							acctStatement.setUpdateTime(DateFormat.getCurNow());
							// New rows start at version 1 with status 1.
							acctStatement.setDataVersion(1);
							acctStatement.setDataStatus(1);
							acctStatementService.insertAcctStatement(acctStatement);
							LOGGER.info("民生银行保存对账单信息："+JSON.toJSONString(acctStatement));
						}
					} catch (Exception ex) {
						LOGGER.error("民生银行保存对账单信息异常：", ex);
					}
				}
			}else{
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
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(),
					ex);
		}
	}
	
	/**
	 * 对账单文件处理(下载，解析，入库)
	 */
	@Override
	public void parsingStatementFile(StatementSettingBO statementSettingBO) {
		LOGGER.info("======民生银行对账单文件处理开始======{}", statementSettingBO.getBankType());
		try {
			// 1.下载/解压文件
			String savePath = downloadFile(statementSettingBO, "");
			List<File> fileList = CompressionAndDecompressionUtils.getFileList(savePath);
			List<File> uploadList =  new ArrayList<File>();
			if (fileList != null && fileList.size() > 0) {
				for (File file : fileList) {
					// Directories and archives are dropped; the suffix test covers only ".zip" and
					// ".ZIP", so a mixed-case name like "a.Zip" stays in the list.
					if (file.isFile() && !(file.getName().endsWith(".zip")||file.getName().endsWith(".ZIP"))) {
						uploadList.add(file);
					}
				}
				for(File file:uploadList){
					try {
						LOGGER.info("上传并保存对账单信息，文件名：{}", file.getName());
							// Non-PDF files remain in uploadList but are skipped here; they are
							// still counted in the final log line.
							if(file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")){
							String fileOrigName = file.getName();
							// 去掉".pdf"/".PDF"后缀得到对账单号
							String serialNumber = fileOrigName.substring(0,fileOrigName.length() - 4);
							LOGGER.info("根据文件名截取出的对账单号:"+serialNumber);
							//根据对账单号查询对账单信息
							AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
							//验证对账单信息
							if(acctStatementBO!=null){
								//1.上传文件到fss
								FileServiceEntity fileServiceEntity = new FileServiceEntity();
								fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
								fileServiceEntity.setSystemCode("13");
								fileServiceEntity.setOriginalFileName(fileOrigName);
								String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.')+1);
								fileServiceEntity.setFileExtName(extName);
								fileServiceEntity.setPhysicalFileName(fileOrigName);
								fileServiceEntity.setOrderNo(serialNumber);
								fileServiceEntity.setFileType("application/x-download");
								// Files go under bank type, tenant id and the system date, joined
								// with the platform separator.
								String relativePath =  statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
								fileServiceEntity.setFileRelativePath(relativePath);
								FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file),new Boolean[]{false});
								
								//2.附件文件路径更新对账单文件路径
								String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
								acctStatementBO.setStatementFilePath(downLoadUrl);
								acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
								
								//3.保存账号设置表关联的文件表
								List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
								// The attachment record is saved only when the lookup by serial
								// number returns nothing, so a file already recorded under that
								// number is not recorded again.
								if(CollectionUtils.isEmpty(statementFileList)){
									// The upload entity's fields are copied into a new upload BO,
									// and the setting's tenant id is then set on it.
									UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(),fileServiceEntity);
									List<UploadFileBO> uploadFileBOList = new ArrayList<UploadFileBO>();
									uploadFileBO.setTenantId(statementSettingBO.getTenantId());
									uploadFileBOList.add(uploadFileBO);
									commonApiClientService.saveUploadFile(uploadFileBOList);
								}
							}
						}
					} catch (Exception ex) {
						// Per-file failures are logged at info level and stop neither the loop nor
						// the latch countdown.
						LOGGER.info("======对账单文件上传异常======"+file.getName(), ex);
					}
				}
				LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}", uploadList.size());
			}else{
				LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
			}
		} catch (Exception ex) {
			// Any failure outside the per-file loop, such as in the download or listing, is
			// wrapped with the file-handling error code.
			LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(),
					ex);
		} finally {
			// The latch is counted down in finally, so a thread waiting on it is released whether
			// this run succeeds or throws.
			statementSettingBO.getCountDownLatch().countDown();
		}
	}
	
}
