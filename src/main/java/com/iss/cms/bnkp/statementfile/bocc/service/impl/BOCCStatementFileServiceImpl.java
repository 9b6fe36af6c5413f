/*
 * Downloads a bank's statement archive into a temporary folder, unpacks it, and turns each PDF
 * inside into a stored file plus an account statement record whose account number, month and page
 * come from the file name. parsingStatementFile drives the whole path through inherited helpers:
 * downloadFile, decompressionICBCZIP, queryUploadStatementFileList and deleteTempFile. The caller
 * passes a countdown latch inside the settings object, and it is counted down on every exit so a
 * waiting coordinator can go on. An error on one file is logged and that file is skipped, while an
 * error outside the per-file loop is rethrown as a service exception.
 */
package com.iss.cms.bnkp.statementfile.bocc.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.CompressionAndDecompressionUtils;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.statement.AcctStatementService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statementfile.bo.QueryStatementFileBO;
import com.iss.cms.bnkp.statementfile.bo.UploadFileBO;
import com.iss.cms.bnkp.statementfile.service.StatementFileService;
import com.iss.cms.bnkp.statementfile.service.impl.StatementFileServiceImpl;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.cms.filesv.file.entity.FileServiceEntity;
import com.iss.cms.filesv.utils.FileServiceUtils;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;

import java.io.File;
import java.io.FileInputStream;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description:交行对账单逻辑上传处理
 */
@Service("BOCCStatementFileService")
public class BOCCStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {

    private final Logger LOGGER = LoggerFactory.getLogger(BOCCStatementFileServiceImpl.class);


    /**
     * Persists one statement row per uploaded PDF; the insert runs before the duplicate-file
     * check, so it happens whether or not the file was already registered.
     */
    @Autowired
    private AcctStatementService acctStatementService;

    /**
     * Remote client that registers uploaded file metadata, called only when no file is yet
     * recorded under a statement number.
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * Returns null rather than an empty array, so any caller must null-check before iterating.
     */
    @Override
    public String[] queryStatementFile(final QueryStatementFileBO queryStatementFileBO) {
        String[] fileNames = null;
        return fileNames;
    }


    /**
     * Requires a settings object with a non-null latch, because the finally block counts it down
     * even when downloading fails.
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        LOGGER.info("======交通银行对账单文件处理开始======{}",statementSettingBO.getBankType());
        try {
            //下载交通银行对账单文件
            String savePath = this.downloadFile(statementSettingBO,"");
            // Lists what the download left in the folder, so decompression and upload are
            // attempted only when at least one archive is present.
            List<File> zipList = CompressionAndDecompressionUtils.getFileList(savePath);
            LOGGER.info("zipList.size="+zipList.size());
            if (zipList !=null && zipList.size()>0) {
                // Extracts the archives for this bank type and returns the resulting files, which
                // may include folders and non-PDF entries.
                List<File> fileList = this.decompressionICBCZIP(savePath, statementSettingBO.getBankType());
                List<File> uploadList = new ArrayList<>();
                if (fileList != null && fileList.size()>0){
                    for (File file : fileList) {
                        // The extension match is case-sensitive on exactly ".pdf" or ".PDF", so a
                        // name ending in ".Pdf" is silently left out.
                        if (file.isFile() && (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF"))) {
                            uploadList.add(file);
                        }
                    }
                }
                for (File file : uploadList) {
                    try {
                        if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) {
                            String fileOrigName = file.getName();
                            LOGGER.info("上传并保存对账单信息，文件名：{}", fileOrigName);
                            // Expects at least four underscore-separated parts, the first starting
                            // with yyyyMM. For example "20240331_6222001_A_1.pdf" gives account
                            // "6222001" and page "1.pdf", so the serial number becomes
                            // "6222001_202403_1.pdf". A name with fewer parts throws, and the
                            // catch around this file skips it.
                            String[] pdfArr = fileOrigName.split("_");
                            String yearStr = pdfArr[0];
                            String accountNo = pdfArr[1];
                            String page = pdfArr[3];
                            String year = yearStr.substring(0, 4);
                            String month = yearStr.substring(4, 6);
                            String serialNumber = accountNo + "_" + year + month + "_" + page;
                            LOGGER.info("拼接对账单号:" + serialNumber);
                            try {
                                FileServiceEntity fileServiceEntity = new FileServiceEntity();
                                fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                fileServiceEntity.setSystemCode("13");
                                fileServiceEntity.setOriginalFileName(fileOrigName);
                                // Takes everything after the last dot, so the stored extension
                                // keeps the original case, such as "pdf" or "PDF".
                                String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                                fileServiceEntity.setFileExtName(extName);
                                fileServiceEntity.setPhysicalFileName(fileOrigName);
                                fileServiceEntity.setOrderNo(serialNumber);
                                fileServiceEntity.setFileType("application/x-download");
                                // Groups stored files by bank type, then tenant, then the current
                                // system date, so repeated runs on different days land in separate
                                // folders.
                                String relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                                fileServiceEntity.setFileRelativePath(relativePath);
                                FileServiceUtils.uploadFile(fileServiceEntity,new FileInputStream(file),new Boolean[]{false});
                                // Read after the upload call, so the absolute path comes from
                                // whatever the file service set on the entity during the upload.
                                String downLoadUrl= fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
                                LOGGER.info("fileServiceEntity："+ JSON.toJSONString(fileServiceEntity));
                                // The statement period is the whole calendar month from the file
                                // name. For example, year 2024 and month 02 give 2024-02-01 to
                                // 2024-02-29, and a month outside 1 to 12 throws and skips the
                                // file.
                                YearMonth yearMonthObject = YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
                                LocalDate firstDayOfMonth = yearMonthObject.atDay(1);
                                LocalDate lastDayOfMonth = yearMonthObject.atEndOfMonth();
                                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                                String formattedDateFirst = firstDayOfMonth.format(formatter);
                                String formattedDateEnd = lastDayOfMonth.format(formatter);
                                AcctStatementBO acctStatement = new AcctStatementBO();
                                acctStatement.setBankType(statementSettingBO.getBankType());
                                acctStatement.setAccountNo(accountNo);
                                // Currency is always CNY, whatever the account.
                                acctStatement.setCurrencyCode("CNY");
                                acctStatement.setStatementNo(serialNumber);
                                acctStatement.setPeriodStartDate(formattedDateFirst);
                                acctStatement.setPeriodEndDate(formattedDateEnd);
                                acctStatement.setBeginDate(formattedDateFirst);
                                acctStatement.setEndDate(formattedDateEnd);
                                acctStatement.setStatementFilePath(downLoadUrl);
                                acctStatement.setStatementFileName(fileOrigName);
                                acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
                                acctStatement.setCreateByName(SystemOperationUser.getUserName());
                                acctStatement.setCreateTime(DateFormat.getCurNow());
                                acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                                acctStatement.setUpdateByName(SystemOperationUser.getUserName());
                                acctStatement.setUpdateTime(DateFormat.getCurNow());
                                acctStatement.setDataVersion(1);
                                acctStatement.setDataStatus(1);
                                LOGGER.info("工行保存对账单信息："+JSON.toJSONString(acctStatement));
                                acctStatementService.insertAcctStatement(acctStatement);
                                // Looks up files already registered under this serial number, so a
                                // rerun over the same archive does not register the same file
                                // twice.
                                List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                if (CollectionUtils.isEmpty(statementFileList)){
                                    // Copies the matching fields of the uploaded entity into the
                                    // transfer object, then adds the tenant, which the entity does
                                    // not carry.
                                    UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(),fileServiceEntity);
                                    List<UploadFileBO> uploadFileBOList=new ArrayList<>();
                                    uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                    uploadFileBOList.add(uploadFileBO);
                                    commonApiClientService.saveUploadFile(uploadFileBOList);
                                }
                            } catch (Exception ex) {
                                // Catches only this file's upload and save errors, so the loop
                                // goes on to the next PDF.
                                LOGGER.error("交行保存对账单信息异常：", ex);
                            }
                        }

                    } catch (Exception ex) {
                        LOGGER.info("======交行对账单文件上传异常======"+ file.getName(), ex);
                    }
                }
                // Logs how many PDFs were selected, not how many were saved successfully.
                LOGGER.info("======交行对账单文件处理结束======,上传回单文件数量:{}",uploadList.size());
                // Temporary files are removed only on this branch. When no archive was found,
                // nothing is deleted here.
                this.deleteTempFile(statementSettingBO.getBankType());
            }else {
                LOGGER.info("======交行对账单文件处理结束======,压缩文件不存在");
            }
        } catch (Exception ex) {
            LOGGER.error("交行对账单文件处理异常"+JSON.toJSONString(statementSettingBO), ex);
            // Wraps any download or decompression failure in the statement-file download error
            // code, keeping the original exception as the cause.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(), BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        }finally {
            // Runs on success and on failure alike, so the coordinator waiting on the latch is
            // never left blocked by this bank's task.
            statementSettingBO.getCountDownLatch().countDown();
        }
    }
    /**
     * Computes the previous month's last day as yyyyMMdd. For example, on 2024-03-15 it returns
     * "20240229", and on 2024-01-10 it returns "20231231".
     */
    private  String getLastDayOfLastMonth() {
        LocalDate today = LocalDate.now();
        // 获取上个月的最后一天
        LocalDate lastDayOfLastMonth = today.minusMonths(1).with(TemporalAdjusters.lastDayOfMonth());
        // 将日期转换为指定格式的字符串
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        String formattedDate = lastDayOfLastMonth.format(formatter);
        System.out.println("Last day of last month: " + formattedDate);
        return formattedDate;
    }
}
