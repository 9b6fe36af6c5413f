/*
 * Runs a two-phase statement-file flow against one bank's front-end service. queryStatementFile
 * asks the bank which statement files exist for an account and date range. It returns their names
 * and stores a statement record for each file not seen before. parsingStatementFile later reads
 * back records in a recent time window whose secondSuccess is 2. Per account, it has the bank
 * generate and download the files and saves account statements from them. It then unzips the local
 * copies, uploads the PDF and OFD files, links them to those statements, and sets secondSuccess to
 * 1 on records that came through. The statement record table is the shared state between the two
 * phases, and the setting object carries the access path and the latch the second phase counts
 * down.
 */
package com.iss.cms.bnkp.statementfile.ceb.service.impl;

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
import com.iss.itreasury.bs.statement.RequestDownloadStatementInfo;
import com.iss.itreasury.bs.statement.RequestGenerateStatementInfo;
import com.iss.itreasury.bs.statement.RequestQueryStatementInfo;
import com.iss.itreasury.bs.statement.ResponseDownloadStatementInfo;
import com.iss.itreasury.bs.statement.ResponseGenerateStatementInfo;
import com.iss.itreasury.bs.statement.ResponseQueryStatementInfo;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "CEBStatementFileService". The conversion, date, download, unzip
 * and attachment-lookup helpers called below are inherited from StatementFileServiceImpl.
 */
@Service("CEBStatementFileService")
public class CEBStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {

    private final Logger LOGGER = LoggerFactory.getLogger(CEBStatementFileServiceImpl.class);

    @Autowired
    private CommonApiClientService commonApiClientService;

    @Autowired
    private AcctStatementService acctStatementService;

    @Autowired
    private StatementRecordService statementRecordService;

    /**
     * Day count passed to getBeforeDate together with today to set the start of
     * parsingStatementFile's window. It falls back to 2 when the property
     * bnkp.query.statement.record.date is absent.
     */
    @Value("${bnkp.query.statement.record.date:2}")
    private Integer queryRecordDate;

    /**
     * Returns one file name per entry of the bank's query response, in response order, or null
     * when the response is null or empty. As a side effect it saves a statement record for each
     * file that has no record yet for the same bank type, account, currency, date strings and file
     * name. That table is what parsingStatementFile reads back later.
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        BankServiceUtils bankService = null;
        RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
        // Declared outside the try so both catch blocks can log it. It is still null when the
        // failure comes before the bank call.
        ResponseQueryStatementInfo[] responseQueryStatementFile = null;
        // Stays null unless the bank returns at least one entry, and that null is then the return
        // value.
        String[] fileNames = null;
        try {
            LOGGER.info("--------光大银行查询对账单开始--------");
            /**
             * 1.配置中心，根据帐号设置前置机编号
             */
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);
            /**
             * 2.通过前置机编号选择接口
             */
            if (frontPcCode == null || "".equals(frontPcCode)) {
                // A missing or empty front-end code fails at once with an ISSServiceException,
                // which the first catch below rethrows unchanged instead of wrapping it again.
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}", frontPcCode);
            bankService = BankServiceUtils.getInstance(frontPcCode);

            // getInstance can give null for a code with no service. The plain Exception thrown
            // then reaches the generic catch and is reported as STAMEMENTFILE_QUERY_ERROR, even
            // though its message is the FSCODE text.
            if (null == bankService) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }

            // The raw strings are kept for the record and its duplicate search, while the request
            // gets parsed dates. Duplicates are therefore matched on the caller's strings exactly
            // as given.
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();
            requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
            // The period is the first six characters of the begin date formatted in style 6. A
            // range that spans two periods is still sent with the begin date's period only.
            String period = DateFormat.formatDate(DateFormat.parseDate(beginDate, 1), 6);
            period = period.substring(0, 6);
            requestQueryStatementFile.setPeriod(period);

            LOGGER.info("查询对账单请求入参：" + JSON.toJSONString(requestQueryStatementFile));
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
            LOGGER.info("查询对账单响应:" + JSON.toJSONString(responseQueryStatementFile));
            if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {
                // Only entry 0's failure flag is checked. If it failed, the whole query aborts
                // before anything is saved; later entries are never checked for failure.
                if (responseQueryStatementFile[0].isOperateFailed()) {
                    LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                }

                // Slot i always holds the name of response entry i, including entries whose record
                // could not be saved.
                fileNames = new String[responseQueryStatementFile.length];

                // The search also keys on the file name, so a record of an earlier file does not
                // make later files of the same period skip insertion.
                StatementRecordBO searchObj = new StatementRecordBO();
                // One search object is reused for every entry. All its filter fields are set again
                // on each pass, so nothing carries over from the previous file.
                for (int i = 0; i < responseQueryStatementFile.length; i++) {
                    /**实体转换操作*/
                    ResponseQueryStatementInfo responseFile = responseQueryStatementFile[i];
                    // Per-file errors are logged and swallowed, so one bad file does not stop the
                    // others or the return of the names.
                    try {
                        // Assigned before the lookup so the name is returned even if the search or
                        // insert below throws.
                        fileNames[i] = responseFile.getFileName();
                        searchObj.setBankType(queryStatementFileBO.getBankType());
                        searchObj.setAcctNo(queryStatementFileBO.getAcctNo());
                        searchObj.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                        searchObj.setBeginDate(beginDate);
                        searchObj.setEndDate(endDate);
                        searchObj.setFileName(responseFile.getFileName());
                        List<StatementRecordBO> statementRecordBOS = statementRecordService.queryStatementRecordList(searchObj);
                        if (CollectionUtils.isEmpty(statementRecordBOS)) {
                            // convertToStatementRecord may return null, in which case the file is
                            // named in the result but never recorded. The identifying fields are
                            // set after conversion, so the request's values overwrite whatever the
                            // converter put there.
                            StatementRecordBO statementRecordBO = convertToStatementRecord(responseFile);
                            if (statementRecordBO != null) {
                                statementRecordBO.setBankType(queryStatementFileBO.getBankType());
                                statementRecordBO.setAcctNo(queryStatementFileBO.getAcctNo());
                                statementRecordBO.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                                statementRecordBO.setBeginDate(beginDate);
                                statementRecordBO.setEndDate(endDate);
                                statementRecordService.insertStatementRecord(statementRecordBO);
                                LOGGER.info("光大银行保存第一次查询结果***:" + JSON.toJSONString(statementRecordBO));
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.info("光大银行保存第一次查询结果异常:{}" + e);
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
            // Any other failure, including runtime errors outside the per-file loop, is wrapped as
            // a query error with the original exception as its cause.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
    }

    /**
     * Called once per bank setting and returns nothing. Any escaping failure is rethrown as
     * BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR, and the setting's latch is counted down in every
     * case.
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        LOGGER.info("======光大银行对账单文件处理开始======{}", statementSettingBO.getBankType());
        try {
            // The window covers whole days, from 00:00:00 on the date getBeforeDate yields to
            // 23:59:59 on the system date. For example, with D from getBeforeDate and today T,
            // records timed between "D 00:00:00" and "T 23:59:59" qualify.
            String startTime = getBeforeDate(new Date(), queryRecordDate);
            String endTime = getSystemData();
            startTime = startTime + " 00:00:00";
            endTime = endTime + " 23:59:59";
            String currDate = getSystemDataByFormater(DateFormat.getDateConvertString(1));
            // Changes the caller's setting in place by appending the current date to its access
            // path. Running twice with the same object would append a second date segment.
            statementSettingBO.setAccessPath(statementSettingBO.getAccessPath() + "/" + currDate);
            LOGGER.info("光大对账单访问路径：" + statementSettingBO.getAccessPath());
            StatementRecordBO statementRecordBO = new StatementRecordBO();
            statementRecordBO.setBankType(statementSettingBO.getBankType());
            // Status 1 together with secondSuccess 2 selects the records still pending; these are
            // the only ones this run touches.
            statementRecordBO.setDataStatus(1);
            statementRecordBO.setSecondSuccess(2);
            statementRecordBO.setStartTime(startTime);
            statementRecordBO.setEndTime(endTime);
            List<StatementRecordBO> toBeList = statementRecordService.queryStatementRecordList(statementRecordBO);
            LOGGER.info("光大待下载的对账单文件数：" + toBeList.size());
            if (toBeList != null && toBeList.size() > 0) {
                BankServiceUtils bankService = null;
                // Collects records that must stay pending. A record can be added more than once;
                // this only matters for the contains check at the end.
                List<StatementRecordBO> failedList = new ArrayList<>();
                // Grouping gives one route lookup and one generate call per account, with failures
                // applied to the whole group. Collectors.groupingBy throws NullPointerException
                // for a null account number, and the outer catch then wraps it.
                Map<String, List<StatementRecordBO>> resultMapByAcct = toBeList.stream().collect(Collectors.groupingBy(StatementRecordBO::getAcctNo));
                for (String key : resultMapByAcct.keySet()) {
                    List<StatementRecordBO> result = resultMapByAcct.get(key);
                    LOGGER.info("账户：" + key + "，第二次查询接口失败的回单数：" + result.size());
                    // Each account has its own try, so an error for one account marks its group
                    // failed and the loop moves on to the next account.
                    try {
                    String frontPcCode = CommonDirctbank.setRoute(statementSettingBO.getBankType(), key, null);
                    if (frontPcCode == null || "".equals(frontPcCode)) {
                        // An account with no route or bank service is logged and skipped; its
                        // records stay unmarked and the other accounts are still processed.
                        LOGGER.error("账户：" + key + "，" + BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName());
                        failedList.addAll(result);
                        continue;
                    }
                    LOGGER.info("前置机编号:{}", frontPcCode);
                    bankService = BankServiceUtils.getInstance(frontPcCode);
                    if (null == bankService) {
                        String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                        LOGGER.error("账户：" + key + "，" + messageBankService);
                        failedList.addAll(result);
                        continue;
                    }
                    /**生成对账单*/
                    RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[result.size()];
                    for (int i = 0; i < result.size(); i++) {
                        StatementRecordBO recordBO = result.get(i);
                        RequestGenerateStatementInfo rgrf = new RequestGenerateStatementInfo();
                        rgrf.setFileName(recordBO.getFileName());
                        rgrf.setRecepitInnerNo(recordBO.getReceiptInnerNo());
                        rgrf.setRecepitBatchNo(recordBO.getReceiptBatchNo());
                        requestGenerateStatementInfos[i] = rgrf;
                    }
                        LOGGER.info("生成对账单请求入参：" + JSON.toJSONString(requestGenerateStatementInfos));
                        ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(requestGenerateStatementInfos);
                        LOGGER.info("生成对账单响应:" + JSON.toJSONString(responseGenerateStatementFile));
                        // A null response or a failed entry 0 marks the whole group failed; entry
                        // 0's flag decides for every entry. An empty non-null array makes [0]
                        // throw, and the account catch then marks the group failed as well.
                        if (responseGenerateStatementFile == null || responseGenerateStatementFile[0].isOperateFailed()) {
                            failedList.addAll(result);
                        }
                        if (responseGenerateStatementFile != null) {
                            if (!responseGenerateStatementFile[0].isOperateFailed()) {
                                //下载生成的对账单文件
                                for (int j = 0; j < responseGenerateStatementFile.length; j++) {
                                    try {
                                        List<String> downloadFileName = new ArrayList<>();
                                        String fileName = (String) responseGenerateStatementFile[j].getFileNames().get(0);
                                        LOGGER.info("对账单文件名:" + fileName);
                                        downloadFileName.add(fileName);

                                        RequestDownloadStatementInfo requestDownloadStatementFile = new RequestDownloadStatementInfo();
                                        requestDownloadStatementFile.setFileName(downloadFileName);
                                        LOGGER.info("光大下载对账单请求入参:" + JSON.toJSONString(requestDownloadStatementFile));
                                        ResponseDownloadStatementInfo responseDownloadStatementInfo = bankService.downloadStatementFile(requestDownloadStatementFile);
                                        LOGGER.info("光大下载对账单响应：" + JSON.toJSONString(responseDownloadStatementInfo));

                                    } catch (Exception ex) {
                                        LOGGER.info("下载对账单异常:" + JSON.toJSONString(responseGenerateStatementFile[j]));
                                        failedList.addAll(result);
                                    }
                                }
                                // Matches generated entries back to records by receipt inner
                                // number. An entry with no matching record stores nothing, and
                                // saving continues even if a download above failed.
                                for (int j = 0; j < responseGenerateStatementFile.length; j++) {
                                    for (int k = 0; k < result.size(); k++) {
                                        if (responseGenerateStatementFile[j].getRecepitInnerNo().equals(result.get(k).getReceiptInnerNo())) {
                                            String name = (String) responseGenerateStatementFile[j].getFileNames().get(0);
                                            // Keeps the last path segment; for example,
                                            // "out/S42.zip" gives "S42.zip" and statement number
                                            // "S42". A name without ".zip" makes substring throw,
                                            // and the catch below only logs it, so that record
                                            // gets no statement but is not marked failed.
                                            name = name.substring(name.lastIndexOf("/") + 1);
                                            try {
                                                AcctStatementBO searchObj = new AcctStatementBO();
                                                searchObj.setBankType(result.get(k).getBankType());
                                                searchObj.setAccountNo(result.get(k).getAcctNo());
                                                searchObj.setCurrencyCode(result.get(k).getCurrencyCode());
                                                searchObj.setPeriodStartDate(result.get(k).getBeginDate());
                                                searchObj.setPeriodEndDate(result.get(k).getEndDate());
                                                searchObj.setStatementNo(name.substring(0, name.lastIndexOf(".zip")));
                                                List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
                                                // A statement is inserted only when none exists for
                                                // the same bank, account, currency, period and number, so
                                                // reruns do not duplicate it.
                                                if (CollectionUtils.isEmpty(searchList)) {
                                                    String statementNo = name.substring(0, name.lastIndexOf(".zip"));
                                                    AcctStatementBO acctStatement = new AcctStatementBO();
                                                    acctStatement.setBankType(result.get(k).getBankType());
                                                    acctStatement.setAccountNo(result.get(k).getAcctNo());
                                                    acctStatement.setCurrencyCode(result.get(k).getCurrencyCode());
                                                    acctStatement.setStatementNo(statementNo);
                                                    acctStatement.setPeriodStartDate(result.get(k).getBeginDate());
                                                    acctStatement.setPeriodEndDate(result.get(k).getEndDate());
                                                    acctStatement.setBeginDate(result.get(k).getBeginDate());
                                                    acctStatement.setEndDate(result.get(k).getEndDate());
                                                    acctStatement.setStatementFileName(name);
                                                    // Creator and updater are the current
                                                    // SystemOperationUser, and version and status both
                                                    // start at 1.
                                                    acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
                                                    acctStatement.setCreateByName(SystemOperationUser.getUserName());
                                                    acctStatement.setCreateTime(DateFormat.getCurNow());
                                                    acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                                                    acctStatement.setUpdateByName(SystemOperationUser.getUserName());
                                                    acctStatement.setUpdateTime(DateFormat.getCurNow());
                                                    acctStatement.setDataVersion(1);
                                                    acctStatement.setDataStatus(1);
                                                    acctStatementService.insertAcctStatement(acctStatement);
                                                    LOGGER.info("光大银行保存对账单信息：" + JSON.toJSONString(acctStatement));
                                                }
                                            } catch (Exception ex) {
                                                // Save errors are only logged and do not add the
                                                // record to failedList, so the record can still be
                                                // marked done below.
                                                LOGGER.error("光大银行保存对账单信息异常：", ex);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        LOGGER.info("生成对账单异常:", ex);
                        failedList.addAll(result);
                    }
                }
                // Runs after every account has been handled, even when all of them failed.
                List<File> uploadList = new ArrayList<>();
                //解压对账单文件
                String savePath = downloadFile(statementSettingBO, "");
                List<File> fileList = decompressionZIP(savePath, statementSettingBO.getBankType());
                LOGGER.info("解压后的文件：" + JSON.toJSONString(fileList));
                // When the unpacked list is null or empty, the marking loop never runs, so every
                // fetched record keeps secondSuccess 2 for the next run.
                if (fileList != null && fileList.size() > 0) {
                    for (File file : fileList) {
                        if (!file.isFile()) {
                            continue;
                        }
                        if (file.getName().endsWith(".zip") || file.getName().endsWith(".ZIP")) {
                            continue;
                        }
                        uploadList.add(file);
                    }
                    //上传附件和保存附件信息处理
                    boolean uploadFailed = false;
                    for (File file : uploadList) {
                        try {
                            // Only names ending .pdf, .PDF, .ofd or .OFD are handled. Other files,
                            // including mixed-case endings such as ".Pdf", are passed over without
                            // error.
                            if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF") || file.getName().endsWith(".ofd") || file.getName().endsWith(".OFD")) {
                                String fileOrigName = file.getName();
                                LOGGER.info("上传并保存对账单信息，文件名：{}", fileOrigName);
                                String serialNumber = "";
                                // For PDF, the extension is removed and only the text before the
                                // first underscore is kept, so "S42_1.pdf" gives "S42". For OFD
                                // the whole base name is used, so "S42_1.ofd" gives "S42_1".
                                if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) {
                                    serialNumber = fileOrigName.substring(0, fileOrigName.length() - ".pdf".length());
                                    serialNumber = serialNumber.split("_")[0];
                                } else if (file.getName().endsWith(".ofd") || file.getName().endsWith(".OFD")) {
                                    serialNumber = fileOrigName.substring(0, fileOrigName.length() - ".ofd".length());
                                }
                                LOGGER.info("根据文件名截取出的对账单号:" + serialNumber);
                                // A file whose number matches no stored statement is neither
                                // uploaded nor linked.
                                AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
                                if (acctStatementBO != null) {
                                    FileServiceEntity fileServiceEntity = new FileServiceEntity();
                                    // Each upload gets a fresh ID from the sequence, while system
                                    // code and file type are fixed values.
                                    fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                    fileServiceEntity.setSystemCode("13");
                                    fileServiceEntity.setOriginalFileName(fileOrigName);
                                    // The extension is the text after the last occurrence of the
                                    // character passed. If that character is absent, lastIndexOf
                                    // returns -1 and the whole name is used.
                                    String extName = fileOrigName.substring(fileOrigName.lastIndexOf(46) + 1);
                                    fileServiceEntity.setFileExtName(extName);
                                    fileServiceEntity.setPhysicalFileName(fileOrigName);
                                    fileServiceEntity.setOrderNo(serialNumber);
                                    fileServiceEntity.setFileType("application/x-download");
                                    // The storage folder is bank type, tenant and system date,
                                    // joined with the platform separator.
                                    String relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                                    fileServiceEntity.setFileRelativePath(relativePath);
                                    FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});// 上传文件
                                    // Read from the entity after uploadFile returns. The statement
                                    // found by number is then updated with this path and the
                                    // file's own name.
                                    String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
                                    acctStatementBO.setStatementFilePath(downLoadUrl);
                                    acctStatementBO.setStatementFileName(fileOrigName);
                                    acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);

                                    // The attachment is registered through commonApiClientService
                                    // only when none is listed yet for this statement number. A
                                    // rerun uploads the file again but does not register it twice.
                                    List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                    if (CollectionUtils.isEmpty(statementFileList)) {
                                        //保存文件信息
                                        UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
                                        List<UploadFileBO> uploadFileBOList = new ArrayList<>();
                                        uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                        uploadFileBOList.add(uploadFileBO);
                                        commonApiClientService.saveUploadFile(uploadFileBOList);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
                            // Upload errors do not stop the loop; the remaining files are still
                            // uploaded.
                            uploadFailed = true;
                        }
                    }
                    // Marks each fetched record with secondSuccess 1, except those whose route,
                    // generate or download step failed, and none when a file failed to upload.
                    // Those keep secondSuccess 2 and match the filter above, so they are picked up again.
                    for (StatementRecordBO recordBO : toBeList) {
                        if (uploadFailed || failedList.contains(recordBO)) {
                            continue;
                        }
                        try {
                            // Reloads the record by id and updates that copy, so the write starts
                            // from the stored row rather than the one read at the start. A failed
                            // update is only logged, and the record stays pending.
                            StatementRecordBO queryRecordBO = statementRecordService.queryStatementRecordById(recordBO.getId());
                            queryRecordBO.setSecondSuccess(1);
                            statementRecordService.updateStatementRecord(queryRecordBO);
                        } catch (Exception ex) {
                            LOGGER.info("======光大银行更新对账单中间表异常======" + JSON.toJSONString(recordBO), ex);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
            // Covers failures outside the per-account and per-file handlers, such as the initial
            // query, downloadFile or decompressionZIP; the setting is logged with the error.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(), BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        } finally {
            // Runs on success and on failure, so a caller waiting on the latch is released once
            // per call. The setting must carry a non-null latch.
            statementSettingBO.getCountDownLatch().countDown();
        }
    }

    /**
     * Formats the current time with the given pattern, which parsingStatementFile takes from
     * DateFormat.getDateConvertString(1). A new SimpleDateFormat per call avoids sharing that
     * non-thread-safe class across threads, and an invalid pattern throws
     * IllegalArgumentException.
     */
    public String getSystemDataByFormater(String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(new Date());
    }
}
