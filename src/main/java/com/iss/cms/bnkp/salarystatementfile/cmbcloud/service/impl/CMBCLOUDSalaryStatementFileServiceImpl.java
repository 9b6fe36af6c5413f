/*
 * Handles the bank's cloud direct-connect payroll statements in two stages that share the salary
 * statement table through AcctSalaryStatementDao. querySalaryStatementFile asks the bank, through
 * the front-end machine service, for the business statement of one stored record. It marks that
 * record as failed (2) or in progress (3). parsingSalaryStatementFile later downloads and unzips
 * the statement files and stores each PDF whose name matches a statement number in the file
 * service. It then writes the file path and a file status back onto the record. downloadFile,
 * decompressionZIP and queryUploadStatementFileList are inherited from
 * SalaryStatementFileServiceImpl.
 */
package com.iss.cms.bnkp.salarystatementfile.cmbcloud.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.instruction.batch.dao.BatchInstructionDao;
import com.iss.cms.bnkp.instruction.batch.dao.entity.BatchInstruction;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.salarystatement.dao.AcctSalaryStatementDao;
import com.iss.cms.bnkp.salarystatement.dao.entity.AcctSalaryStatement;
import com.iss.cms.bnkp.salarystatement.service.bo.AcctSalaryStatementBO;
import com.iss.cms.bnkp.salarystatementfile.SalaryStatementFileServiceImpl;
import com.iss.cms.bnkp.salarystatementfile.service.SalaryStatementFileService;
import com.iss.cms.bnkp.statementfile.bo.UploadFileBO;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.cms.filesv.file.entity.FileServiceEntity;
import com.iss.cms.filesv.utils.FileServiceUtils;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.iss.itreasury.bs.statement.RequestQueryStatementInfo;
import com.iss.itreasury.bs.statement.ResponseQueryStatementInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 招商银行云直连 代发工资对账单
 *
 */
@Service("CMBCLOUDSalaryStatementFileService")
public class CMBCLOUDSalaryStatementFileServiceImpl extends SalaryStatementFileServiceImpl implements SalaryStatementFileService {
	private final Logger LOGGER = LoggerFactory.getLogger(CMBCLOUDSalaryStatementFileServiceImpl.class);

    @Autowired
	private CommonApiClientService commonApiClientService;
    
	@Autowired
	private AcctSalaryStatementDao acctSalaryStatementDao;

    /**
     * Read only to choose the busCod sent with the statement request, from the first instruction
     * of the batch's main order.
     */
    @Autowired
	private BatchInstructionDao batchInstructionDao;
    
	@Override
	public void querySalaryStatementFile(AcctSalaryStatementBO acctSalaryStatementBO) {
		RequestQueryStatementInfo requestQueryStatementFile=new RequestQueryStatementInfo();
		ResponseQueryStatementInfo[]  responseQueryStatementFile = null;
		try {
			LOGGER.info("--------招行云直连查询代发薪资对账单开始--------");
			// With no login context (for example a scheduled run), the system operation user is
			// recorded as the updater instead.
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			if (loginUserInfo == null) {
				loginUserInfo = new LoginUserInfo();
				loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
				loginUserInfo.setUserName(SystemOperationUser.getUserName());
			}
			BankServiceUtils bankService = null;
			String frontPcCode = CommonDirctbank.setRoute(acctSalaryStatementBO.getBankType(),acctSalaryStatementBO.getAccountNo(),null);
			// This ISSServiceException passes through the first outer catch unchanged, so its
			// routing error code reaches the caller.
			if (frontPcCode == null || "".equals(frontPcCode)) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),
						InterfaceCodeEnums.ERROR.getCode());
			}
			LOGGER.info("前置机编号:{}", frontPcCode);
			bankService = BankServiceUtils.getInstance(frontPcCode);
			if (bankService == null) {
				String messageBankService = TextUtil
						.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
				// A plain Exception here is caught by the second outer catch and rethrown wrapped
				// with the statement-file query error code.
				throw new Exception(messageBankService);
			}
			String busCod = null;
			BatchInstruction batchInstruction = new BatchInstruction();
			batchInstruction.setMainOrderNo(acctSalaryStatementBO.getMainOrderNo());
			// Only the first row is needed, so the page holds one row and the count query is
			// skipped.
			PageInfo mainPageInfo = new PageInfo();
			mainPageInfo.setStart(0);
			mainPageInfo.setLimit(1);
			mainPageInfo.setPageQueryNoCountFlag(true);
			PageResult<BatchInstruction> batchPage =  batchInstructionDao.queryInstructionByMainOrderNo(batchInstruction, mainPageInfo);
			List<BatchInstruction> list = batchPage.getRows();
			if (!CollectionUtils.isEmpty(list)) {
				int sendInterface = list.get(0).getSendInterface();
				// busCod becomes "Salary" only when that first instruction's sendInterface is 9.
				// If no instruction is found or the value differs, busCod stays null and is sent
				// as null.
				if (9 == sendInterface) {
					busCod = "Salary";
	 			}
			}
			AcctSalaryStatement acctSalaryStatement=acctSalaryStatementDao.queryAcctSalaryStatementById(acctSalaryStatementBO.getId());
			// Errors from building the request or calling the bank are caught inside and turned
			// into status 2, so the record is still updated below instead of the method failing.
			try{
				requestQueryStatementFile.setAcctNo(acctSalaryStatement.getAccountNo());
				// Begin and end dates both come from the same period date (yyyy-MM-dd, the day the
				// record was made for), so the bank is asked for a single day.
				requestQueryStatementFile.setBeginDate(DateFormat.parseDate(acctSalaryStatement.getPeriodDate(),1));
				requestQueryStatementFile.setEndDate(DateFormat.parseDate(acctSalaryStatement.getPeriodDate(),1));
				// The bank sequence number saved when the payroll was sent is passed so the bank
				// can identify the business.
				requestQueryStatementFile.setSegReserved2(acctSalaryStatement.getSendBankSeqNo());
				requestQueryStatementFile.setStatementType("2"); //对账单类型：1-银行流水单，2-业务对账单
				requestQueryStatementFile.setBusCod(busCod);
				LOGGER.info("查询代发工资对账单请求入参："+ JSON.toJSONString(requestQueryStatementFile));
				responseQueryStatementFile =  bankService.queryStatementFile(requestQueryStatementFile);
				LOGGER.info("查询代发工资对账单响应:"+ JSON.toJSONString(responseQueryStatementFile));
				// Only the first response element is read. A null or empty response throws here
				// and lands in the inner catch, giving status 2.
				acctSalaryStatement.setStatementInnerNo(responseQueryStatementFile[0].getRecepitInnerNo());
				// A non-failed response only means the request was accepted, so the status is 3
				// (in progress) until the file-parsing task stores the file.
				if(responseQueryStatementFile[0].isOperateFailed()){
					acctSalaryStatement.setStatementStatus(2);//对账单状态 1-成功 2-失败  3-进行中
				}else{
					acctSalaryStatement.setStatementStatus(3);
				}
			}catch(Exception ex){
				LOGGER.info("代发薪资查询接口异常:"+ JSON.toJSONString(acctSalaryStatement),ex);
				acctSalaryStatement.setStatementStatus(2); //查询接口调用出现异常的话，对账单状态也是失败
			}
			// Every query, successful or not, resets the result to unconfirmed.
			acctSalaryStatement.setResultConfirmFlag(1);//  查询结果是否已确认（1-未确认，2-已确认）
			acctSalaryStatement.setUpdateByCode(loginUserInfo.getUserCode());
			acctSalaryStatement.setUpdateByName(loginUserInfo.getUserName());
			acctSalaryStatement.setUpdateTime(DateFormat.getCurNow());
			acctSalaryStatement.setQueryStatementStatus(new Integer[]{1, 2});
			// This update runs on both the success and the failure path of the bank call.
			acctSalaryStatementDao.updateAcctSalaryStatementAfterQuery(acctSalaryStatement);
		} catch (ISSServiceException ex) {
			LOGGER.error("招行代发薪资对账单文件查询异常"+ JSON.toJSONString(acctSalaryStatementBO),ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("招行代发薪资对账单文件查询异常"+ JSON.toJSONString(acctSalaryStatementBO),ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
		}
	}
	
	/**
	 * 招行代发薪资对账单 定时任务处理逻辑
	 * 流程：下载压缩文件zip-->解压文件-->将文件保存到文件服务并保存上传记录-->更新代发薪资对账单的文件路径信息
	 */
	@Override
	public void parsingSalaryStatementFile(StatementSettingBO statementSettingBO) {
		LOGGER.info("--------招行下载代发薪资对账单开始--------");
        try{
        	//下载文件到本地并返回文件路径
        	String savePath=downloadFile(statementSettingBO,"");
			//解压文件
        	List<File> fileList = decompressionZIP(savePath,statementSettingBO.getBankType());
			List<File> uploadList = new ArrayList<>();
			if(fileList != null && fileList.size() > 0){
					for(File file : fileList){
						// Keeps only regular files that are not zip archives in either case, so
						// directories and nested archives are dropped.
						if(file.isFile()  && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")){
							uploadList.add(file);
						}
					}
				
				for(File file:uploadList){
					// Each file has its own try, so one bad file is logged and the loop goes on
					// with the next.
					try {
						// The check is case-sensitive: "ST01.PDF" or "ST01.txt" is skipped
						// silently, yet still counted in the total logged at the end.
						if(file.getName().endsWith(".pdf")){ //代发薪资对账单是pdf文件
							LOGGER.info("上传并保存代发薪资对账单信息，文件名：{}", file.getName());
							String fileOrigName  = file.getName();
							//获取平台内部对账单编号 (文件名格式：代发薪资对账单编号.pdf)
							String serialNumber = fileOrigName.substring(0, fileOrigName.lastIndexOf(".pdf"));
							LOGGER.info("根据文件名截取出的代发薪资对账单号:"+serialNumber);
							
							if (StringUtils.isNotEmpty(serialNumber)) {
								// 根据对账单号查询对账单
								AcctSalaryStatement queryObj = new AcctSalaryStatement();
								queryObj.setStatementNo(serialNumber);
								
								AcctSalaryStatement acctSalaryStatement = acctSalaryStatementDao.queryAcctSalaryStatementByStatementNo(queryObj);
								// A file with no matching statement record is ignored and neither
								// uploaded nor recorded.
								if(acctSalaryStatement != null){
									FileServiceEntity fileServiceEntity = new FileServiceEntity();
									fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
									fileServiceEntity.setSystemCode("13");
									fileServiceEntity.setOriginalFileName(fileOrigName);
									// The extension is the text after the last dot, "pdf" for
									// every file reaching this line.
									String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
									fileServiceEntity.setFileExtName(extName);
									fileServiceEntity.setPhysicalFileName(fileOrigName);
									fileServiceEntity.setOrderNo(serialNumber);
									fileServiceEntity.setFileType("application/x-download");
									// Files are grouped as bankType/tenantId/current system date,
									// joined with the platform's file separator.
									String relativePath = statementSettingBO.getBankType()+File.separator+statementSettingBO.getTenantId()+File.separator+DateUtils.getSystemData();
									fileServiceEntity.setFileRelativePath(relativePath);
									FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
									// The absolute path is read after the upload call and joined
									// to the relative path with "/".
									String downLoadUrl = fileServiceEntity.getFileAbsolutePath()+"/"+fileServiceEntity.getFileRelativePath();
									//根据对账单编号查询是否已上传
									List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
									// The upload record is saved only when none exists yet for
									// this statement number, so reruns do not duplicate it. The
									// file itself is still uploaded, and the path is still
									// updated, on every run.
									if(CollectionUtils.isEmpty(statementFileList)){
										// The upload record copies the file entity's fields and
										// adds the tenant, which the entity does not carry.
										UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(),fileServiceEntity);
										
										List<UploadFileBO> uploadFileBOList=new ArrayList<>();
										uploadFileBO.setTenantId(statementSettingBO.getTenantId());
										uploadFileBOList.add(uploadFileBO);
										//保存对账单文件上传记录
										this.commonApiClientService.saveUploadFile(uploadFileBOList);
									}
									// 更新 对账单路径path
									acctSalaryStatement.setStatementFilePath(downLoadUrl);
									acctSalaryStatement.setStatementFileName(fileOrigName);
									// File status 1 is set together with the path and name so the
									// record shows its file is stored.
									acctSalaryStatement.setFileStatus(1);
									acctSalaryStatementDao.updateAcctSalaryStatementFilePath(acctSalaryStatement);
								}
							}
						}
					} catch (Exception ex) {
						LOGGER.info("======代发薪资对账单文件上传异常======"+file.getName(),ex);
					}
				}
				// The count is of non-zip candidate files, not of PDFs actually matched and saved.
				LOGGER.info("======代发薪资对账单文件处理结束======,上传回单文件数量:{}",uploadList.size());
			}else{
				LOGGER.info("======代发薪资对账单文件处理结束======,文件不存在");
			}
        } catch(Exception ex){
        	LOGGER.error("代发薪资对账单文件处理异常"+ JSON.toJSONString(statementSettingBO),ex);
        	// Only failures outside the per-file loop (download, unzip) reach here, and they are
        	// rethrown with the download-handling error code.
        	throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        }
	}

}
