/*
 * Downloads, unpacks and files ICBC account statements, and delegates statement file queries to
 * the shared base class. parsingStatementFile downloads an archive to a local folder using the
 * configured SFTP key, unpacks it, and keeps only the files that are not archives. For each PDF or
 * OFD file it reads the account, year, month and page from the file name. It then uploads the file
 * to the file service, inserts a statement record for that calendar month, and registers the
 * upload only if none exists yet for the statement number.
 */
package com.iss.cms.bnkp.statementfile.icbc.service.impl;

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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 工行对账单文件业务实现
 *
 */
@Service("ICBCStatementFileService")
public class ICBCStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {
    /**
     * SFTP private key passed to downloadFile; it is an empty string when the property is not
     * configured.
     */
    @Value("${icbc.sftp.privateKey:}")
    private String sftpPrivateKey;

    private final Logger LOGGER = LoggerFactory.getLogger(ICBCStatementFileServiceImpl.class);

    @Autowired
    private AcctStatementService acctStatementService;

    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * 工行对账单文件查询
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        // Service exceptions are logged and rethrown unchanged; any other exception is wrapped in
        // the statement-file query error code.
        try {
            String[] fileNames = super.queryStatementFile(queryStatementFileBO);
            return fileNames;
        } catch (ISSServiceException ex) {
            LOGGER.error("工行对账单文件查询异常" + JSON.toJSONString(queryStatementFileBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("工行回单文件查询异常" + JSON.toJSONString(queryStatementFileBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
    }

    /**
     * 工行对账单文件处理
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        // statementSettingBO must not be null, because it is used here before the try block whose
        // finally step counts down the latch.
        LOGGER.info("======工商银行对账单文件处理开始======{}", statementSettingBO.getBankType());
        // The finally step always counts down the latch held by statementSettingBO, so a caller
        // waiting on it is released whether processing succeeds or fails.
        try {
            // downloadFile comes from the base class and returns the local folder that holds the
            // downloaded files.
            String savePath = downloadFile(statementSettingBO, sftpPrivateKey);
            List<File> zipList = CompressionAndDecompressionUtils.getFileList(savePath);
            LOGGER.info("zipList.size=" + zipList.size());
            // Unpacking and uploading happen only when the download folder lists at least one
            // file.
            if (zipList != null && zipList.size() > 0) {
                //解压文件
                List<File> fileList = decompressionICBCZIP(savePath, statementSettingBO.getBankType());
                // Only regular files are kept, minus anything ending in ".zip" or ".ZIP"; other
                // letter cases such as ".Zip" are kept.
                List<File> uploadList = new ArrayList<>();
                if (fileList != null && fileList.size() > 0) {
                    for (File file : fileList) {
                        if (file.isFile()) {
                            if (!file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")) {
                                uploadList.add(file);
                            }
                        }
                    }
                }
                //文件上传
                for (File file : uploadList) {
                    // Each file has its own try, so one bad file is logged at info level and the
                    // loop goes on to the next.
                    try {
                        // Only the extensions pdf, PDF, ofd and OFD are handled; other kept files
                        // are skipped but still counted in the closing log.
                        if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF") || file.getName().endsWith(".ofd") || file.getName().endsWith(".OFD")) {
                            //上传并保存对账单信息
                            String fileOrigName = file.getName();
                            LOGGER.info("上传并保存对账单信息，文件名：{}", fileOrigName);
                            // The expected name is "<account>账号<year>年<month>月…第<page>页…", and a
                            // name without these markers throws here. For example,
                            // "6222账号2023年07月第3页.pdf" gives account "6222", year "2023", month
                            // "07" and remainder "第3页.pdf".
                            String[] pdfArr = fileOrigName.split("账号");
                            String accountNo = pdfArr[0];
                            String yearStr = pdfArr[1];
                            String[] yearArr = yearStr.split("年");
                            String year = yearArr[0];
                            String[] monthArr = yearArr[1].split("月");
                            String month = monthArr[0];
                            String page = "";

                            String str = monthArr[1];
                            String startStr = "第";
                            String endStr = "页";
                            // For the remainder "第3页.pdf", startIndex = 0 + 1 = 1 and endIndex =
                            // 2, so the page is "3". If "第" is missing, startIndex is 0. If "页" is
                            // missing, endIndex is -1 and the page stays empty.
                            int startIndex = str.indexOf(startStr) + 1;
                            // Because "页" is one character long, endIndex is simply the position
                            // of "页".
                            int endIndex = str.indexOf(endStr) + endStr.length() - 1;
                            if (startIndex >= 0 && endIndex > startIndex) {
                                page = str.substring(startIndex, endIndex);
                            }
                            // The statement number is account_yearmonth_page, e.g.
                            // "6222_202307_3". An empty page leaves a trailing underscore, e.g.
                            // "6222_202307_".
                            String serialNumber = accountNo + "_" + year + month + "_" + page;
                            LOGGER.info("根据文件名截取出的对账单号:" + serialNumber);
                            try {
                                FileServiceEntity fileServiceEntity = new FileServiceEntity();
                                // The file record id is drawn from the SEQ_BNKP_BASIC sequence.
                                fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                fileServiceEntity.setSystemCode("13");
                                fileServiceEntity.setOriginalFileName(fileOrigName);
                                String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                                fileServiceEntity.setFileExtName(extName);
                                fileServiceEntity.setPhysicalFileName(fileOrigName);
                                fileServiceEntity.setOrderNo(serialNumber);
                                fileServiceEntity.setFileType("application/x-download");
                                // Stored files are grouped as bankType/tenantId/system date,
                                // joined with the platform file separator.
                                String relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                                fileServiceEntity.setFileRelativePath(relativePath);
                                FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});

                                // The download path joins the entity's absolute path, read after
                                // the upload call, and its relative path with "/".
                                String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
                                LOGGER.info("fileServiceEntity：" + JSON.toJSONString(fileServiceEntity));

                                // 构建 YearMonth 对象
                                YearMonth yearMonthObject = YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
                                // The statement period covers the whole named month. For example,
                                // "2023" and "07" give 2023-07-01 to 2023-07-31, and February 2024
                                // ends on 2024-02-29. A month that is not numeric or not 1 to 12
                                // throws only after the file has been uploaded.
                                LocalDate firstDayOfMonth = yearMonthObject.atDay(1);
                                LocalDate lastDayOfMonth = yearMonthObject.atEndOfMonth();
                                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                                String formattedDateFirst = firstDayOfMonth.format(formatter);
                                String formattedDateEnd = lastDayOfMonth.format(formatter);
                                AcctStatementBO acctStatement = new AcctStatementBO();
                                acctStatement.setBankType(statementSettingBO.getBankType());
                                acctStatement.setAccountNo(accountNo);
                                // The currency is always recorded as CNY, whatever the file
                                // contains.
                                acctStatement.setCurrencyCode("CNY");
                                acctStatement.setStatementNo(serialNumber);
                                acctStatement.setPeriodStartDate(formattedDateFirst);
                                acctStatement.setPeriodEndDate(formattedDateEnd);
                                acctStatement.setBeginDate(formattedDateFirst);
                                acctStatement.setEndDate(formattedDateEnd);
                                acctStatement.setStatementFilePath(downLoadUrl);
                                acctStatement.setStatementFileName(fileOrigName);
                                // Creator and updater come from the current operation user, and
                                // both timestamps come from separate calls to getCurNow.
                                acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
                                acctStatement.setCreateByName(SystemOperationUser.getUserName());
                                acctStatement.setCreateTime(DateFormat.getCurNow());
                                acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                                acctStatement.setUpdateByName(SystemOperationUser.getUserName());
                                acctStatement.setUpdateTime(DateFormat.getCurNow());
                                // A new record starts at data version 1 with data status 1.
                                acctStatement.setDataVersion(1);
                                acctStatement.setDataStatus(1);
                                LOGGER.info("工行保存对账单信息：" + JSON.toJSONString(acctStatement));
                                acctStatementService.insertAcctStatement(acctStatement);


                                //查询已上传的对账单文件
                                List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                // The lookup by statement number runs after the file upload and
                                // the record insert, so those two steps happen even when an upload
                                // is already registered.
                                if (CollectionUtils.isEmpty(statementFileList)) {
                                    // The upload record copies the file entity's fields and adds
                                    // the tenant id from the settings.
                                    UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
                                    List<UploadFileBO> uploadFileBOList = new ArrayList<>();
                                    uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                    uploadFileBOList.add(uploadFileBO);
                                    //保存上传回单信息
                                    commonApiClientService.saveUploadFile(uploadFileBOList);
                                }
                            } catch (Exception ex) {
                                // A failure at any step after naming is only logged, so work done
                                // before the failure, such as an upload, stays in place.
                                LOGGER.error("工行保存对账单信息异常：", ex);
                            }
                        }
                    } catch (Exception ex) {
                        LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
                    }
                }
                // The count logged here is the size of uploadList, which includes files skipped
                // for their extension.
                LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}", uploadList.size());
                // 删除下载解压到本地的临时文件
                deleteTempFile(statementSettingBO.getBankType());
            } else {
                // The else branch reaches this point when the download folder is empty.
                LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
            }
        } catch (Exception ex) {
            // Any exception that escapes is wrapped as a statement-file download handling error.
            // On this path deleteTempFile is not reached, so the local temporary files stay.
            LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        } finally {
            //计时器-1
            statementSettingBO.getCountDownLatch().countDown();
        }
    }

    /**
     * Returns the last day of the previous month as yyyyMMdd and also prints it to standard
     * output. For example, on 2024-03-31, minusMonths(1) gives 2024-02-29 and the result is
     * "20240229".
     */
    private String getLastDayOfLastMonth() {
        // 获取今天的日期
        LocalDate today = LocalDate.now();

        // 获取上个月的最后一天
        LocalDate lastDayOfLastMonth = today.minusMonths(1).with(TemporalAdjusters.lastDayOfMonth());

        // 设置日期格式
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");

        // 将日期格式化为YYYYMMDD
        String formattedDate = lastDayOfLastMonth.format(formatter);

        // 打印结果
        System.out.println("Last day of last month: " + formattedDate);
        return formattedDate;
    }

}
