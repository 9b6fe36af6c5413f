/*
 * Fetches account statements through the bank's front-end service and turns the downloaded files
 * into stored statement records, uploaded files and pending receipt rows. queryStatementFile
 * routes the account to a front-end code, asks the bank for the statements in a date range,
 * requests a file for each one and inserts a CNY statement record for each statement number not
 * yet stored. parsingStatementFile later downloads and unpacks the archive. It uploads BOCCA PDFs
 * against those records by statement number, then reuses their period dates to create and upload
 * BOCVC records per account. Only BOCCA matches feed createBOCStatementReceiptData, which inserts
 * a receipt row per statement unless an equal one exists.
 */
package com.iss.cms.bnkp.statementfile.boc.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.statement.AcctStatementService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statementfile.bo.QueryStatementFileBO;
import com.iss.cms.bnkp.statementfile.bo.UploadFileBO;
import com.iss.cms.bnkp.statementfile.service.StatementFileService;
import com.iss.cms.bnkp.statementfile.service.impl.StatementFileServiceImpl;
import com.iss.cms.bnkp.statementreceipt.bo.AcctStatementReceiptBO;
import com.iss.cms.bnkp.statementreceipt.dao.AcctStatementReceiptDao;
import com.iss.cms.bnkp.statementreceipt.dao.entity.AcctStatementReceipt;
import com.iss.cms.bnkp.statementreceipt.service.AcctStatementReceiptService;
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
import com.iss.finance.pagehelper.util.StringUtil;
import com.iss.itreasury.bs.statement.RequestGenerateStatementInfo;
import com.iss.itreasury.bs.statement.RequestQueryStatementInfo;
import com.iss.itreasury.bs.statement.ResponseGenerateStatementInfo;
import com.iss.itreasury.bs.statement.ResponseQueryStatementInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 中国银行
 */
@Service("BOCStatementFileService")
public class BOCStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {

    /**
     * Per-instance logger; the Spring service is a singleton, so in practice one logger is shared
     * by all calls.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(BOCStatementFileServiceImpl.class);

    /**
     * Reads, inserts and updates statement records, looked up either by statement number or by
     * bank, account, currency and period.
     */
    @Autowired
    private AcctStatementService acctStatementService;

    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * Used only to check for an existing receipt row before a new one is inserted through the
     * receipt service.
     */
    @Autowired
    private AcctStatementReceiptDao acctStatementReceiptDao;

    @Autowired
    private AcctStatementReceiptService acctStatementReceiptService;

    /**
     * Returns one generated file name per generate response, in the order of that response.
     * Returns null, not an empty array, when the query finds no statements.
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        BankServiceUtils bankService = null;
        RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
        ResponseQueryStatementInfo[] responseQueryStatementFile = null;
        String[] fileNames = null;
        try {
            LOGGER.info("--------中国银行查询对账单开始--------");
            // The route is resolved from bank type and account number; an unresolved route stops
            // the call before any bank request is made.
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(),null);
            if (frontPcCode == null || "".equals(frontPcCode)) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}",frontPcCode);
            bankService = BankServiceUtils.getInstance(frontPcCode);
            
            // This plain Exception is not an ISSServiceException, so the generic catch below wraps
            // it with the statement-query error code.
            if (bankService == null) {
            	String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
            	throw new Exception(messageBankService);
            }
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();

            // Both dates are parsed from the incoming strings; a parse failure also ends in the
            // generic catch.
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate,1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate,1));
            LOGGER.info("查询对账单请求入参："+ JSON.toJSONString(requestQueryStatementFile));
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
            LOGGER.info("查询对账单响应:" + JSON.toJSONString(responseQueryStatementFile));
            // A null or empty response is not an error: the method logs it and returns fileNames,
            // which is still null here.
            if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0){
                // Only the first entry's failure flag is checked; a failure there aborts the whole
                // call with the statement-query error.
                if (responseQueryStatementFile[0].isOperateFailed()) {
                    LOGGER.error("未下载到时间范围内对账单文件:"+responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                    		BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                }
                // Builds one generate request per queried statement, copying its inner and batch
                // receipt numbers so the bank can produce the matching file.
                RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[responseQueryStatementFile.length];
                for (int i = 0; i < responseQueryStatementFile.length; i++) {
                    RequestGenerateStatementInfo rgrf = new RequestGenerateStatementInfo();
                    rgrf.setRecepitInnerNo(responseQueryStatementFile[i].getRecepitInnerNo());
                    rgrf.setRecepitBatchNo(responseQueryStatementFile[i].getRecepitBatchNo());
                    requestGenerateStatementInfos[i] = rgrf;
                }
                LOGGER.info("生成对账单请求入参：" + JSON.toJSONString(requestGenerateStatementInfos));
                ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(requestGenerateStatementInfos);
                LOGGER.info("生成对账单响应:" + JSON.toJSONString(responseGenerateStatementFile));

                // Sized by the generate response, so a null response gives an empty array rather
                // than null.
                fileNames = new String[responseGenerateStatementFile == null ? 0 : responseGenerateStatementFile.length];
                if (responseGenerateStatementFile != null && responseGenerateStatementFile.length > 0) {
                    for (int j = 0; j < responseGenerateStatementFile.length; j++) {
                        // Takes only the first file name of each generated entry. An entry with no
                        // names throws here and ends in the generic catch, so no names are
                        // returned at all.
                        String name = (String) responseGenerateStatementFile[j].getFileNames().get(0);
                        fileNames[j] = name;
                        // Pairs the j-th generated file with the j-th queried statement, so the
                        // bank must answer both calls in the same order and with the same count; a
                        // longer generate response would index past the query array.
                        String statementNo = responseQueryStatementFile[j].getRecepitInnerNo();

                        // Each save has its own try, so a storage error for one statement is only
                        // logged and the file name is still returned.
                        try {
                            //存储对账单信息
                            AcctStatementBO searchObj = new AcctStatementBO();
                            searchObj.setBankType(queryStatementFileBO.getBankType());
                            // Currency is fixed to CNY both for the lookup and the insert; the
                            // lookup key is bank type, currency and statement number, without an
                            // account number.
                            searchObj.setCurrencyCode("CNY");
                            searchObj.setStatementNo(statementNo);
                            List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
                            // Inserts only when no record with this statement number exists, so
                            // re-running the same range does not duplicate records.
                            if (CollectionUtils.isEmpty(searchList)) {
                                AcctStatementBO acctStatement = new AcctStatementBO();
                                acctStatement.setBankType(queryStatementFileBO.getBankType());
                                acctStatement.setCurrencyCode("CNY");
                                acctStatement.setStatementNo(statementNo);
                                // Period and begin/end dates get the same request strings;
                                // parsingStatementFile later reads the period dates back to date
                                // the BOCVC files.
                                acctStatement.setPeriodStartDate(queryStatementFileBO.getBeginDate());
                                acctStatement.setPeriodEndDate(queryStatementFileBO.getEndDate());
                                acctStatement.setBeginDate(beginDate);
                                acctStatement.setEndDate(endDate);
                                acctStatement.setStatementFileName(name);
                                acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
                                acctStatement.setCreateByName(SystemOperationUser.getUserName());
                                acctStatement.setCreateTime(DateFormat.getCurNow());
                                acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                                acctStatement.setUpdateByName(SystemOperationUser.getUserName());
                                acctStatement.setUpdateTime(DateFormat.getCurNow());
                                // New records start at version 1 and status 1.
                                acctStatement.setDataVersion(1);
                                acctStatement.setDataStatus(1);
                                acctStatementService.insertAcctStatement(acctStatement);
                                LOGGER.info("中国银行保存对账单信息：" + JSON.toJSONString(acctStatement));
                            }
                        } catch (Exception ex) {
                            LOGGER.error("中国银行保存对账单信息异常：", ex);
                        }
                    }
                }
            } else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
            return fileNames;
        }catch (ISSServiceException ex) {
            LOGGER.error("对账单文件查询异常"+JSON.toJSONString(responseQueryStatementFile),ex);
            throw ex;
        }catch (Exception ex) {
            LOGGER.error("对账单文件查询异常"+JSON.toJSONString(responseQueryStatementFile),ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
            		BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(),ex);
        }
    }

    /**
     * Runs one bank's file pass for a scheduler that waits on the setting's latch. Any failure
     * outside the per-file catches is wrapped as a download-handling error, and the latch is still
     * counted down.
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        LOGGER.info("======中国银行对账单文件处理开始======{}",statementSettingBO.getBankType());
        // Collects only the BOCCA records that were matched and uploaded; these alone become
        // pending receipts in step 4.
        List<AcctStatementBO> acctStatementBOList = new ArrayList();
        try {
                //1、下载银行文件并解压缩
                String savePath = downloadBOCFile(statementSettingBO);
                List<File>  fileList = unCompressionGZ(savePath, statementSettingBO.getBankType());

                //2、筛选出解压后的文件，排除压缩包本身
                List<File> uploadList = new ArrayList();
                // A null or empty unpack result skips upload, temp-file cleanup and receipt
                // creation, and only logs that no archive was found.
                if (fileList != null && fileList.size() > 0) {
                    for (File file : fileList) {
                        // Keeps regular files only and drops the archive itself, checking both
                        // lowercase and uppercase .gz suffixes.
                        if (file.isFile() && (!file.getName().endsWith(".gz")) && (!file.getName().endsWith(".GZ"))) {
                            uploadList.add(file);
                        }
                    }
                    // BOCCA 上传文件处理，BOCVC 批量处理
                    String beginDate = "";
                    String endDate = "";
                    //BOCCA 文件名处理
                    Iterator iterator = uploadList.iterator();
                    while (iterator.hasNext()) {
                        File file = (File) iterator.next();
                        // Each BOCCA file has its own try, so one bad file is logged and the loop
                        // continues with the next.
                        try {
                            if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) {
                                LOGGER.info("上传并保存对账单信息，文件名：",file.getName());
                                if (file.getName().startsWith("BOCCA")) {
                                    //根据文件名截取对账单号
                                    String fileOrigName = file.getName();
                                    // Strips the five-character prefix and the extension, for
                                    // example BOCCA12345.pdf gives statement number 12345, which
                                    // must match a record stored by queryStatementFile.
                                    String serialNumber = fileOrigName.substring(5, fileOrigName.lastIndexOf(".pdf"));
                                    LOGGER.info("BOCCA根据文件名截取出的对账单号:" + serialNumber);
                                    AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
                                    // With no matching record the file is not uploaded and adds
                                    // nothing to the receipt list, but it is still removed from
                                    // uploadList below.
                                    if (acctStatementBO != null) {
                                        beginDate = acctStatementBO.getPeriodStartDate();
                                        endDate = acctStatementBO.getPeriodEndDate();
                                        // 上传对账单文件
                                        FileServiceEntity fileServiceEntity = new FileServiceEntity();
                                        // Every upload gets a fresh id, so re-processing the same
                                        // file stores another file entity; the duplicate check
                                        // below only guards the upload-list push.
                                        fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                        fileServiceEntity.setSystemCode("13");
                                        fileServiceEntity.setOriginalFileName(fileOrigName);
                                        String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                                        fileServiceEntity.setFileExtName(extName);
                                        fileServiceEntity.setPhysicalFileName(fileOrigName);
                                        fileServiceEntity.setOrderNo(serialNumber);
                                        fileServiceEntity.setFileType("application/x-download");
                                        // Files are grouped by bank type, then tenant, then the
                                        // current system date.
                                        String relativePath = statementSettingBO.getBankType() + File.separator +
                                                statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                                        fileServiceEntity.setFileRelativePath(relativePath);
                                        FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});

                                        //推送待上传对账回单信息
                                        String downLoadUrl = fileServiceEntity.getFileAbsolutePath()+"/"+fileServiceEntity.getFileRelativePath();
                                        acctStatementBO.setStatementFilePath(downLoadUrl);
                                        acctStatementBO.setStatementFileName(fileOrigName);
                                        // The bank type name travels on the BO into the receipt
                                        // list, where createBOCStatementReceiptData reads it back.
                                        acctStatementBO.setBankTypeName(statementSettingBO.getBankTypeName());
                                        acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
                                        // 去重
                                        List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                        if (CollectionUtils.isEmpty(statementFileList)) {
                                            // The upload entry copies the file entity's fields,
                                            // and then gets the tenant id that the entity does not
                                            // carry.
                                            UploadFileBO uploadFileBO = (UploadFileBO)BeanObjectCopyUtils.copyObject(new UploadFileBO(),fileServiceEntity);
                                            List<UploadFileBO> uploadFileBOList = new ArrayList<>();
                                            uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                            uploadFileBOList.add(uploadFileBO);
                                            commonApiClientService.saveUploadFile(uploadFileBOList);
                                        }
                                        acctStatementBOList.add(acctStatementBO);
                                    }
                                    // Removal runs only when no exception occurred above, so a
                                    // failed BOCCA file stays in uploadList and counts toward the
                                    // logged total.
                                    iterator.remove();
                                }
                            }
                        }catch (Exception ex){
                            LOGGER.info("======对账单文件上传异常======"+file.getName(),ex);
                        }
                    }

                    // BOCVC 批量处理
                    for (File file : uploadList) {
                        // BOCVC files are processed only after at least one BOCCA record has
                        // supplied period dates; otherwise they are skipped without a message.
                        if (file.getName().startsWith("BOCVC")
                            && StringUtil.isNotEmpty(beginDate) && StringUtil.isNotEmpty(endDate)) {
                            String fileOrigName = file.getName();
                            // The account number sits between the five-character prefix and the
                            // first hyphen, for example BOCVC123-A.pdf gives account 123.
                            String[] strArr = fileOrigName.split("-");
                            String strAcctNo = strArr[0];
                            String acctNo = strAcctNo.substring(5,strAcctNo.length());
                            //根据文件名截取对账单号
                            String serialNumber = fileOrigName.substring(0, fileOrigName.lastIndexOf(".pdf"));
                            LOGGER.info("BOCVC根据文件名截取出的对账单号:"+serialNumber);
                            // Inserts the record first so the lookup below by statement number can
                            // find it. The insert is skipped when a record already exists for this
                            // account and period, and then the lookup only succeeds if that record
                            // has this statement number.
                            saveBOCAcctStatement(acctNo,statementSettingBO.getBankType(),fileOrigName,serialNumber,beginDate,endDate);
                            if (StringUtils.isNotEmpty(serialNumber)) {
                                // This loop has no per-file catch, so an exception here leaves
                                // through the outer catch and skips temp-file cleanup and receipt
                                // creation.
                                AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
                                if (acctStatementBO != null) {
                                    // 上传对账单文件
                                    FileServiceEntity fileServiceEntity = new FileServiceEntity();
                                    fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                    fileServiceEntity.setSystemCode("13");
                                    fileServiceEntity.setOriginalFileName(fileOrigName);
                                    String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                                    fileServiceEntity.setFileExtName(extName);
                                    fileServiceEntity.setPhysicalFileName(fileOrigName);
                                    fileServiceEntity.setOrderNo(serialNumber);
                                    fileServiceEntity.setFileType("application/x-download");
                                    String relativePath = statementSettingBO.getBankType() + File.separator +
                                            statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                                    fileServiceEntity.setFileRelativePath(relativePath);
                                    FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
                                    //推送待上传对账回单信息
                                    String downLoadUrl = fileServiceEntity.getFileAbsolutePath()+"/"+fileServiceEntity.getFileRelativePath();
                                    // Here the duplicate check and upload-list push come before
                                    // the record update, and the bank type name is not set,
                                    // because BOCVC records never enter the receipt list.
                                    List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                    if (CollectionUtils.isEmpty(statementFileList)) {
                                        UploadFileBO uploadFileBO = (UploadFileBO)BeanObjectCopyUtils.copyObject(new UploadFileBO(),fileServiceEntity);
                                        List<UploadFileBO> uploadFileBOList = new ArrayList<>();
                                        uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                        uploadFileBOList.add(uploadFileBO);
                                        commonApiClientService.saveUploadFile(uploadFileBOList);
                                    }
                                    acctStatementBO.setStatementFilePath(downLoadUrl);
                                    acctStatementBO.setStatementFileName(fileOrigName);
                                    acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
                                }
                            }
                        }
                    }
                    // The count is taken after BOCCA removals, so it covers the BOCVC files,
                    // non-PDF files and BOCCA files that failed.
                    LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}" , uploadList.size());
                    //3、删除本地文件
                    deleteTempFile(statementSettingBO.getBankType());

                    //4、保存对账单待回执数据
                    try{
                        createBOCStatementReceiptData(acctStatementBOList);
                    }catch (Exception ex){
                        LOGGER.info("======同步对账单待回执数据异常======",ex);
                    }
                } else {
                    LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
                }
        } catch (Exception ex) {
            LOGGER.error("对账单文件处理异常"+JSON.toJSONString(statementSettingBO),ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(),ex);
        }finally {
            // Counted down on success and failure alike, so the thread waiting on the latch always
            // sees this bank finish.
            statementSettingBO.getCountDownLatch().countDown();
        }
    }

    /**
     * 保存中行对账单信息
     */
    private void saveBOCAcctStatement(String acctNo,String bankType,String name,String statementNo,String beginDate,String endDate) {
        // Only bank type, account number and CNY are filled; the BO is just a carrier for the
        // lookup and insert fields below.
        AcctDetailInfoResponseBO accountBO = new AcctDetailInfoResponseBO();
        accountBO.setDirectCode(bankType);
        accountBO.setAcctNo(acctNo);
        accountBO.setCurrencyCode("CNY");
        createBOCAcctStatement(accountBO, beginDate, endDate, name,statementNo);
    }

    /**
     * 生成中行对账信息数据
     */
    private void createBOCAcctStatement(final AcctDetailInfoResponseBO accountBO, String startDate, String endDate, String name,String statementNo) {
        try {
            // 存储对账单信息
            AcctStatementBO searchObj = new AcctStatementBO();
            searchObj.setBankType(accountBO.getDirectCode());
            searchObj.setAccountNo(accountBO.getAcctNo());
            searchObj.setCurrencyCode(accountBO.getCurrencyCode());
            // Period and begin/end dates all receive the dates taken from the BOCCA record.
            searchObj.setPeriodStartDate(startDate);
            searchObj.setPeriodEndDate(endDate);
            List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
            if (CollectionUtils.isEmpty(searchList)) {
                AcctStatementBO acctStatement = new AcctStatementBO();
                acctStatement.setBankType(accountBO.getDirectCode());
                acctStatement.setAccountNo(accountBO.getAcctNo());
                acctStatement.setCurrencyCode(accountBO.getCurrencyCode());
                acctStatement.setStatementNo(statementNo);
                acctStatement.setPeriodStartDate(startDate);
                acctStatement.setPeriodEndDate(endDate);
                acctStatement.setBeginDate(startDate);
                acctStatement.setEndDate(endDate);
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
                LOGGER.info("中行银行保存对账单信息：" + JSON.toJSONString(acctStatement));
            }
        } catch (Exception e) {
            LOGGER.error("中行银行保存对账单信息异常：", e);
        }
    }

    /**
     * 生成对账单回单对象
     */
    private void createBOCStatementReceiptData(List<AcctStatementBO> acctStatementBOList) {

        // Each record is handled in its own try; a failure is logged with the record's data but
        // without the exception.
        for (AcctStatementBO acctStatementBO:acctStatementBOList) {
            try {
                // Conversion runs before the existence check, so a record without a period start
                // date fails here and is skipped.
                AcctStatementReceiptBO acctStatementReceiptBO = convertToBOCStatementReceipt(acctStatementBO,acctStatementBO.getBankTypeName());

                // 查询是否已存在
                AcctStatementReceipt searchEntry = new AcctStatementReceipt();
                searchEntry.setBankType(acctStatementBO.getBankType());
                searchEntry.setBeginDate(acctStatementBO.getPeriodStartDate());
                searchEntry.setEndDate(acctStatementBO.getPeriodEndDate());
                searchEntry.setStatementNo(acctStatementBO.getStatementNo());
                searchEntry.setStatementStatus(1);
                searchEntry.setSendFlag(1);

                List<AcctStatementReceipt> list = acctStatementReceiptDao.queryAcctStatementReceipt(searchEntry);
                if (list == null || list.size() == 0) {
                    acctStatementReceiptService.insertAcctStatementReceipt(acctStatementReceiptBO);
                }
            }catch (Exception ex){
                LOGGER.info("中行银行保存对账回执信息异常："+JSON.toJSONString(acctStatementBO));
            }
        }

    }

    /**
     * Builds the pending receipt from a statement record. Status and send flag are set to 1 to
     * match the existence check in createBOCStatementReceiptData.
     */
    AcctStatementReceiptBO convertToBOCStatementReceipt(AcctStatementBO acctStatementBO,String bankTypeName) throws Exception {
        LOGGER.info("bocAcctStatement:"+JSON.toJSONString(acctStatementBO));
        AcctStatementReceiptBO acctStatementReceiptBO = new AcctStatementReceiptBO();
        acctStatementReceiptBO.setBankType(acctStatementBO.getBankType());
        acctStatementReceiptBO.setBankTypeName(bankTypeName);
        acctStatementReceiptBO.setAcctId(acctStatementBO.getAccountId());
        acctStatementReceiptBO.setAcctNo(acctStatementBO.getAccountNo());
        acctStatementReceiptBO.setCurrencyCode(acctStatementBO.getCurrencyCode());
        // The cut position comes from the begin date but is applied to the period start date.
        // Records this class inserts hold the same text in both fields, so for a date written as
        // yyyy-MM-dd the period becomes yyyy-MM.
        acctStatementReceiptBO.setPeriod(acctStatementBO.getPeriodStartDate().substring(0,acctStatementBO.getBeginDate().lastIndexOf("-")));
        acctStatementReceiptBO.setBeginDate(acctStatementBO.getPeriodStartDate());
        acctStatementReceiptBO.setEndDate(acctStatementBO.getPeriodEndDate());
        acctStatementReceiptBO.setStatementStatus(1);
        acctStatementReceiptBO.setSendFlag(1);
        // The statement number links the receipt to its record and is part of the duplicate check
        // key.
        acctStatementReceiptBO.setStatementNo(acctStatementBO.getStatementNo());
        LOGGER.info("转换成本地BOC待对账对象："+JSON.toJSONString(acctStatementReceiptBO));
        return acctStatementReceiptBO;
    }

}
