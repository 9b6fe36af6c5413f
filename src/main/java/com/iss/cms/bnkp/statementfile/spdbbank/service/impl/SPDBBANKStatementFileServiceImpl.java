/*
 * Runs the two-stage statement file flow for one bank. queryStatementFile resolves a front-end
 * route for the account and asks the bank which statement files exist in a date range. It then
 * stores each new receipt as an intermediate record built by convertToStatementRecord.
 * parsingStatementFile later reads back records still pending their second step. It asks the bank
 * to generate their files, creates statement rows, downloads and uploads the PDF or OFD files, and
 * marks the records done. The second stage only finds rows the first stage wrote, so the query
 * must run first.
 */
package com.iss.cms.bnkp.statementfile.spdbbank.service.impl;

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
import com.iss.cms.bnkp.statement.dao.AcctStatementDao;
import com.iss.cms.bnkp.statement.dao.entity.AcctStatement;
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
import com.iss.itreasury.bs.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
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
 * @Descript 浦发银行对账单文件相关操作
 */
@Service("SPDBBANKStatementFileService")
public class SPDBBANKStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {
    private final Logger  LOGGER =  LoggerFactory.getLogger(SPDBBANKStatementFileServiceImpl.class);

    /**
     * Passed with the current date to getBeforeDate to set the start of the record search window
     * in parsingStatementFile; it defaults to 2 when the property is absent.
     */
    @Value("${bnkp.query.statement.record.date:2}")
    private Integer queryRecordDate;
    @Autowired
    private AcctStatementService acctStatementService;
    @Autowired
    private CommonApiClientService commonApiClientService;
    @Autowired
    private StatementRecordService statementRecordService;
    @Autowired
    private AcctStatementDao acctStatementDao;

    /**
     * 查询对账单文件
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        // These are declared outside the try so both catch clauses can log the bank response; it
        // is still null if the failure happens before the bank call.
        BankServiceUtils bankService = null;
        RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
        ResponseQueryStatementInfo[] responseQueryStatementFile = null;
        String[] fileNames = null;
        try {
            LOGGER.info("--------浦发银行查询对账单开始--------");
            // The route lookup gives the front-end machine code; a null or empty code is thrown
            // inside the try, so it reaches the catch clauses below.
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);
            if (frontPcCode == null || "".equals(frontPcCode)) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),
                        InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}", frontPcCode);
            // 获得接口调用工具类
            bankService = BankServiceUtils.getInstance(frontPcCode);
            if (bankService == null) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                // A plain Exception here is caught by the generic catch and rewrapped with the
                // statement-file query error code.
                throw new Exception(messageBankService);
            }
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();
            requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
            // Dates arrive as strings on the request object and are parsed here, while the raw
            // strings are kept for storing on the intermediate record.
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
            LOGGER.info("浦发银行查询对账单请求入参：" + JSON.toJSONString(requestQueryStatementFile));
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
            LOGGER.info("浦发银行查询对账单响应:" + JSON.toJSONString(responseQueryStatementFile));
            // On a null or empty response nothing is stored, and the method returns null because
            // fileNames was never allocated.
            if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {
                fileNames = new String[responseQueryStatementFile.length];
                // Only the first element is checked: if it is flagged failed, or its receipt inner
                // number fails StringUtil.isNotNull, the whole query fails, whatever the later
                // elements hold.
                if (responseQueryStatementFile[0].isOperateFailed() || !StringUtil.isNotNull(responseQueryStatementFile[0].getRecepitInnerNo())) {
                    LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                }
                //保存中间表
                StatementRecordBO searchObj = new StatementRecordBO();
                // searchObj is reused across iterations; each pass overwrites bank type, account
                // and receipt number, so no value from an earlier element leaks into the next
                // search.
                for (int i = 0; i < responseQueryStatementFile.length; i++) {
                    ResponseQueryStatementInfo responseFile = responseQueryStatementFile[i];
                    try {
                        // The file name is recorded before the record lookup, so the returned
                        // array still holds it even if saving that element fails.
                        fileNames[i] = responseFile.getFileName();
                        searchObj.setBankType(queryStatementFileBO.getBankType());
                        searchObj.setAcctNo(queryStatementFileBO.getAcctNo());
                        searchObj.setReceiptInnerNo(responseFile.getRecepitInnerNo());
                        // The search key is bank type, account and receipt inner number; when a
                        // record already exists, nothing is inserted. Repeated queries over
                        // overlapping ranges therefore add no duplicate rows.
                        List<StatementRecordBO> statementRecordBOS = statementRecordService.queryStatementRecordList(searchObj);
                        if(CollectionUtils.isEmpty(statementRecordBOS)){
                            // convertToStatementRecord returns null when building the record
                            // throws, and that element is then skipped without an insert.
                            StatementRecordBO statementRecordBO = convertToStatementRecord(responseFile);
                            if (statementRecordBO != null) {
                                statementRecordBO.setBankType(queryStatementFileBO.getBankType());
                                statementRecordBO.setAcctNo(queryStatementFileBO.getAcctNo());
                                statementRecordBO.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                                // The raw begin and end strings from the request are stored; the
                                // second stage uses them as the statement period and in its
                                // duplicate check.
                                statementRecordBO.setBeginDate(beginDate);
                                statementRecordBO.setEndDate(endDate);
                                statementRecordService.insertStatementRecord(statementRecordBO);
                                LOGGER.info("浦发银行保存第一次查询结果***:" + JSON.toJSONString(statementRecordBO));
                            }
                        }
                    } catch (Exception e) {
                        // Per-element failures are logged and swallowed, so the loop goes on with
                        // the next element and the file names are still returned.
                        LOGGER.info("浦发银行保存第一次查询结果异常:{}" + e);
                    }
                }
            } else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
            // The array has one slot per response element, in response order; a slot is null if
            // that element's file name is null.
            return fileNames;
        } catch (ISSServiceException ex) {
            LOGGER.error("浦发银行对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            // Service exceptions, including those thrown above for a missing route or a failed
            // first element, are rethrown unchanged after logging.
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("浦发银行对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            // Any other exception becomes a service exception with the statement-file query error
            // code, keeping the original as the cause.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
    }

    /**
     * 获取文件
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO)  {
        // Second stage of the statement flow. It picks up records whose first query succeeded and
        // whose second step is still pending. It asks the bank to generate their files and creates
        // statement rows. It then downloads and uploads the files and marks done the records whose
        // route and generate steps did not fail. The finally block always counts down the latch,
        // even on failure, so each call releases the waiting caller once.
        LOGGER.info("======浦发银行对账单文件处理开始======{}", statementSettingBO.getBankType());
        // 对账单结果
        List<AcctStatementBO> acctStatementBOList = new ArrayList<>();
        try {
            // With the default of 2, the start is the day getBeforeDate returns for two days
            // before today; the time suffixes below widen both ends to whole days.
            String  startTime = getBeforeDate(new Date(),queryRecordDate); //查询前几天的
            String  endTime = getSystemData();//当前日期
            startTime=startTime + " 00:00:00";
            endTime=endTime + " 23:59:59";
            // 查询中间表中待下载的对账单回单信息
            StatementRecordBO statementRecordBO = new StatementRecordBO();
            statementRecordBO.setBankType(statementSettingBO.getBankType());
            // These two values match what convertToStatementRecord writes for a new record, so
            // rows stored by queryStatementFile and not yet finished are selected here.
            statementRecordBO.setDataStatus(1);  //第一次查询结果成功
            statementRecordBO.setSecondSuccess(2);//查询第二次失败
            statementRecordBO.setStartTime(startTime);
            statementRecordBO.setEndTime(endTime);
            List<StatementRecordBO> toBeList = statementRecordService.queryStatementRecordList(statementRecordBO);
            LOGGER.info("浦发待下载的对账单文件数：" + toBeList.size());
            // Records of an account whose generate step failed or threw go here, so the marking
            // loop at the end leaves them pending for a later run.
            List<StatementRecordBO> failedList = new ArrayList<>();
            if (toBeList != null && toBeList.size() > 0) {
                BankServiceUtils bankService = null;
                // Grouping by account means one route lookup and one generate call per account;
                // each record needs a non-null account number, because groupingBy throws on a null
                // key.
                Map<String, List<StatementRecordBO>> resultMapByAcct = toBeList.stream().collect(Collectors.groupingBy(StatementRecordBO::getAcctNo));
                for (String key : resultMapByAcct.keySet()) {
                    List<StatementRecordBO> result = resultMapByAcct.get(key);
                    LOGGER.info("账户：" + key + "，第二次查询接口失败的回单数：" + result.size());
                    try {
                    String frontPcCode = CommonDirctbank.setRoute(statementSettingBO.getBankType(), key, null);
                    if (frontPcCode == null || "".equals(frontPcCode)) {
                        // A missing route for one account is caught by the per-account catch
                        // below, logged, and the next account is processed.
                        throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                                BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
                                BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),
                                InterfaceCodeEnums.ERROR.getCode());
                    }
                    LOGGER.info("前置机编号:{}", frontPcCode);
                    // 获得接口调用工具类
                    bankService = BankServiceUtils.getInstance(frontPcCode);
                    if (bankService == null) {
                        String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                        // 调用异常
                        throw new Exception(messageBankService);
                    }
                    // 调用生成对账单回单接口
                    RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[result.size()];
                    // One request is built per record of the account, at the same index as in
                    // result.
                    for (int i = 0; i < result.size(); i++) {
                        StatementRecordBO recordBO = result.get(i);
                        RequestGenerateStatementInfo rgrf = new RequestGenerateStatementInfo();
                        rgrf.setAccountNo(recordBO.getAcctNo());
                        rgrf.setFileName(recordBO.getFileName());
                        rgrf.setRecepitInnerNo(recordBO.getReceiptInnerNo());
                        rgrf.setRecepitBatchNo(recordBO.getReceiptBatchNo());
                        requestGenerateStatementInfos[i] = rgrf;
                    }
                        // 调用浦发生成对账单回单接口
                        LOGGER.info("浦发银行生成对账单请求入参：" + JSON.toJSONString(requestGenerateStatementInfos));
                        // A failure here is caught below and logged, and the account's records are
                        // left unmarked; other accounts and the download still run.
                        ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(requestGenerateStatementInfos);
                        LOGGER.info("浦发银行生成对账单响应:" + JSON.toJSONString(responseGenerateStatementFile));
                        // Each successful response element is applied to every record of the
                        // account, each time with that element's first file name. A failed element
                        // adds all of the account's records to failedList.
                        for (ResponseGenerateStatementInfo rg : responseGenerateStatementFile) {
                            if (!rg.isOperateFailed()) {
                                for (int i = 0; i < result.size(); i++) {
                                    try {
                                        StatementRecordBO recordBO = result.get(i);
                                        // If the response carries no file names, get(0) throws;
                                        // the inner catch logs it and moves on to the next record.
                                        String fileName = (String) rg.getFileNames().get(0);
                                        String serialNumber = "";
                                        // The serial number is the file name without a lowercase
                                        // extension, e.g. "123.ofd" gives "123". Other endings
                                        // leave serialNumber as initialised.
                                        if (fileName.endsWith(".pdf")){
                                            serialNumber = fileName.substring(0, fileName.lastIndexOf(".pdf"));
                                        }else if (fileName.endsWith(".ofd")){
                                            serialNumber = fileName.substring(0, fileName.lastIndexOf(".ofd"));
                                        }
                                        // The existing-statement check matches bank, account, CNY
                                        // and the record's period. When a statement already covers
                                        // that period, no row is inserted, even if the file name
                                        // differs.
                                        AcctStatement searchObj = new AcctStatement();
                                        searchObj.setBankType(statementSettingBO.getBankType());
                                        searchObj.setAccountNo(recordBO.getAcctNo());
                                        // Currency is fixed to CNY in both the search and the new
                                        // row, whatever currency the record was saved with.
                                        searchObj.setCurrencyCode("CNY");
                                        searchObj.setPeriodStartDate(recordBO.getBeginDate());
                                        searchObj.setPeriodEndDate(recordBO.getEndDate());
                                        List<AcctStatement> searchList = acctStatementDao.queryAcctStatementInfoList(searchObj);
                                        if(CollectionUtils.isEmpty(searchList)){
                                            AcctStatementBO acctStatementBO = new AcctStatementBO();
                                            acctStatementBO.setBankType(statementSettingBO.getBankType());
                                            acctStatementBO.setBankTypeName(statementSettingBO.getBankTypeName());
                                            acctStatementBO.setAccountNo(recordBO.getAcctNo());
                                            acctStatementBO.setCurrencyCode("CNY");
                                            acctStatementBO.setPeriodStartDate(recordBO.getBeginDate());
                                            acctStatementBO.setPeriodEndDate(recordBO.getEndDate());
                                            acctStatementBO.setBeginDate(recordBO.getBeginDate());
                                            acctStatementBO.setEndDate(recordBO.getEndDate());
                                            acctStatementBO.setStatementNo(serialNumber);//利用对账单文件名切割取流水号
                                            acctStatementBO.setStatementFileName(fileName);
                                            acctStatementBO.setCreateByCode(SystemOperationUser.getUserCode());
                                            acctStatementBO.setCreateByName(SystemOperationUser.getUserName());
                                            acctStatementBO.setCreateTime(DateFormat.getCurNow());
                                            acctStatementBO.setUpdateByCode(SystemOperationUser.getUserCode());
                                            acctStatementBO.setUpdateByName(SystemOperationUser.getUserName());
                                            acctStatementBO.setUpdateTime(DateFormat.getCurNow());
                                            acctStatementBO.setDataVersion(1);
                                            acctStatementBO.setDataStatus(1);
                                            acctStatementService.insertAcctStatement(acctStatementBO);
                                            acctStatementBOList.add(acctStatementBO);
                                        }
                                    } catch (Exception ex) {
                                        // A failure for one record is logged and the remaining
                                        // records and responses are still processed.
                                        LOGGER.info("{}对账单保存数据异常:{}", statementSettingBO, ex.getMessage());
                                    }
                                }
                            } else {
                                // Records added here are skipped by the marking loop at the end,
                                // so a later run retries them.
                                failedList.addAll(result);
                            }
                        }
                    } catch (Exception e) {
                        // Route failures, a missing bank service and generate-call exceptions all
                        // end here, so that account's records stay pending.
                        LOGGER.info("{}对账单生成接口异常:{}", statementSettingBO.getBankType(), e.getMessage());
                        failedList.addAll(result);
                    }
                }
            }

            // 下载压缩文件
            String savePath = downloadFile(statementSettingBO, "");

            // 文件列表
            List<File> fileList = CompressionAndDecompressionUtils.getFileList(savePath);
            // 转换文件集合
            List<File> uploadList = new ArrayList<>();
            // When the directory yields no files, no record is marked done and only the end
            // message is logged.
            if (fileList != null && fileList.size() > 0) {
                for (File file : fileList) {
                    // Directories and zip archives are left out, so only extracted files go on to
                    // upload.
                    if (file.isFile() && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")) {
                        uploadList.add(file);
                    }
                }
                // 上传文件
                for (File file : uploadList) {
                    try {
                        LOGGER.info("上传并保存对账单信息，文件名：", file.getName());
                        //判断文件类型
                        if(!(file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF") || file.getName().endsWith(".ofd") || file.getName().endsWith(".OFD"))){
                            continue;
                        }
                        String fileOrigName = file.getName();
                        String serialNumber = "";
                        // Only lowercase extensions are stripped here, as in the generate step, so
                        // upper-case names do not yield the serial number.
                        if (fileOrigName.endsWith(".pdf")){
                            serialNumber = fileOrigName.substring(0, fileOrigName.lastIndexOf(".pdf"));
                        }else if (fileOrigName.endsWith(".ofd")){
                            serialNumber = fileOrigName.substring(0, fileOrigName.lastIndexOf(".ofd"));
                        }

                        //浦发银行文件名为对账单流水号。
                        AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
                        // A file with no matching statement row is neither uploaded nor
                        // registered.
                        if(acctStatementBO != null){
                            FileServiceEntity fileServiceEntity = new FileServiceEntity();
                            // Each upload gets a fresh id from the named sequence, and the serial
                            // number becomes the order number used by the duplicate check below.
                            fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                            fileServiceEntity.setSystemCode("13");
                            fileServiceEntity.setOriginalFileName(fileOrigName);
                            // The extension is the text after the last dot, e.g. "123.pdf" gives
                            // "pdf".
                            String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                            fileServiceEntity.setFileExtName(extName);
                            fileServiceEntity.setPhysicalFileName(fileOrigName);
                            fileServiceEntity.setOrderNo(serialNumber);
                            fileServiceEntity.setFileType("application/x-download");
                            // Files are stored under bank type, then tenant, then the current
                            // system date.
                            String relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId()+ File.separator + DateUtils.getSystemData();
                            fileServiceEntity.setFileRelativePath(relativePath);
                            // 上传文件
                            FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
                            // 拼接下载地址
                            String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
                            //保存对账单文件地址
                            acctStatementBO.setStatementFilePath(downLoadUrl);
                            // The statement row is updated by serial number with the path built
                            // from the file service's absolute and relative paths.
                            acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
                            //判断是否重复保存fsmc_file_info
                            List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                            if(CollectionUtils.isEmpty(statementFileList)){
                                // 保存文件信息
                                UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
                                List<UploadFileBO> uploadFileBOList = new ArrayList<>();
                                uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                uploadFileBOList.add(uploadFileBO);
                                // The saved entry is a copy of the file service entity with the
                                // tenant id set.
                                commonApiClientService.saveUploadFile(uploadFileBOList);
                            }
                        }
                    } catch (Exception ex) {
                        LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
                        // Any upload failure is rethrown. This stops the remaining uploads and the
                        // marking loop below, and the outer catch wraps it, so no record is marked
                        // done in that run.
                        throw new Exception("对账单上传失败:" + ex.getMessage(), ex);
                    }
                }
                LOGGER.info("======浦发银行对账单文件处理结束======,上传回单文件数量:{}", uploadList.size());
                //此次查询返回的回单信息更新中间表
                for (StatementRecordBO recordBO : toBeList) {
                    // The entries in failedList are the same objects taken from toBeList, so
                    // contains finds them and those records stay pending.
                    if (failedList.contains(recordBO)) {
                        continue;
                    }
                    try {
                        // The record is re-read by id so the update starts from the stored row
                        // rather than the copy read at the start.
                        StatementRecordBO queryRecordBO = statementRecordService.queryStatementRecordById(recordBO.getId());
                        queryRecordBO.setSecondSuccess(1);//修改为成功
                        statementRecordService.updateStatementRecord(queryRecordBO);
                    } catch (Exception ex) {
                        // A failure to mark one record is logged and the others are still updated.
                        LOGGER.info("======浦发银行更新对账单中间表异常======" + JSON.toJSONString(recordBO), ex);
                    }
                }
            } else {
                LOGGER.info("======浦发对账单文件处理结束======,压缩文件不存在");
            }
        } catch (Exception ex) {
            LOGGER.error("浦发对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
            // Everything not caught inside is wrapped with the download-handling error code. The
            // finally block still runs, so the setting object must carry a non-null latch.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        } finally {
            // 倒计数,等待处理
            statementSettingBO.getCountDownLatch().countDown();
        }
    }

    /**
     * 浦发银行转换查询第一次结果到StatementRecord
     *
     */
    @Override
    public StatementRecordBO convertToStatementRecord(ResponseQueryStatementInfo responseQueryStatementInfo) {
        try {
            StatementRecordBO record = new StatementRecordBO();
            //条件
            record.setErrorMessage(responseQueryStatementInfo.getMessage());
            // The stored file name is the receipt inner number plus ".ofd", whatever name the bank
            // response gave.
            record.setFileName(responseQueryStatementInfo.getRecepitInnerNo()+".ofd");
            // The failure flag is stored as 1 for failed and 2 otherwise.
            if (responseQueryStatementInfo.isOperateFailed()) {
                record.setOperateFailed(1);
            } else {
                record.setOperateFailed(2);
            }
            record.setReceiptBatchNo(responseQueryStatementInfo.getRecepitBatchNo());
            record.setReceiptInnerNo(responseQueryStatementInfo.getRecepitInnerNo());
            record.setReserved1(responseQueryStatementInfo.getReserved1());
            record.setReserved2(responseQueryStatementInfo.getReserved2());
            record.setReserved3(responseQueryStatementInfo.getReserved3());
            record.setReserved4(responseQueryStatementInfo.getReserved4());
            //公共字段
            record.setCreateByCode(SystemOperationUser.getUserCode());
            record.setCreateByName(SystemOperationUser.getUserName());
            record.setCreateTime(DateFormat.getCurNow());
            record.setUpdateByCode(SystemOperationUser.getUserCode());
            record.setUpdateByName(SystemOperationUser.getUserName());
            record.setUpdateTime(DateFormat.getCurNow());
            record.setDataVersion(1);
            // Data status 1 with secondSuccess 2 is exactly the filter parsingStatementFile uses,
            // so each new record becomes eligible for the second stage.
            record.setDataStatus(1);
            record.setFirstSuccessTime(DateFormat.getCurNow());
            record.setSecondSuccess(2);//默认查询失败
            return record;
        } catch (Exception ex) {
            // Any exception while copying fields is logged and the method returns null, which
            // queryStatementFile treats as nothing to insert.
            LOGGER.info("转换成临时数据StatementRecord出错：" + ex);
        }
        return null;
    }
}
