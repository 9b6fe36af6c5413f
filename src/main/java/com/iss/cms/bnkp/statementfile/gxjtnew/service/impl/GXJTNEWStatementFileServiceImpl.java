/*
 * Queries a bank front-end for the statement files of one account and date range, and parses a
 * downloaded statement archive for one bank setting. queryStatementFile routes to a front-end by
 * bank type and account, and returns the reported file names. For each name not yet on record, it
 * saves a statement record whose number is the file name without its directory and extension.
 * parsingStatementFile later downloads and lists the files and derives the same number from each
 * PDF or OFD name. It uploads each file that has a matching record, stores the file path on that
 * record, and registers the upload metadata.
 */
package com.iss.cms.bnkp.statementfile.gxjtnew.service.impl;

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

/**
 * 财司新核心对账单文件服务
 *
 */
@Service("GXJTNEWStatementFileService")
public class GXJTNEWStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {

    private final Logger LOGGER = LoggerFactory.getLogger(GXJTNEWStatementFileServiceImpl.class);

    /**
     * Looks up, inserts and updates statement records; the statement number is the key shared by
     * both methods.
     */
    @Autowired
    private AcctStatementService acctStatementService;
    
    /**
     * Used only to register uploaded file metadata when none exists yet for a statement number.
     */
    @Autowired
	private CommonApiClientService commonApiClientService;
    
    /**
     *  对账单文件查询
     * @param queryStatementFileBO
     * @return
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
    	
    	// 银行api接口服务
        BankServiceUtils bankService = null;
        // 银行api接口 需要的对账单查询入参
        RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
        // 请求api的返回值
        ResponseQueryStatementInfo[] responseQueryStatementFile = null;
        
        // Stays null when the bank returns null or an empty array, so callers then receive null,
        // not an empty array.
        String[] fileNames = null;
        try {
            LOGGER.info("--------样例财司新核心查询对账单开始--------");
            // 路由
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);
            // A null or empty front-end code means no route exists for this bank type and account;
            // the ISSServiceException thrown here passes through the first catch unchanged.
            if (frontPcCode == null || "".equals(frontPcCode)) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}", frontPcCode);
            bankService = BankServiceUtils.getInstance(frontPcCode);
            // A plain Exception here is caught by the generic catch below and rethrown as the
            // statement-query error code.
            if (bankService == null) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();
            requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
            // The period strings from the request are parsed only for the bank call; the saved
            // records below keep the original unparsed strings.
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
            LOGGER.info("样例司新核心查询对账单请求入参：" + JSON.toJSONString(requestQueryStatementFile));
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
            
            LOGGER.info("样例司新核心查询对账单响应:" + JSON.toJSONString(responseQueryStatementFile));
            
            if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {
            	fileNames = new String[responseQueryStatementFile.length];
                // Only the first element's failure flag is checked; when it is set, the whole call
                // fails and no record is saved for any element.
                if (responseQueryStatementFile[0].isOperateFailed()) {
                    LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                }
                for (int i = 0; i < responseQueryStatementFile.length; i++) {
                    ResponseQueryStatementInfo responseFile = responseQueryStatementFile[i];
                    // Each file is saved in its own try, so a failed insert is only logged and the
                    // loop goes on; fileNames[i] is assigned first, so that name is still
                    // returned.
                    try {
                        fileNames[i] = responseFile.getFileName();
                        // 保存对账单记录(若之前已保存,则不做处理)
	                        AcctStatementBO searchObj = new AcctStatementBO();
	                        searchObj.setBankType(queryStatementFileBO.getBankType());
	                        searchObj.setAccountNo(queryStatementFileBO.getAcctNo());
	                        searchObj.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
	                        searchObj.setPeriodStartDate(queryStatementFileBO.getBeginDate());
	                        searchObj.setPeriodEndDate(queryStatementFileBO.getEndDate());
	                        searchObj.setStatementFileName(responseFile.getFileName());
	                        // The lookup keys on bank type, account, currency, period and file name.
	                        // If a statement with this file name already exists for that period,
	                        // nothing is inserted for this file.
	                        List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
	                        // The lookup uses bank type, account, currency, period and file name,
	                        // so running the same query again inserts nothing new.
	                        if(CollectionUtils.isEmpty(searchList)) {
	                        	// 对账单编号取文件名去掉扩展名
	                        	String statementNo = "";
	                            String name = responseFile.getFileName();
	                            // Example: "a/b/ST001.pdf" gives lastIndexOf 3, lastPart
	                            // "ST001.pdf" and statementNo "ST001". A name without "/" gives
	                            // -1, so the whole name is kept. Any other extension, including
	                            // upper-case ".PDF", leaves statementNo empty.
	                            int lastSlashIndex = name.lastIndexOf("/");
	                            String lastPart = name.substring(lastSlashIndex + 1);
	                            if(lastPart.endsWith(".ofd") || lastPart.endsWith(".pdf")) {
	                            	statementNo = lastPart.substring(0, lastPart.length() - 4);
	                            }
	                            //保存对账单文件记录
                        	AcctStatementBO acctStatement = new AcctStatementBO();
                        	acctStatement.setBankType(queryStatementFileBO.getBankType());
                        	acctStatement.setAccountNo(queryStatementFileBO.getAcctNo());
                        	acctStatement.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                        	acctStatement.setStatementNo(statementNo);
                        	acctStatement.setPeriodStartDate(queryStatementFileBO.getBeginDate());
                        	acctStatement.setPeriodEndDate(queryStatementFileBO.getEndDate());
                        	acctStatement.setBeginDate(queryStatementFileBO.getBeginDate());
                        	acctStatement.setEndDate(queryStatementFileBO.getEndDate());
                        	// The full name, directory part included, is stored, while the
                        	// statement number keeps only the last path segment.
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
                        	LOGGER.info("样例司新核心保存对账单信息："+JSON.toJSONString(acctStatement));
	                        }
                    } catch (Exception ex) {
                        // Swallowed on purpose: one bad record must not stop the other files from
                        // being recorded or their names from being returned.
                        LOGGER.error("样例司新核心保存对账单信息异常：", ex);
                    }
                }
            } else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
            return fileNames;
        } catch (ISSServiceException ex) {
            // Service exceptions keep their own code; responseQueryStatementFile may still be null
            // here if the failure came before the bank call.
            LOGGER.error("样例司新核心对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ex;
        }catch (Exception ex) {
        	LOGGER.error("样例司新核心对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
    }
    
    /**
	 * 解析对账单文件信息
	 * @param statementSettingBO
	 */
	@Override
	public void parsingStatementFile(StatementSettingBO statementSettingBO) {
		// getCountDownLatch() must return a non-null latch, because the finally block counts it
		// down on every path.
		LOGGER.info("======样例司新核心对账单文件处理开始======{}",statementSettingBO.getBankType());

		try {
			// 下载对账文件
			String savePath = downloadFile(statementSettingBO,"");
			// 获取压缩文件夹下所有文件
			List<File> fileList = CompressionAndDecompressionUtils.getFileList(savePath);
			// Holds every extracted regular file that is not a zip, before any extension check.
			List<File> uploadList = new ArrayList<>();
			
			if (fileList != null && fileList.size() > 0) {
				for (File file : fileList) {
					// Directories and zip archives, in either case of the ".zip" suffix, are
					// skipped so only extracted entries are considered.
					if ((!file.isFile()) || file.getName().endsWith(".zip") || file.getName().endsWith(".ZIP")) {
						continue;
					}
					uploadList.add(file);
				}
				
				/*
				 *  上传pdf/ofd附件
				 * */
				for (File file : uploadList) {
					// Only names ending in lower-case ".pdf" or ".ofd" are processed; all other
					// files in uploadList are skipped without a log.
					try {
						LOGGER.info("上传并保存对账单信息，文件名：{}", file.getName());
						// 若文件不为以.pdf和.ofd为结尾，则不上传
						if (!(file.getName().endsWith(".pdf") || file.getName().endsWith(".ofd"))) {
							continue;
						}
						
						// 判断对账单记录是否存在
						String fileOrigName = file.getName();
						String serialNumber = "";
						// Example: "ST001.ofd" gives serialNumber "ST001". This must equal the
						// statementNo saved by queryStatementFile for the file to be linked.
						if (fileOrigName.endsWith(".pdf")) {
							serialNumber = fileOrigName.substring(0,fileOrigName.lastIndexOf(".pdf"));
						} else if (fileOrigName.endsWith(".ofd")) {
							serialNumber = fileOrigName.substring(0,fileOrigName.lastIndexOf(".ofd"));
						}
						AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
						// A file with no matching statement record is neither uploaded nor
						// reported.
						if(acctStatementBO != null) {
							
							 FileServiceEntity fileServiceEntity = new FileServiceEntity();
	                         fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
	                         fileServiceEntity.setSystemCode("13");
	                         fileServiceEntity.setOriginalFileName(fileOrigName);
	                         String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
	                         fileServiceEntity.setFileExtName(extName);
	                         fileServiceEntity.setPhysicalFileName(fileOrigName);
	                         fileServiceEntity.setOrderNo(serialNumber);
	                         fileServiceEntity.setFileType("application/x-download");
	                         // Uploads are grouped by bank type, then tenant, then the current
	                         // system date.
	                         String relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
	                         fileServiceEntity.setFileRelativePath(relativePath);
	                         FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), false);

	                         // The record's file path is joined from the entity's absolute and
	                         // relative paths as they stand after the upload call.
	                         String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
	                         acctStatementBO.setStatementFilePath(downLoadUrl);
	                         acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
	                         // 文件记录不存在时保存上传文件信息
	                         List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
	                         if(CollectionUtils.isEmpty(statementFileList)) {
		 		            	// Copies the entity's fields into a new UploadFileBO; only the
		 		            	// tenant is set separately.
		 		            	UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
		 		            	List<UploadFileBO> uploadFileBOList = new ArrayList<UploadFileBO>();
		 		            	uploadFileBO.setTenantId(statementSettingBO.getTenantId());
		 		            	uploadFileBOList.add(uploadFileBO);
		 		            	commonApiClientService.saveUploadFile(uploadFileBOList);           	
		 		            }
						}
						
					} catch (Exception ex) {
						LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
						// Unlike the record saving in queryStatementFile, one failing file stops
						// the remaining uploads; the outer catch wraps this as the
						// download-handling error.
						throw new Exception("对账单上传失败:" + ex.getMessage(), ex);
					}
				}
				// The count is uploadList.size(), so it includes files skipped for their extension
				// or for having no matching record.
				LOGGER.info("======样例司新核心对账单文件处理结束======,上传回单文件数量:{}", uploadList.size());
			} else {
				LOGGER.info("======样例司新核心对账单文件处理结束======,压缩文件不存在");
			}
		} catch (Exception ex) {
			LOGGER.error("样例司新核心对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(), BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
		} finally {
			// Runs on success and on failure, so a caller waiting on the latch is released even
			// when processing throws.
			statementSettingBO.getCountDownLatch().countDown();
		}
	}
}
