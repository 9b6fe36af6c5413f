/*
 * Fetches bank statement files for one account through a bank front-end service, then attaches the
 * downloaded statement PDFs to their stored statement records. queryStatementFile first resolves
 * the front-end route for the account. It then makes three bank calls in order: query the files in
 * a date range, ask the bank to generate each found file, and download each generated file by its
 * receipt inner number. parsingStatementFile works on what the inherited download step saves: it
 * unpacks the archive, matches each PDF to a statement by file name, uploads it, records the path
 * on the statement and registers the upload once.
 */
package com.iss.cms.bnkp.statementfile.ccbccip.service.impl;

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
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.IDGenerateUtil;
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
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 建设银行对账单下载处理
 **/
@Service("CCBCCIPStatementFileService")
public class CCBCCIPStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {

    private final Logger LOGGER = LoggerFactory.getLogger(CCBCCIPStatementFileServiceImpl.class);
    /**
     * Looks up and updates statement records by statement number when a matching PDF is found.
     */
    @Autowired
    private AcctStatementService acctStatementService;
    /**
     * Registers uploaded statement files with the common API, only when none is yet recorded for
     * that statement number.
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * @Description 对账单文件查询
     * @return java.lang.String[]
     **/
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        BankServiceUtils bankService = null;
        RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
        // Declared outside the try so both catch blocks can log whatever the query returned, which
        // is still null if the failure came before the bank answered.
        ResponseQueryStatementInfo[] responseQueryStatementFile = null;
        // Stays null, and is returned as null, when the query finds no files.
        String[] fileNames = null;
        try {
            LOGGER.info("--------建设银行查询对账单开始--------");
            // Resolves which front-end service handles this bank type and account; a null or empty
            // code means no route and stops with the front-end code error before any bank call.
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO
                    .getAcctNo(), null);
            if (frontPcCode == null || "".equals(frontPcCode)) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum
                        .BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(), BnkpExceptionCodeEnum
                        .BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}", frontPcCode);
            bankService = BankServiceUtils.getInstance(frontPcCode);
            // A plain Exception thrown here is caught below and rewrapped as the statement query
            // error, not as the front-end code error.
            if (bankService == null) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum
                        .BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();
            requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
            requestQueryStatementFile.setCurrencyNo(BankServiceUtils.convertToBSCurrencyCode(queryStatementFileBO.getCurrencyName()));
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
            LOGGER.info("查询对账单请求入参："+JSON.toJSONString(requestQueryStatementFile));
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
            LOGGER.info("查询对账单响应:" + JSON.toJSONString(responseQueryStatementFile));
            // A null or empty answer is not an error: it is only logged and the method returns
            // null.
            if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {
                // Only the first entry's failure flag is checked; a failure there aborts the whole
                // batch with the query error.
                if (responseQueryStatementFile[0].isOperateFailed()) {
                    LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum
                            .BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(), BnkpExceptionCodeEnum
                            .BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                }
                // Builds one generate request per queried file at the same index, carrying the
                // bank's file name and receipt numbers plus the caller's account and converted
                // currency code; three query entries give three generate requests.
                RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[responseQueryStatementFile.length];
                for (int i = 0; i < responseQueryStatementFile.length; i++) {
                    RequestGenerateStatementInfo rgrf = new RequestGenerateStatementInfo();
                    rgrf.setFileName(responseQueryStatementFile[i].getFileName());
                    rgrf.setAccountNo(queryStatementFileBO.getAcctNo());
                    rgrf.setCurrencyNo(BankServiceUtils.convertToBSCurrencyCode(queryStatementFileBO.getCurrencyName()));
                    rgrf.setRecepitInnerNo(responseQueryStatementFile[i].getRecepitInnerNo());
                    rgrf.setRecepitBatchNo(responseQueryStatementFile[i].getRecepitBatchNo());
                    requestGenerateStatementInfos[i] = rgrf;
                }
                LOGGER.info("生成对账单请求入参：" + JSON.toJSONString(requestGenerateStatementInfos));
                // All files are generated in one batch call before any download starts, since each
                // download is keyed on a receipt inner number taken from this response.
                ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(requestGenerateStatementInfos);
                LOGGER.info("生成对账单响应:" + JSON.toJSONString(responseGenerateStatementFile));
                for (ResponseGenerateStatementInfo rgsf : responseGenerateStatementFile) {
                    try {
                        RequestDownloadStatementInfo requestDownloadStatementInfo = new RequestDownloadStatementInfo();
                        // The download is identified only by the receipt inner number, passed in
                        // the first reserved field.
                        requestDownloadStatementInfo.setSegReserved1(rgsf.getRecepitInnerNo());
                        LOGGER.info("下载对账单请求入参：" + JSON.toJSONString(requestDownloadStatementInfo));
                        ResponseDownloadStatementInfo responseDownloadStatementInfo = bankService.downloadStatementFile(requestDownloadStatementInfo);
                        LOGGER.info("下载对账单响应：" + JSON.toJSONString(responseDownloadStatementInfo));
                    } catch (Exception ex) {
                        // A failed download is logged and skipped so the remaining files are still
                        // attempted; it does not fail the method.
                        LOGGER.info("下载对账单异常：" + JSON.toJSONString(rgsf));
                    }
                }
                // Sized to the count of generate responses, so two responses give a length-two
                // array.
                fileNames = new String[responseGenerateStatementFile.length];
            } else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
        } catch (ISSServiceException ex) {
            // Service exceptions, including the route and query failures thrown above, are
            // rethrown unchanged so their codes survive.
            LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ex;
        } catch (Exception ex) {
            // Any other failure, such as a missing bank service or an error from a bank call,
            // becomes the statement query error with the cause attached.
            LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum
                    .BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(), BnkpExceptionCodeEnum
                    .BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
        return fileNames;
    }

    /**
     * Processes one statement setting: downloads and unpacks its archive, then uploads each PDF
     * that matches a stored statement, with per-file failures isolated from each other.
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        LOGGER.info("======建设银行对账单文件处理开始======{}", statementSettingBO.getBankType());
        try {
            // The inherited download saves the statement archive and returns its save path, which
            // is then unpacked for this bank type.
            String savePath = downloadFile(statementSettingBO, "");
            List<File> fileList = decompressionZIP(savePath, statementSettingBO.getBankType());
            List<File> uploadList = new ArrayList<>();
            // A null or empty unpack result means there is nothing to upload, and the temp cleanup
            // inside this branch is skipped.
            if (fileList!= null && fileList.size() > 0) {
                for (File file : fileList) {
                    // Keeps regular files other than nested archives, checking both case spellings
                    // of the extension.
                    if (file.isFile() && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")) {
                        uploadList.add(file);
                    }
                }

                for (File file : uploadList) {
                    try {
                        // Only PDFs are processed; other kept files are passed over without a log
                        // line.
                        if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) {
                            /*根据文件名称截取对账流水号*/
                            String fileOrigName = file.getName();
                            LOGGER.info("上传并保存对账单信息，文件名：{}", fileOrigName);
                            // The statement number is the name up to the last dot, so "A1001.pdf"
                            // gives "A1001"; the .pdf check above guarantees a dot exists.
                            String serialNumber = fileOrigName.substring(0, fileOrigName.lastIndexOf('.'));
                            LOGGER.info("根据文件名截取出的对账单号:" + serialNumber);
                            AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
                            // Files whose number matches no stored statement are skipped.
                            if (acctStatementBO != null) {
                                FileServiceEntity fileServiceEntity = new FileServiceEntity();
                                fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                fileServiceEntity.setSystemCode("13");
                                fileServiceEntity.setOriginalFileName(fileOrigName);
                                String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                                fileServiceEntity.setFileExtName(extName);
                                fileServiceEntity.setPhysicalFileName(fileOrigName);
                                fileServiceEntity.setOrderNo(serialNumber);
                                fileServiceEntity.setFileType("application/x-download");
                                // The file is stored under bank type, tenant and the current
                                // system date, joined with the platform separator.
                                String relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                                fileServiceEntity.setFileRelativePath(relativePath);
                                FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
                                /*拼接下载路径*/
                                String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
                                acctStatementBO.setStatementFilePath(downLoadUrl);
                                acctStatementBO.setStatementFileName(fileOrigName);
                                acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
                                //是否已上传
                                List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                if (CollectionUtils.isEmpty(statementFileList)) {
                                    // The registration copies the upload entity's fields and adds
                                    // the tenant from the setting.
                                    UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
                                    List<UploadFileBO> uploadFileBOList = new ArrayList<>();
                                    uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                    uploadFileBOList.add(uploadFileBO);
                                    commonApiClientService.saveUploadFile(uploadFileBOList);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Any per-file failure is logged and the loop moves on to the next file.
                        LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
                    }
                }
                // The logged count is of candidate files after filtering, not of files actually
                // uploaded.
                LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}",uploadList.size());
                //删除临时路径
                deleteTempFile(statementSettingBO.getBankType());
            } else {
                LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
            }
        } catch (Exception ex) {
            // Any failure outside the per-file loop, such as in download or unpacking, is wrapped
            // as the file handling error.
            LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        } finally {
            // Counted down on every exit path so a caller waiting on this latch is released
            // whether the run succeeded or failed; the setting must carry a non-null latch.
            statementSettingBO.getCountDownLatch().countDown();
        }
    }

}
