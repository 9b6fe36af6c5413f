/*
 * Fetches account statements from a bank's direct-connect API in two phases, reached through a
 * front-end machine route resolved per account. queryStatementFile asks the bank for the receipts
 * of one account and date range and stores one statement record per receipt inner number not yet
 * stored. parsingStatementFile later loads the records still pending for a bank type and asks the
 * bank to generate each file, one request at a time. It inserts the matching account statements
 * and marks the records done, then downloads the files, uploads each PDF to the file service and
 * links it to its statement by statement number. The statement records carry the state from the
 * first call to the second.
 */
package com.iss.cms.bnkp.statementfile.gdbapi.service.impl;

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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 广发
 */
@Service("GDBAPIStatementFileService")
public class GDBAPIStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {

    private final Logger LOGGER = LoggerFactory.getLogger(GDBAPIStatementFileServiceImpl.class);

    /**
     * Saves the link rows between an uploaded file and the file service, used only when none
     * exists yet for a statement number.
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * Reads, inserts and updates account statements, looked up both by period keys and by
     * statement number.
     */
    @Autowired
    private AcctStatementService acctStatementService;

    /**
     * Holds one record per receipt from the first query; its dataStatus and secondSuccess values
     * decide which records the second phase picks up.
     */
    @Autowired
    private StatementRecordService statementRecordService;

    /**
     * 第一次查询对账单文件
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        BankServiceUtils bankService = null;
        RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
        // Declared before the try so both catch blocks can log whatever response arrived before a
        // failure.
        ResponseQueryStatementInfo[] responseQueryStatementFile = null;
        // Stays null when the bank returns nothing, so the caller gets null rather than an empty
        // array.
        String[] fileNames = null;
        try {
            LOGGER.info("--------广发API查询对账单开始--------");
            // A null or empty route code throws a service exception, which the first catch below
            // rethrows unchanged.
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);
            if (frontPcCode == null || "".equals(frontPcCode)) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}", frontPcCode);
            bankService = BankServiceUtils.getInstance(frontPcCode);
            // A missing service instance raises a plain Exception, so unlike the route error it
            // reaches the generic catch and is rewrapped as a statement query error.
            if (bankService == null) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }
            // The unparsed date strings are kept because the stored records need them as strings.
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();

            //对账单查询
            requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
            requestQueryStatementFile.setCurrencyType(BankServiceUtils.convertToBSCurrencyType(queryStatementFileBO.getCurrencyName()));
            LOGGER.info("广发API查询对账单请求入参：" + JSON.toJSONString(requestQueryStatementFile));
            //调用查询对账单文件接口
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
            LOGGER.info("广发API查询对账单响应:" + JSON.toJSONString(responseQueryStatementFile));

            // An empty or null response is not treated as an error: it is logged and null is
            // returned.
            if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {
                fileNames = new String[responseQueryStatementFile.length];
                // Only the first element is checked; a failed first result or a blank receipt
                // inner number throws a query error before anything from the batch is saved.
                if (responseQueryStatementFile[0].isOperateFailed() || !StringUtil.isNotNull(responseQueryStatementFile[0].getRecepitInnerNo())) {
                    LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                }
                // One search object is reused for every element; all three of its keys are
                // overwritten on each pass, so no value carries over.
                StatementRecordBO searchObj = new StatementRecordBO();
                for (int i = 0; i < responseQueryStatementFile.length; i++) {
                    ResponseQueryStatementInfo responseFile = responseQueryStatementFile[i];
                    try {
                        // The file name is recorded before any lookup, so it is still returned
                        // when saving this element fails.
                        fileNames[i] = responseFile.getFileName();
                        searchObj.setBankType(queryStatementFileBO.getBankType());
                        searchObj.setAcctNo(queryStatementFileBO.getAcctNo());
                        searchObj.setReceiptInnerNo(responseFile.getRecepitInnerNo());
                        // Bank type, account and receipt inner number act as the duplicate key: a
                        // receipt stored by an earlier run is skipped, so overlapping queries
                        // insert it once.
                        List<StatementRecordBO> statementRecordBOS = statementRecordService.queryStatementRecordList(searchObj);
                        if (CollectionUtils.isEmpty(statementRecordBOS)) {
                            // 转换bo
                            StatementRecordBO statementRecordBO = convertToStatementRecord(responseFile);
                            // convertToStatementRecord is inherited; a null result means the
                            // element is not saved.
                            if (statementRecordBO != null) {
                                statementRecordBO.setBankType(queryStatementFileBO.getBankType());
                                statementRecordBO.setAcctNo(queryStatementFileBO.getAcctNo());
                                statementRecordBO.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                                statementRecordBO.setBeginDate(beginDate);
                                statementRecordBO.setEndDate(endDate);
                                // The currency name is kept in reserved1 because the second phase
                                // converts it again for the generate request.
                                statementRecordBO.setReserved1(queryStatementFileBO.getCurrencyName());
                                statementRecordService.insertStatementRecord(statementRecordBO);
                                LOGGER.info("广发API保存第一次查询结果***:" + JSON.toJSONString(statementRecordBO));
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one element is only logged, so later elements are still
                        // checked and saved.
                        LOGGER.info("广发API保存第一次查询结果异常:{}" + e);
                    }
                }
            } else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
            return fileNames;
        } catch (ISSServiceException ex) {
            // Service exceptions, including the route and first-result errors raised above, are
            // rethrown as they are; anything else is wrapped as a statement query error.
            LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
    }

    /**
     * 对账单文件解析及上传
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        LOGGER.info("======广发API对账单文件处理开始======{}", statementSettingBO.getBankType());
        try {
            // 第一次成功但是第二次不成功回单
            StatementRecordBO statementRecordBO = new StatementRecordBO();
            // Pending means dataStatus 1 and secondSuccess 2 for this bank type; a successful
            // generate step sets secondSuccess to 1, so the record drops out of later runs.
            statementRecordBO.setBankType(statementSettingBO.getBankType());
            statementRecordBO.setDataStatus(1);
            statementRecordBO.setSecondSuccess(2);
            // 提取第二次查询接口失败的回单
            List<StatementRecordBO> toBeList = statementRecordService.queryStatementRecordList(statementRecordBO);
            LOGGER.info("广发API待下载的对账单文件数：" + toBeList.size());
            if (toBeList != null && toBeList.size() > 0) {
                // Declared outside the account loop and reassigned for each account whose route
                // resolves; an account whose route fails is skipped before this is used.
                BankServiceUtils bankService = null;
                // 按账户分类
                Map<String, List<StatementRecordBO>> resultMapByAcct = toBeList.stream().collect(Collectors.groupingBy(StatementRecordBO::getAcctNo));
                for (String key : resultMapByAcct.keySet()) {
                    List<StatementRecordBO> result = resultMapByAcct.get(key);
                    LOGGER.info("账户：" + key + "，第二次查询接口失败的回单数：" + result.size());
                    // The route is resolved per account. A missing route or bank service for one
                    // account is logged and the loop moves on to the next account.
                    try {
                    String frontPcCode = CommonDirctbank.setRoute(statementSettingBO.getBankType(), key, null);
                    if (frontPcCode == null || "".equals(frontPcCode)) {
                        throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
                                BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
                    }
                    LOGGER.info("前置机编号:{}", frontPcCode);
                    bankService = BankServiceUtils.getInstance(frontPcCode);
                    if (bankService == null) {
                        String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                        throw new Exception(messageBankService);
                    }
                    } catch (Exception e) {
                        LOGGER.error("账户：" + key + "，" + BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), e);
                        continue;
                    }

                    // Requests are built in the same order as the account's records, so request i
                    // belongs to record i.
                    RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[result.size()];

                    for (int i = 0; i < result.size(); i++) {
                        StatementRecordBO recordBO = result.get(i);
                        RequestGenerateStatementInfo rgrf = new RequestGenerateStatementInfo();
                        rgrf.setAccountNo(recordBO.getAcctNo());
                        // Each request repeats the period, file name and receipt numbers stored by
                        // the first phase, with the currency rebuilt from reserved1.
                        rgrf.setBeginDate(DateFormat.parseDate(recordBO.getBeginDate(), 1));
                        rgrf.setEndDate(DateFormat.parseDate(recordBO.getEndDate(), 1));
                        rgrf.setCurrencyType(BankServiceUtils.convertToBSCurrencyType(recordBO.getReserved1()));
                        rgrf.setFileName(recordBO.getFileName());
                        rgrf.setRecepitInnerNo(recordBO.getReceiptInnerNo());
                        rgrf.setRecepitBatchNo(recordBO.getReceiptBatchNo());
                        requestGenerateStatementInfos[i] = rgrf;
                    }
                    //一条条调用生成对账单文件接口
                    for (int i = 0; i < requestGenerateStatementInfos.length; i++) {
                        try {
                            // Each call sends a one-element array, so a bank failure or exception
                            // affects only that record and the loop goes on to the next.
                            RequestGenerateStatementInfo[] generateStatementFiles = new RequestGenerateStatementInfo[1];
                            generateStatementFiles[0] = requestGenerateStatementInfos[i];
                            LOGGER.info("广发API生成对账单请求入参：" + JSON.toJSONString(generateStatementFiles));
                            //调用生成对账单文件接口
                            ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(generateStatementFiles);
                            LOGGER.info("广发API生成对账单响应:" + JSON.toJSONString(responseGenerateStatementFile));
                            // Only the first response element's failure flag is checked before
                            // every element is processed.
                            if (responseGenerateStatementFile != null && !responseGenerateStatementFile[0].isOperateFailed()) {

                                for (int j = 0; j < responseGenerateStatementFile.length; j++) {
                                    // Responses are paired with records by receipt inner number,
                                    // scanning the account's whole list for each response element,
                                    // so pairing does not depend on order.
                                    for (int k = 0; k < result.size(); k++) {

                                        // The first entry of the file name list is taken as the
                                        // statement file; an empty list throws here and the catch
                                        // around the call logs it and moves to the next request.
                                        String fileName = (String) responseGenerateStatementFile[j].getFileNames().get(0);
                                        if (responseGenerateStatementFile[j].getRecepitInnerNo().equals(result.get(k).getReceiptInnerNo())) {
                                            LOGGER.info("对账单文件名:" + fileName);
                                            try {
                                                String name = (String) responseGenerateStatementFile[j].getFileNames().get(0);
                                                try {
                                                    AcctStatementBO searchObj = new AcctStatementBO();
                                                    searchObj.setBankType(result.get(k).getBankType());
                                                    searchObj.setAccountNo(result.get(k).getAcctNo());
                                                    searchObj.setCurrencyCode(result.get(k).getCurrencyCode());
                                                    searchObj.setPeriodStartDate(result.get(k).getBeginDate());
                                                    searchObj.setPeriodEndDate(result.get(k).getEndDate());
                                                    searchObj.setStatementFileName(name);
                                                    List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
                                                    // A statement with the same bank type, account,
                                                    // currency, period and file name is not inserted
                                                    // again, so each file of a period gets its own
                                                    // statement and rerunning for pending records is
                                                    // idempotent.
                                                    if (CollectionUtils.isEmpty(searchList)) {
                                                        // 提取对账流水号
                                                        String statementNo = name.substring(0, name.toLowerCase().lastIndexOf(".pdf"));
                                                        //转换对象
                                                        AcctStatementBO acctStatement = new AcctStatementBO();
                                                        // The statement number above is the file name up to
                                                        // its last ".pdf", ignoring case: "AB12.PDF" gives
                                                        // "AB12". A name without ".pdf" makes substring
                                                        // throw, the inner catch logs it, and the record
                                                        // stays pending.
                                                        acctStatement.setBankType(result.get(k).getBankType());
                                                        acctStatement.setAccountNo(result.get(k).getAcctNo());
                                                        acctStatement.setCurrencyCode(result.get(k).getCurrencyCode());
                                                        acctStatement.setStatementNo(statementNo);
                                                        acctStatement.setPeriodStartDate(result.get(k).getBeginDate());
                                                        acctStatement.setPeriodEndDate(result.get(k).getEndDate());
                                                        acctStatement.setBeginDate(result.get(k).getBeginDate());
                                                        acctStatement.setEndDate(result.get(k).getEndDate());
                                                        acctStatement.setStatementFileName(name);
                                                        // Creator and updater come from SystemOperationUser,
                                                        // and dataVersion and dataStatus both start at 1.
                                                        acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
                                                        acctStatement.setCreateByName(SystemOperationUser.getUserName());
                                                        acctStatement.setCreateTime(DateFormat.getCurNow());
                                                        acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                                                        acctStatement.setUpdateByName(SystemOperationUser.getUserName());
                                                        acctStatement.setUpdateTime(DateFormat.getCurNow());
                                                        acctStatement.setDataVersion(1);
                                                        acctStatement.setDataStatus(1);
                                                        acctStatementService.insertAcctStatement(acctStatement);
                                                        LOGGER.info("广发银行API保存对账单信息：" + JSON.toJSONString(acctStatement));
                                                    }
                                                    // The record's statement exists now, so it is not generated again.
                                                    result.get(k).setSecondSuccess(1);
                                                    // The update also runs when the statement already
                                                    // existed, so a record whose statement an earlier
                                                    // run inserted is closed as well.
                                                    statementRecordService.updateStatementRecord(result.get(k));
                                                } catch (Exception ex) {
                                                    LOGGER.error("广发银行API保存对账单信息异常：", ex);
                                                }
                                            } catch (Exception ex) {
                                                LOGGER.error("广发银行API保存对账单信息异常：", ex);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // An error from one generate call is logged with its message only, and
                            // the next request is tried.
                            LOGGER.info("{}对账单生成接口异常:{}", statementSettingBO.getBankType(), e.getMessage());
                        }
                    }
                }

                //下载对账单文件
                String savePath = downloadFile(statementSettingBO, "");
                List<File> fileList = CompressionAndDecompressionUtils.getFileList(savePath);
                List<File> uploadList = new ArrayList<>();
                if (fileList != null && fileList.size() > 0) {
                    // 筛选非压缩包的文件
                    for (File file : fileList) {
                        // Only regular files without a .zip or .ZIP ending are kept for upload.
                        if (file.isFile() && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")) {
                            uploadList.add(file);
                        }
                    }
                    for (File file : uploadList) {
                        try {
                            // Only .pdf or .PDF files are uploaded; other kept files are passed
                            // over but still counted in the closing log.
                            if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) {
                                LOGGER.info("上传并保存对账单信息，文件名：{}", file.getName());
                                // 根据文件名称查找对账流水号
                                String fileOrigName = file.getName();
                                // The same rule as the generate step turns the file name into the
                                // statement number, so a downloaded "AB12.pdf" finds the statement
                                // inserted as "AB12".
                                String serialNumber = fileOrigName.substring(0, fileOrigName.toLowerCase().lastIndexOf(".pdf"));
                                LOGGER.info("根据文件名截取出的对账单号:" + serialNumber);
                                if (StringUtils.isNotEmpty(serialNumber)) {
                                    AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);

                                    // A file whose number matches no statement is skipped without
                                    // upload.
                                    if (acctStatementBO != null) {
                                        FileServiceEntity fileServiceEntity = new FileServiceEntity();
                                        // Each upload gets a new ID from the SEQ_BNKP_BASIC
                                        // sequence, while system code, content type and the flag
                                        // passed to uploadFile are fixed values.
                                        fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                        fileServiceEntity.setSystemCode("13");
                                        fileServiceEntity.setOriginalFileName(fileOrigName);
                                        // The extension is the text after the last dot, e.g. "PDF"
                                        // for "AB12.PDF".
                                        String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                                        fileServiceEntity.setFileExtName(extName);
                                        fileServiceEntity.setPhysicalFileName(fileOrigName);
                                        fileServiceEntity.setOrderNo(serialNumber);
                                        fileServiceEntity.setFileType("application/x-download");
                                        // The relative path joins bank type, tenant ID and the
                                        // current system date with the platform separator.
                                        String relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                                        fileServiceEntity.setFileRelativePath(relativePath);
                                        FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});

                                        // The download URL joins the entity's absolute path and
                                        // relative path with "/".
                                        String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
                                        // 存储文件服务
                                        List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                        if (CollectionUtils.isEmpty(statementFileList)) {
                                            // 保存关联相关信息
                                            UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
                                            List<UploadFileBO> uploadFileBOList = new ArrayList<>();
                                            uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                            uploadFileBOList.add(uploadFileBO);
                                            commonApiClientService.saveUploadFile(uploadFileBOList);
                                        }
                                        // The statement always gets the latest URL and file name,
                                        // even when a link row already existed.
                                        acctStatementBO.setStatementFilePath(downLoadUrl);
                                        acctStatementBO.setStatementFileName(fileOrigName);
                                        // 更新对账单信息
                                        acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // A failure on one file is logged, and the remaining files are still
                            // uploaded.
                            LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
                        }
                    }
                    LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}", uploadList.size());
                } else {
                    LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
                }
            }
        } catch (Exception ex) {
            // Any other failure, such as the query of pending records, is wrapped as a statement
            // file handling error.
            LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        } finally {
            // Counting down in finally releases the setting's latch on success and failure alike,
            // so a caller waiting on it is not left blocked.
            statementSettingBO.getCountDownLatch().countDown();
        }
    }
}
