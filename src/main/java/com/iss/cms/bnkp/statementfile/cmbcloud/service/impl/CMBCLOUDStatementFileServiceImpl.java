/*
 * Fetches statement files for the CMBCLOUD bank link in two stages that share the statement record
 * table. queryStatementFile pages through the bank's file list for one account, following the
 * continuation tag the bank returns, and inserts one record per file not yet recorded.
 * parsingStatementFile later takes recent records still waiting for their second step and groups
 * them by account. It asks the bank to generate each file, stores one statement row per page, then
 * unzips the downloaded files, uploads each matching PDF and attaches it to its statement. Records
 * are marked done only after that upload stage.
 */
package com.iss.cms.bnkp.statementfile.cmbcloud.service.impl;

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
import com.iss.cms.bnkp.statementrecord.bo.StatementRecordBO;
import com.iss.cms.bnkp.statementrecord.service.StatementRecordService;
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 招行云直联 对账单文件处理 实现类
 */
@Service("CMBCLOUDStatementFileService")
public class CMBCLOUDStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {
	private final Logger LOGGER = LoggerFactory.getLogger(CMBCLOUDStatementFileServiceImpl.class);

	@Autowired
	private CommonApiClientService commonApiClientService;
	@Autowired
	private AcctStatementService acctStatementService;
	/**
	 * Shared by both methods: queryStatementFile writes the intermediate records here, and
	 * parsingStatementFile reads those with secondSuccess 2 and sets it to 1 when they are done.
	 */
	@Autowired
	private StatementRecordService statementRecordService;

	/**
	 * 查询对账单中间表记录时往前推的天数
	 */
	@Value("${bnkp.query.statement.record.date:2}")
	private Integer queryRecordDate;

	/**
	 * 招行云直联 对账单文件查询
	 *
	 * @param queryStatementFileBO 查询参数
	 */
	@Override
	public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
		// The BO's nextTag is both input and output. The caller's value is sent first, and the
		// loop leaves it null when paging ends normally.
		BankServiceUtils bankService = null;
		RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
		ResponseQueryStatementInfo[] responseQueryStatementFile = null;
		String[] fileNames = null;
		try {
			LOGGER.info("--------招行云直联查询对账单开始--------");
			// The route lookup picks the front-end machine for this bank type and account. A null
			// or empty code fails at once with the routing error code, which the
			// ISSServiceException catch below rethrows unchanged.
			String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);
			if (frontPcCode != null && !"".equals(frontPcCode)) {
				LOGGER.info("前置机编号:{}", frontPcCode);
				bankService = BankServiceUtils.getInstance(frontPcCode);
			} else {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),
						InterfaceCodeEnums.ERROR.getCode());
			}
			// The plain Exception thrown here is not an ISSServiceException. The outer catch
			// therefore wraps it with the statement query error code, not the routing code.
			if (bankService == null) {
				String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
				throw new Exception(messageBankService);
			}
			String beginDate = queryStatementFileBO.getBeginDate();
			String endDate = queryStatementFileBO.getEndDate();
			requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
			// Both dates are parsed with format 1 for the request. The original strings are kept
			// and written into the records, so later lookups compare the same text.
			requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
			requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
			requestQueryStatementFile.setNameOfProvince(queryStatementFileBO.getNameOfProvince());
			requestQueryStatementFile.setNameOfCountry(queryStatementFileBO.getNameOfCity());
			// 按银行续传值循环查询，直到没有续传值
			do {
				// The first pass sends the tag the caller set on the BO. Later passes send the tag
				// taken from the previous response.
				requestQueryStatementFile.setNextTag(queryStatementFileBO.getNextTag());
				LOGGER.info("查询对账单请求入参：" + JSON.toJSONString(requestQueryStatementFile));
				responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
				LOGGER.info("查询对账单响应:" + JSON.toJSONString(responseQueryStatementFile));
				if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {
					// Only the first element's failure flag is checked. A failure aborts the whole
					// query, including pages already read.
					if (responseQueryStatementFile[0].isOperateFailed()) {
						LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
						throw ISSExceptionFactory.wrapException(ISSServiceException.class,
								BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
								BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
					}
					// Grown on every page, so the returned array holds the names from all
					// non-empty responses.
					int offset = fileNames == null ? 0 : fileNames.length;
					// For example, pages of 3 and then 2 files give an array of length 3, then
					// copyOf to length 5, with the second page written at offsets 3 and 4.
					fileNames = fileNames == null ? new String[responseQueryStatementFile.length] : Arrays.copyOf(fileNames, offset + responseQueryStatementFile.length);
					// One search object is reused for every file in the page. Every field is reset
					// before each lookup, so nothing carries over between files.
					StatementRecordBO searchObj = new StatementRecordBO();
					for (int i = 0; i < responseQueryStatementFile.length; i++) {
						ResponseQueryStatementInfo responseFile = responseQueryStatementFile[i];
						// The name is stored before the lookup, so it is returned even if the
						// lookup or insert below fails. Such failures are only logged, and the
						// loop goes on to the next file.
						try {
							// 银行返回文件名
							fileNames[offset + i] = responseFile.getFileName();
							// 查询是否已存在
							searchObj.setBankType(queryStatementFileBO.getBankType());
							searchObj.setAcctNo(queryStatementFileBO.getAcctNo());
							searchObj.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
							searchObj.setBeginDate(beginDate);
							searchObj.setEndDate(endDate);
							searchObj.setFileName(responseFile.getFileName());
							// The lookup key is bank type, account, currency, date range and file
							// name, so an entry is skipped only when it was recorded before.
							List<StatementRecordBO> statementRecordBOS = statementRecordService.queryStatementRecordList(searchObj);
							if(CollectionUtils.isEmpty(statementRecordBOS)){
								// 保存第一次查询结果
								StatementRecordBO statementRecordBO = convertToStatementRecord(responseFile);
								if(statementRecordBO != null){
									statementRecordBO.setBankType(queryStatementFileBO.getBankType());
									statementRecordBO.setAcctNo(queryStatementFileBO.getAcctNo());
									statementRecordBO.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
									statementRecordBO.setBeginDate(beginDate);
									statementRecordBO.setEndDate(endDate);
									// reserved2 holds the nextTag sent to get this page, not the
									// one the page returned. parsingStatementFile later reads the
									// page number out of it.
									statementRecordBO.setReserved2(queryStatementFileBO.getNextTag());
									statementRecordService.insertStatementRecord(statementRecordBO);
									LOGGER.info("招行云直联保存第一次查询结果***:" + JSON.toJSONString(statementRecordBO));
								}
							}
						} catch (Exception e) {
							LOGGER.info("招行云直联保存第一次查询结果异常:{}" + e);
						}
					}
					// 查询参数赋值
					if(responseQueryStatementFile[0].getReserved2() != null && !"".equals(responseQueryStatementFile[0].getReserved2())){
						LOGGER.info("招行云直联银行返回续传值");
						queryStatementFileBO.setNextTag(responseQueryStatementFile[0].getReserved2());
					}else{
						queryStatementFileBO.setNextTag(null);
					}
				} else {
					LOGGER.info("未下载到时间范围内对账单文件");
				}
			} while(queryStatementFileBO.getNextTag() != null);
		} catch (ISSServiceException e) {
			// Routing and failed-response errors are rethrown as they are. The response logged is
			// the last page received, or null if none arrived.
			LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), e);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), e);
		}
		// Null when no page returned any file.
		return fileNames;
	}

	/**
	 * 招行云直联 对账单文件解析
	 * @param statementSettingBO
	 */
	@Override
	public void parsingStatementFile(StatementSettingBO statementSettingBO) {
		LOGGER.info("======招行云直联对账单文件处理开始======{}", statementSettingBO.getBankType());
		try {
			// 查询时间范围：前 queryRecordDate 天 00:00:00 至当天 23:59:59
			String startTime = getBeforeDate(new Date(), queryRecordDate);
			String endTime = getSystemData();
			startTime += " 00:00:00";
			endTime += " 23:59:59";
			StatementRecordBO statementRecordBO = new StatementRecordBO();
			statementRecordBO.setBankType(statementSettingBO.getBankType());
			// Selects active records (dataStatus 1) whose second query is still pending
			// (secondSuccess 2), bounded by the start and end times built above.
			statementRecordBO.setDataStatus(1);
			statementRecordBO.setSecondSuccess(2);
			statementRecordBO.setStartTime(startTime);
			statementRecordBO.setEndTime(endTime);
			List<StatementRecordBO> toBeList = statementRecordService.queryStatementRecordList(statementRecordBO);
			LOGGER.info("招行云直联待下载的对账单文件数："+ toBeList.size());
			// 判断待下载的对账单文件是否为空
			if (toBeList != null && toBeList.size() > 0) {
				BankServiceUtils bankService = null;
				// Holds records whose route or generate call failed. They are skipped when records
				// are marked done at the end.
				List<StatementRecordBO> failedList = new ArrayList<>();
				//遍历账号分别调用第二次查询接口
				Map<String, List<StatementRecordBO>> resultMapByAcct = toBeList.stream().collect(Collectors.groupingBy(StatementRecordBO::getAcctNo));
				for (String key : resultMapByAcct.keySet()) {
					List<StatementRecordBO> result = resultMapByAcct.get(key);
					LOGGER.info("账户："+ key +"，第二次查询接口失败的回单数："+ result.size());
					//每个账号调用接口之前，要设置好前置机编号
					// A route or bank service failure for one account is logged and the loop moves
					// on to the next account; its records stay unmarked.
					try {
					// bankService is shared across accounts but reassigned here before each use. A
					// failed route or a null instance throws and skips the account, so an instance
					// from an earlier account is never used for it.
					String frontPcCode = CommonDirctbank.setRoute(statementSettingBO.getBankType(), key, null);
					if (frontPcCode != null && !"".equals(frontPcCode)) {
						LOGGER.info("前置机编号:{}", frontPcCode);
						bankService = BankServiceUtils.getInstance(frontPcCode);
					} else {
						throw ISSExceptionFactory.wrapException(ISSServiceException.class,
								BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
								BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),
								InterfaceCodeEnums.ERROR.getCode());
					}
					if (bankService == null) {
						String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
						throw new Exception(messageBankService);
					}
					} catch (Exception e) {
						LOGGER.error("账户：" + key + "，" + BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), e);
						failedList.addAll(result);
						continue;
					}

					// Requests are built in the same order as result, so index i in both refers to
					// the same record. The failure branches below depend on this when they add
					// result.get(i).
					RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[result.size()];
					for (int i = 0; i < result.size(); i++) {
						StatementRecordBO recordBO = result.get(i);
						RequestGenerateStatementInfo rgrf = new RequestGenerateStatementInfo();
						rgrf.setFileName(recordBO.getFileName());
						rgrf.setRecepitInnerNo(recordBO.getReceiptInnerNo());
						rgrf.setRecepitBatchNo(recordBO.getReceiptBatchNo());
						requestGenerateStatementInfos[i] = rgrf;
					}
					// 招行云直联：逐条生产对账单−>数组调用
					for (int i = 0; i < requestGenerateStatementInfos.length; i++) {
						try {
							// Each request is sent alone in a one-element array, so one failing
							// record does not stop the others.
							RequestGenerateStatementInfo[] generateStatementFiles = new RequestGenerateStatementInfo[1];
							generateStatementFiles[0] = requestGenerateStatementInfos[i];
							LOGGER.info("生成对账单请求入参：" + JSON.toJSONString(generateStatementFiles));
							ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(generateStatementFiles);
							LOGGER.info("生成对账单响应:"+JSON.toJSONString(responseGenerateStatementFile));
							// 按回单内部编号将响应与待处理记录对应
							if (responseGenerateStatementFile != null && !responseGenerateStatementFile[0].isOperateFailed()) {
								for (int j = 0; j < responseGenerateStatementFile.length; j++) {
									// Each returned item is compared with every record of the
									// account by receipt inner number, so it is saved against the
									// matching record whatever its position.
									for (int k = 0; k < result.size(); k++) {
										// Only the first file name of each item is used. It
										// becomes the statement's file name.
										String fileName = (String) responseGenerateStatementFile[j].getFileNames().get(0);
										if (responseGenerateStatementFile[j].getRecepitInnerNo().equals(result.get(k).getReceiptInnerNo())) {
											LOGGER.info("对账单文件名:"+ fileName);
											// result.get(k).getReserved2()中<pagnbr>和</pagnbr>标签之间的value作为page字段的值
											try {
												// Page stays 0 when reserved2 is empty or has no
												// <pagnbr> tag. For example, a<pagnbr>3</pagnbr>b
												// splits into a and 3</pagnbr>b, and the second
												// split gives page 3.
												String page = "0";
												if(result.get(k).getReserved2() != null && result.get(k).getReserved2() != ""){
													String reserved2 = result.get(k).getReserved2();
													String[] reserved2Parts = reserved2.split("<pagnbr>");
													if (reserved2Parts.length > 1) {
														String pageContent = reserved2Parts[1];
														String[] pageValueParts = pageContent.split("</pagnbr>");
														page = pageValueParts[0];
													}
												}
												// 判断重复性
												AcctStatementBO searchObj = new AcctStatementBO();
												searchObj.setBankType(result.get(k).getBankType());
												searchObj.setAccountNo(result.get(k).getAcctNo());
												searchObj.setCurrencyCode(result.get(k).getCurrencyCode());
												searchObj.setPeriodStartDate(result.get(k).getBeginDate());
												searchObj.setPeriodEndDate(result.get(k).getEndDate());
												searchObj.setNextFlag(page);
												List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
												if(CollectionUtils.isEmpty(searchList)){
													// 保存对账单信息
													String beginDate = DateFormat.formatDate(DateFormat.parseDate(result.get(k).getBeginDate(), 1), 6);
													String endDate = DateFormat.formatDate(DateFormat.parseDate(result.get(k).getEndDate(), 1), 6);
													// 对账单编号组成规则：银行账户_对账单开始日期_对账单结束日期_页码
													String statementNo = result.get(k).getAcctNo() + "_" + beginDate + "_" + endDate + "_" + page;
													AcctStatementBO acctStatement = new AcctStatementBO();
													acctStatement.setBankType(result.get(k).getBankType());
													acctStatement.setAccountNo(result.get(k).getAcctNo());
													acctStatement.setCurrencyCode(result.get(k).getCurrencyCode());
													acctStatement.setStatementNo(statementNo);
													acctStatement.setPeriodStartDate(result.get(k).getBeginDate());
													acctStatement.setPeriodEndDate(result.get(k).getEndDate());
													acctStatement.setBeginDate(result.get(k).getBeginDate());
													acctStatement.setEndDate(result.get(k).getEndDate());
													acctStatement.setStatementFileName(fileName);
													acctStatement.setNextFlag(page);
													//创建人信息
													acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
													acctStatement.setCreateByName(SystemOperationUser.getUserName());
													acctStatement.setCreateTime(DateFormat.getCurNow());
													//更新人信息
													acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
													acctStatement.setUpdateByName(SystemOperationUser.getUserName());
													acctStatement.setUpdateTime(DateFormat.getCurNow());
													//版本号
													acctStatement.setDataVersion(1);
													//数据状态
													acctStatement.setDataStatus(1);
													acctStatementService.insertAcctStatement(acctStatement);
													LOGGER.info("招行云直联保存对账单信息："+ JSON.toJSONString(acctStatement));
												}
											}catch (Exception ex){
												LOGGER.error("招行云直联保存对账单信息异常：", ex);
											}
										}
									}
								}
							} else {
								failedList.add(result.get(i));
							}
						} catch (Exception e) {
							LOGGER.info("{}对账单生成接口异常:{}", statementSettingBO.getBankType(), e.getMessage());
							// Any exception from the generate call marks record i as failed, and
							// the remaining records continue.
							failedList.add(result.get(i));
						}
					}
				}
				// 通过文件夹路径得到下载到本地后的压缩文件名称
				String savePath = downloadFile(statementSettingBO, "");
				// 得到解压文件
				List<File> fileList = decompressionZIP(savePath, statementSettingBO.getBankType());
				List<File> uploadList = new ArrayList<>();
				if (fileList != null && fileList.size() > 0) {
					for (File file : fileList) {
						// Directories and zip archives are dropped. Of the rest, only PDFs are
						// processed below, but every kept file counts in the logged upload total.
						if (file.isFile() && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")) {
							uploadList.add(file);
						}
					}
					// One flag covers the whole batch: any upload error means no record is marked
					// done below.
					boolean uploadFailed = false;
					for (File file : uploadList) {
						try {
							if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) {
								LOGGER.info("上传并保存对账单信息，文件名：{}", file.getName());
								// 对账单编号从文件名截取
								String fileOrigName = file.getName();
								// Removes four characters, which also handles .PDF. For example,
								// A_x_y_3.pdf gives A_x_y_3, which must equal a stored statementNo
								// for the file to be attached.
								String serialNumber = fileOrigName.substring(0, fileOrigName.length() - ".pdf".length());
								LOGGER.info("根据文件名截取出的对账单号:" + serialNumber);
								if (StringUtils.isNotEmpty(serialNumber)) {
									// 根据对账单号查询数据
									AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
									// A PDF with no matching statement is skipped without setting
									// uploadFailed.
									if (acctStatementBO != null) {
										FileServiceEntity fileServiceEntity = new FileServiceEntity();
										fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
										fileServiceEntity.setSystemCode("13");
										fileServiceEntity.setOriginalFileName(fileOrigName);
										String extName = fileOrigName.substring((fileOrigName.lastIndexOf(46) + 1)); // 后缀名
										fileServiceEntity.setFileExtName(extName);
										fileServiceEntity.setPhysicalFileName(fileOrigName);
										fileServiceEntity.setOrderNo(serialNumber);
										fileServiceEntity.setFileType("application/x-download");
										// Files are stored under the bank type, the tenant id and
										// the current system date.
										String relativePath = statementSettingBO.getBankType() + File.separator
												+ statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
										fileServiceEntity.setFileRelativePath(relativePath);
										FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
										// 下载路径
										String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();

										// 保存公共信息上传文件信息
										List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
										if (CollectionUtils.isEmpty(statementFileList)){
											// Copies the entity's fields into an UploadFileBO and
											// then adds the tenant id from the settings.
											UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
											List<UploadFileBO> uploadFileBOList = new ArrayList<>();
											// 租户Id
											uploadFileBO.setTenantId(statementSettingBO.getTenantId());
											uploadFileBOList.add(uploadFileBO);
											commonApiClientService.saveUploadFile(uploadFileBOList);
										}

										// 保存对账单文件信息
										acctStatementBO.setStatementFilePath(downLoadUrl);
										acctStatementBO.setStatementFileName(fileOrigName);
										acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
									}
								}
							}
						} catch (Exception ex) {
							LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
							uploadFailed = true;
						}
					}
					LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}", uploadList.size());
					// Marks each selected record as done, except those whose route or generate step
					// failed, and none when a file failed to upload. Those keep secondSuccess 2 and
					// are picked up again by the query above.
					for (StatementRecordBO recordBO : toBeList) {
						if (uploadFailed || failedList.contains(recordBO)) {
							continue;
						}
						try {
							// 更新是否获取第二次查询接口字段
							StatementRecordBO queryRecordBO = statementRecordService.queryStatementRecordById(recordBO.getId());
							queryRecordBO.setSecondSuccess(1);
							statementRecordService.updateStatementRecord(queryRecordBO);
						} catch (Exception ex) {
							LOGGER.info("======更新对账单中间表异常======" + JSON.toJSONString(recordBO), ex);
						}
					}
					// 删除临时文件
					deleteTempFile(statementSettingBO.getBankType());
				} else {
					LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
				}
			}
		} catch (Exception ex) {
			// Any exception escaping the steps above, including one from the record query, is
			// wrapped with the download-handling error code.
			LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
		} finally {
			// The latch from the settings BO is counted down on every exit, success or failure, so
			// anything waiting on it is released once per call.
			statementSettingBO.getCountDownLatch().countDown();
		}
	}
}
