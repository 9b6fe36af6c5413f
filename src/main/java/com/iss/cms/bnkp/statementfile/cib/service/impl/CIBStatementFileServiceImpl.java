/*
 * Queries the bank for statement files over a date range, then later has the bank generate those
 * files, downloads and unpacks them, and stores each PDF as an uploaded file and a statement row.
 * queryStatementFile is the first step: it resolves the front-end route for the account, calls the
 * bank's query, and inserts one statement record per returned entry, keyed by bank type, account
 * and receipt inner number. parsingStatementFile is the second step and is driven by those
 * records: it picks unprocessed records in a recent time window, calls generate once per account,
 * uses the inherited download, unzip and temp-delete helpers, then marks the records done and
 * pushes receipt data. It counts down the latch carried by the settings object in every outcome,
 * so a caller waiting on it is released even on failure.
 */
package com.iss.cms.bnkp.statementfile.cib.service.impl;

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
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @description <p>
 * 对接兴业银行bs接口，查询并下载银行侧的对账单数据
 * </p>
 **/
@Service("CIBStatementFileService")
public class CIBStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {
    private final Logger LOGGER = LoggerFactory.getLogger(CIBStatementFileServiceImpl.class);

    @Autowired
    private AcctStatementService acctStatementService;

    @Autowired
    private CommonApiClientService commonApiClientService;

    @Autowired
    private StatementRecordService statementRecordService;

    @Autowired
    private AcctStatementDao acctStatementDao;

    /**
     * Number of days back passed to getBeforeDate to open the record search window in
     * parsingStatementFile; it is 2 when the property is not set.
     */
    @Value("${bnkp.query.statement.record.date:2}")
    private Integer queryRecordDate;

    /**
     * 银行接口：查询对账单文件
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        com.iss.cms.bnkp.common.utils.BankServiceUtils bankService = null;
        RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
        ResponseQueryStatementInfo[] responseQueryStatementFile = null;
        String[] fileNames = null;
        try {
            LOGGER.info("--------兴业银行查询对账单开始--------");
            //根据账户去获取前置机信息
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);
            // A null or empty route code throws an ISSServiceException, so the first catch below
            // rethrows it unchanged with the route error code.
            if (frontPcCode == null || "".equals(frontPcCode)) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR
                                .getCode(),
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR
                                .getName(),
                        InterfaceCodeEnums.ERROR.getCode());

            }
            LOGGER.info("前置机编号:{}", frontPcCode);
            bankService = com.iss.cms.bnkp.common.utils.BankServiceUtils.getInstance(frontPcCode);
            // A missing service instance throws a plain Exception, which the generic catch wraps,
            // so the caller sees the statement-query error code rather than the route code.
            if (bankService == null) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();
            requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
            // The bank request takes parsed dates in format 1, while the raw strings are kept for
            // the records stored below.
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
            LOGGER.info("查询对账单请求入参：" + JSON.toJSONString(requestQueryStatementFile));
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
            LOGGER.info("查询对账单响应:" + JSON.toJSONString(responseQueryStatementFile));
            // On a null or empty response fileNames stays null, null is returned and no record is
            // written.
            if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {
                // The array has one slot per response entry, and the name is stored before the
                // record work, so an entry whose saving fails still keeps its file name.
                fileNames = new String[responseQueryStatementFile.length];
                // Only the first entry's status and message decide which branch handles every
                // entry.
                if (!responseQueryStatementFile[0].isOperateFailed() &&
                        StringUtil.isNotNull(responseQueryStatementFile[0].getRecepitInnerNo())) {
                    //查询成功处理
                    StatementRecordBO searchObj = new StatementRecordBO();
                    for (int i = 0; i < responseQueryStatementFile.length; i++) {
                        ResponseQueryStatementInfo responseFile = responseQueryStatementFile[i];
                        try {
                            fileNames[i] = responseFile.getFileName();
                            searchObj.setBankType(queryStatementFileBO.getBankType());
                            searchObj.setAcctNo(queryStatementFileBO.getAcctNo());
                            // A new record is inserted only when none exists for this bank type,
                            // account and the entry's receipt inner number.
                            searchObj.setReceiptInnerNo(responseQueryStatementFile[i].getRecepitInnerNo());
                            List<StatementRecordBO> statementRecordBOS = statementRecordService.queryStatementRecordList(searchObj);
                            if (CollectionUtils.isEmpty(statementRecordBOS)) {
                                StatementRecordBO statementRecordBO = convertToStatementRecord(responseFile);
                                if (statementRecordBO != null) {
                                    statementRecordBO.setBankType(queryStatementFileBO.getBankType());
                                    statementRecordBO.setAcctNo(queryStatementFileBO.getAcctNo());
                                    statementRecordBO.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                                    statementRecordBO.setBeginDate(beginDate);
                                    statementRecordBO.setEndDate(endDate);
                                    statementRecordService.insertStatementRecord(statementRecordBO);
                                    LOGGER.info("兴业银行保存第一次查询结果***:" + JSON.toJSONString(statementRecordBO));
                                }
                            }
                        } catch (Exception e) {
                            // A failure while saving one entry is logged and the loop moves on, so
                            // one bad entry does not stop the others or the returned names.
                            LOGGER.info("兴业银行保存第一次查询结果异常:{}" + e);
                        }
                    }
                } else if ((responseQueryStatementFile[0].isOperateFailed()) && responseQueryStatementFile[0].getMessage().contains("[2002]已存在任务")) {
                    //查询失败业务处理
                    //错误描述中最后一个冒号之后为批次号
                    String errorMes = responseQueryStatementFile[0].getMessage();
                    // Takes the text after the last colon as the batch number, for example
                    // "...:B01" gives "B01"; with no colon, lastIndexOf is -1 and the whole
                    // message is used.
                    String batchMo = errorMes.substring(errorMes.lastIndexOf(":") + 1, errorMes.length());
                    StatementRecordBO searchObj = new StatementRecordBO();
                    for (int i = 0; i < responseQueryStatementFile.length; i++) {
                        ResponseQueryStatementInfo responseFile = responseQueryStatementFile[i];
                        try {
                            fileNames[i] = responseFile.getFileName();
                            searchObj.setBankType(queryStatementFileBO.getBankType());
                            searchObj.setAcctNo(queryStatementFileBO.getAcctNo());
                            // Here every entry is looked up and stored under the same batch number
                            // instead of its own receipt inner number.
                            searchObj.setReceiptInnerNo(batchMo);
                            List<StatementRecordBO> statementRecordBOS = statementRecordService.queryStatementRecordList(searchObj);
                            if (CollectionUtils.isEmpty(statementRecordBOS)) {
                                StatementRecordBO statementRecordBO = convertToStatementRecord(responseFile);
                                if (statementRecordBO != null) {
                                    statementRecordBO.setBankType(queryStatementFileBO.getBankType());
                                    statementRecordBO.setAcctNo(queryStatementFileBO.getAcctNo());
                                    statementRecordBO.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                                    // Overwrites whatever receipt inner number
                                    // convertToStatementRecord produced with the batch number
                                    // taken from the message.
                                    statementRecordBO.setReceiptInnerNo(batchMo);
                                    statementRecordBO.setBeginDate(beginDate);
                                    statementRecordBO.setEndDate(endDate);
                                    statementRecordService.insertStatementRecord(statementRecordBO);
                                    LOGGER.info("兴业银行保存第一次查询结果***:" + JSON.toJSONString(statementRecordBO));
                                }
                            }
                        } catch (Exception e) {
                            LOGGER.info("兴业银行保存第一次查询结果异常:{}" + e);
                        }
                    }
                } else {
                    // Reached when the first entry failed without the task-exists text, or
                    // succeeded without a receipt inner number; both cases are reported as a query
                    // error.
                    LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                }
            } else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
            return fileNames;
        } catch (ISSServiceException ex) {
            LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            // Service exceptions, including the route and query errors thrown above, pass through
            // with their own codes.
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            // Any other failure is wrapped with the statement-query error code and keeps the
            // original as its cause; a failed first entry with a null message also ends here
            // through contains.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
    }

    /**
     * 银行接口：查询生成对账单文件
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        LOGGER.info("======兴业银行对账单文件处理开始======{}", statementSettingBO.getBankType());
        List<AcctStatementBO> acctStatementBOList = new ArrayList<>();
        try {
            // The window runs from 00:00:00 of the date getBeforeDate returns for queryRecordDate
            // days back, by default 2, to 23:59:59 of the current system date.
            String startTime = getBeforeDate(new Date(), queryRecordDate);
            String endTime = getSystemData();
            startTime = startTime + " 00:00:00";
            endTime = endTime + " 23:59:59";
            StatementRecordBO statementRecordBO = new StatementRecordBO();
            statementRecordBO.setBankType(statementSettingBO.getBankType());
            // Selects active records (status 1) whose second step has not run (2); they are set to
            // 1 after a run succeeds.
            statementRecordBO.setDataStatus(1);
            statementRecordBO.setSecondSuccess(2);//未查询第二次
            statementRecordBO.setStartTime(startTime);
            statementRecordBO.setEndTime(endTime);
            List<StatementRecordBO> toBeList = statementRecordService.queryStatementRecordList(statementRecordBO);
            LOGGER.info("兴业待下载的对账单文件数：" + toBeList.size());
            // Holds the records of accounts whose generate call failed, so they stay unmarked and
            // are picked up again by a later run while still in the window.
            List<StatementRecordBO> failedList = new ArrayList<>();
            if (toBeList != null && toBeList.size() > 0) {
                com.iss.cms.bnkp.common.utils.BankServiceUtils bankService = null;
                //根据账户分组，查询前置机
                Map<String, List<StatementRecordBO>> resultMapByAcct = toBeList.stream().collect(Collectors.groupingBy(StatementRecordBO::getAcctNo));
                // Records are grouped by account because the route is resolved per account. A
                // missing route or a failed generate call for one account is logged, its records
                // are left unmarked, and the next account continues.
                for (String key : resultMapByAcct.keySet()) {
                    // All records in this group share the account used as the map key.
                    List<StatementRecordBO> result = resultMapByAcct.get(key);
                    LOGGER.info("账户：" + key + "，第二次查询接口失败的回单数：" + result.size());
                    try {
                    //根据账户去获取前置机信息
                    String frontPcCode = CommonDirctbank.setRoute(statementSettingBO.getBankType(), key, null);
                    if (frontPcCode == null || "".equals(frontPcCode)) {
                        throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                                BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
                                BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),
                                InterfaceCodeEnums.ERROR.getCode());

                    }
                    LOGGER.info("前置机编号:{}", frontPcCode);
                    bankService = BankServiceUtils.getInstance(frontPcCode);
                    if (bankService == null) {
                        String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                        throw new Exception(messageBankService);
                    }
                    // One generate request per record, carrying the file name, receipt inner
                    // number and batch number saved by the query step.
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
                        // The response is only logged; marking the records later does not depend
                        // on its contents.
                        ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(requestGenerateStatementInfos);
                        LOGGER.info("生成对账单响应:" + JSON.toJSONString(responseGenerateStatementFile));
                    } catch (Exception e) {
                        LOGGER.info("{}对账单生成接口异常:{}", statementSettingBO.getBankType(), e.getMessage());
                        // Adds the same object references taken from toBeList, so the contains
                        // check in the marking loop matches them.
                        failedList.addAll(result);
                    }
                }
            }
            //下载兴业
            String savePath = downloadFile(statementSettingBO, "");
            //解压下载下来的压缩包
            List<File> fileList = decompressionZIP(savePath, statementSettingBO.getBankType());
            // Only files that pass the filter below are collected here, and the final log reports
            // their count.
            List<File> uploadList = new ArrayList<>();
            // With no unpacked files the run ends here, so no record is marked, temp files are not
            // deleted and no receipt data is pushed; the records are retried on the next run.
            if (fileList != null && fileList.size() > 0) {
                //把压缩包文件过滤
                for (File file : fileList) {
                    // Drops directories and nested archives ending in .zip or .ZIP, and keeps
                    // every other plain file.
                    if (file.isFile() && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")) {
                        //只取出电子回单或者对账单
                        uploadList.add(file);
                    }
                }
                //循环上传文件并入库
                for (File file : uploadList) {
                    try {
                        LOGGER.info("上传并保存对账单信息，文件名：{}", file.getName());
                        // Only .pdf or .PDF files are processed; other kept files are skipped
                        // without error.
                        if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) {
                            String fileOrigName = file.getName();
                            // The name must have at least three underscore-separated parts: the
                            // account, then the period begin and end dates in format 6, converted
                            // to format 1. Fewer parts throw, and that throw aborts the whole run
                            // through the catch below.
                            String[] names = fileOrigName.split("_");
                            String acctNo = names[0];
                            String beginDate = names[1];
                            String endDate = names[2];

                            beginDate = DateFormat.formatDate(DateFormat.parseDate(beginDate, 6), 1);
                            endDate = DateFormat.formatDate(DateFormat.parseDate(endDate, 6), 1);

                            FileServiceEntity fileServiceEntity = new FileServiceEntity();
                            fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                            fileServiceEntity.setSystemCode("13");
                            fileServiceEntity.setOriginalFileName(fileOrigName);
                            // The extension is everything after the last dot, so "a.b.pdf" gives
                            // "pdf".
                            String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                            fileServiceEntity.setFileExtName(extName);
                            fileServiceEntity.setPhysicalFileName(fileOrigName);
                            //回单编号,对账单号
                            String serialNumber = fileOrigName.substring(0, fileOrigName.toLowerCase().lastIndexOf(".pdf"));
                            LOGGER.info("根据文件名截取出的对账单号:" + serialNumber);
                            //文件名作为单号
                            fileServiceEntity.setOrderNo(serialNumber);
                            fileServiceEntity.setFileType("application/x-download");
                            // Files are stored under bank type, then tenant, then the current
                            // system date.
                            String relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                            fileServiceEntity.setFileRelativePath(relativePath);
                            //对账单单号为空时不处理
                            if (StringUtils.isNotEmpty(serialNumber)) {
                                FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
                                // The download path is built from the entity's fields after
                                // uploadFile returns.
                                String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();

                                // The file is registered through the common API only when no
                                // uploaded file is found yet for this serial number, which
                                // prevents duplicate file entries on a rerun.
                                List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                if (CollectionUtils.isEmpty(statementFileList)) {
                                    UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
                                    List<UploadFileBO> uploadFileBOList = new ArrayList<>();
                                    uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                    uploadFileBOList.add(uploadFileBO);
                                    //调用file保存接口
                                    commonApiClientService.saveUploadFile(uploadFileBOList);
                                }
                                //查询对账单是否存在
                                AcctStatement searchObj = new AcctStatement();
                                searchObj.setBankType(statementSettingBO.getBankType());
                                searchObj.setAccountNo(acctNo);
                                searchObj.setCurrencyCode("CNY");
                                searchObj.setPeriodStartDate(beginDate);
                                searchObj.setPeriodEndDate(endDate);
                                List<AcctStatement> searchList = acctStatementDao.queryAcctStatementInfoList(searchObj);
                                if (CollectionUtils.isEmpty(searchList)) {
                                    //保存对账单信息到数据库
                                    AcctStatementBO acctStatementBO = new AcctStatementBO();
                                    acctStatementBO.setBankType(statementSettingBO.getBankType());
                                    acctStatementBO.setBankTypeName(statementSettingBO.getBankTypeName());
                                    acctStatementBO.setAccountNo(acctNo);
                                    acctStatementBO.setCurrencyCode("CNY");
                                    acctStatementBO.setPeriodStartDate(beginDate);
                                    acctStatementBO.setPeriodEndDate(endDate);
                                    acctStatementBO.setBeginDate(beginDate);
                                    acctStatementBO.setEndDate(endDate);
                                    acctStatementBO.setStatementNo(serialNumber);
                                    acctStatementBO.setStatementFileName(fileOrigName);
                                    acctStatementBO.setStatementFilePath(downLoadUrl);
                                    acctStatementBO.setCreateByCode(SystemOperationUser.getUserCode());
                                    acctStatementBO.setCreateByName(SystemOperationUser.getUserName());
                                    acctStatementBO.setCreateTime(DateFormat.getCurNow());
                                    acctStatementBO.setUpdateByCode(SystemOperationUser.getUserCode());
                                    acctStatementBO.setUpdateByName(SystemOperationUser.getUserName());
                                    acctStatementBO.setUpdateTime(DateFormat.getCurNow());
                                    acctStatementBO.setDataVersion(1);
                                    acctStatementBO.setDataStatus(1);
                                    acctStatementService.insertAcctStatement(acctStatementBO);
                                    // Only statements newly inserted in this run are collected for
                                    // the receipt push below.
                                    acctStatementBOList.add(acctStatementBO);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
                        // Rethrowing stops the loop at the first failing file. The outer catch
                        // then wraps the error, so marking, temp deletion and the receipt push are
                        // all skipped for this run.
                        throw new Exception("对账单上传失败:" + ex.getMessage(), ex);
                    }
                }
                LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}", uploadList.size());
                //中间表更新
                for (StatementRecordBO recordBO : toBeList) {
                    // Records of accounts whose generate call failed are skipped. Every other
                    // selected record is marked, whether or not a matching file arrived.
                    if (failedList.contains(recordBO)) {
                        continue;
                    }
                    try {
                        // The record is reloaded by id so the update writes its stored fields with
                        // only the second-step flag changed.
                        StatementRecordBO queryRecordBO = statementRecordService.queryStatementRecordById(recordBO.getId());
                        queryRecordBO.setSecondSuccess(1);
                        statementRecordService.updateStatementRecord(queryRecordBO);
                    } catch (Exception ex) {
                        // A failed update is logged and the remaining records are still marked.
                        LOGGER.info("======更新对账单中间表异常======" + JSON.toJSONString(recordBO), ex);
                    }
                }
                //删除临时文件
                deleteTempFile(statementSettingBO.getBankType());
                //推送待回执数据
                try {
                    // Statements are already inserted at this point, so a failed push is only
                    // logged and does not fail the run.
                    acctStatementService.createAcctStatementReceiptData(acctStatementBOList, statementSettingBO.getTenantId());
                } catch (Exception ex) {
                    LOGGER.info("======同步对账单待回执数据异常======", ex);
                }
            } else {
                LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
            }
        } catch (Exception ex) {
            //写入日志
            LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
            // Any failure reaching here, including a rethrown upload error, is reported with the
            // download-handling error code.
            throw ISSExceptionFactory.wrapException(
                    ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(),
                    ex);
        } finally {
            // Runs once per call, on success or failure, so whoever awaits this latch is not left
            // blocked by this bank's run.
            statementSettingBO.getCountDownLatch().countDown();
        }
    }

}
